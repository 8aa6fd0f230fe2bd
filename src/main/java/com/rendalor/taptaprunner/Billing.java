package com.rendalor.taptaprunner;

/**
 * In-app purchases. The prices stay null until they are known.
 */
public class Billing {

    public static Billing instance = new Billing();

    public String snail1Price = null;
    public String snail2Price = null;
}
