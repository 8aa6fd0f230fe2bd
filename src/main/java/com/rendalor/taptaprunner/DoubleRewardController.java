package com.rendalor.taptaprunner;

/**
 * The double-reward offer: after DOUBLE_REWARD_FAILS fails in a row without a new best level,
 * the free snail pack is doubled while a reward video is ready, until a video is watched.
 */
public class DoubleRewardController {

    public static int fails = 0;
    public static boolean activated = false;

    public static boolean isActive() {
        return activated && Vars.world != 1000 && AdsService.instance.rewardVideoIsReady();
    }

    public static void bestLevelComplete() {
        fails = 0;
    }

    public static void levelFail() {
        // Only fails at the frontier level count.
        if ((int) Vars.levelUnderRuner < Vars.bestLevel(Vars.world)) return;
        fails++;
        if (!activated && fails >= Consts.DOUBLE_REWARD_FAILS) {
            activated = true;
            if (isActive()) Statistic.insctance.doubleRewardVideoPrepared();
        }
    }

    public static void reset() {
        activated = false;
        fails = 0;
    }

    /** Snails of the free pack now. */
    public static int freeSnails() {
        return isActive() ? Consts.SHOP_SNAILS_FREE * 2 : Consts.SHOP_SNAILS_FREE;
    }
}
