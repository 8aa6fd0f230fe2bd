package com.rendalor.taptaprunner;

import java.util.Collection;
import java.util.Collections;

/**
 * In-app purchases: each product is asked of the store, and what the store answers paid is
 * granted. The prices stay unknown (null) until a store gives them.
 */
public class Billing {

    /**
     * Stand-in for the app store. There is no store here: it answers unpaid to every purchase,
     * the player owns nothing, and no price is known.
     */
    static class Store {

        /** True when the player paid for the product. */
        public boolean buy(String product) {
            return false;
        }

        /** The products the player owns. */
        public Collection<String> owned() {
            return Collections.emptyList();
        }
    }

    public static Billing instance = new Billing();

    public String snail1Price = null;
    public String snail2Price = null;

    Store store = new Store();

    public void purchase(String product) {
        if (!store.buy(product)) return;
        if (product.equals("remove_ads")) {
            removeAds();
        } else if (product.equals("snails_1") || product.equals("snails_2")) {
            boolean first = product.equals("snails_1");
            BoostersController.addSnail(first ? Consts.SHOP_SNAILS_PAID1 : Consts.SHOP_SNAILS_PAID2, false, false);
            Vars.game.gui.snailsShop.snailsGot(first ? 1 : 2, true);
            if (first) Statistic.insctance.iapSnail1(); else Statistic.insctance.iapSnail2();
        } else if (product.equals("skip_level")) {
            BoostersController.skips++;
            BoostersController.useSkipLevel();
            Statistic.insctance.iapSkipLevel();
        } else if (product.equals("starter_pack")) {
            RunersController.buyRuner(14);
            RunersController.buyRuner(15);
            Saves.push();
            ButtonsController.closePopUp();
        }
    }

    public void restore() {
        if (store.owned().contains("remove_ads")) removeAds();
    }

    private void removeAds() {
        Vars.adsDisabled = true;
        HeyzapController.instance.removeAds();
        Statistic.insctance.iapRemoveAds();
        Saves.push();
    }
}
