package com.rendalor.taptaprunner;

/**
 * In-app purchases. There is no store here: no price is ever known, and a purchase or a restore
 * never succeeds, so nothing paid is granted.
 */
public class Billing {

    public static Billing instance = new Billing();

    public String snail1Price = null;
    public String snail2Price = null;

    public void purchase(String product) {
    }

    public void restore() {
    }
}
