package com.rendalor.taptaprunner;

/**
 * The player's boosters: snails (play slow) and level skips. Paid snails are the bought part of
 * the snails; only they serve when an earlier level is replayed. Every SNAILS_FOR_SKIP snails
 * used earn a skip.
 */
public class BoostersController {

    /** Sticky unlock flags. */
    public static boolean snailsUnlocked;
    public static boolean skipLevelUnlocked;
    public static int paidSnails;

    public static int snails = 0;
    public static int skips = 0;
    public static int snailsUsed = 0;
    public static int skipsUsed = 0;

    public static int snailsNum() {
        return snails;
    }

    public static int skipLevelNum() {
        return skips;
    }

    /**
     * free: a video or gift rather than a purchase. showAch: the fail screen shows the snail
     * badge (a free one offers a video again).
     */
    public static void addSnail(int num, boolean free, boolean showAch) {
        snails += num;
        if (!free) paidSnails += num;
        if (showAch && Vars.game != null) Vars.game.gui.dropSnailAch(num, free);
        Saves.push();
    }

    /**
     * Restarts the level on a snail. On an earlier level a paid snail is spent. False if there is
     * none to spend.
     */
    public static boolean useSnail() {
        boolean replay = (int) Vars.levelUnderRuner < Vars.bestLevel(Vars.world);
        if (snails <= 0 || (replay && paidSnails <= 0)) return false;
        snails--;
        if (replay || paidSnails > snails) paidSnails--;
        snailsUsed++;
        Statistic.insctance.snailUsed(snailsUsed);
        if (Consts.SNAILS_FOR_SKIP > 0 && snailsUsed % Consts.SNAILS_FOR_SKIP == 0) {
            skips++;
            Statistic.insctance.skipGotFromSnails((int) Vars.levelUnderRuner + 1);
            Vars.game.gui.dropSkipAch();
        }
        RunersController.onSnail = true;
        Vars.game.restart();
        Saves.push();
        return true;
    }

    /**
     * Passes the current level: the next one becomes the best and the run restarts there. False
     * if there is no skip to spend.
     */
    public static boolean useSkipLevel() {
        if (skips <= 0) return false;
        skips--;
        skipsUsed++;
        Statistic.insctance.skipUsed(skipsUsed);
        int next = (int) Vars.levelUnderRuner + 1;
        if (Vars.bestLevel(Vars.world) < next) {
            Vars.bestLevel(Vars.world, next);
            Vars.bestLevelTile(Vars.world, 0);
            Vars.bestLevelFails = 0;
        }
        Vars.levelUnderRuner = next;
        RunersController.onSnail = false;
        Vars.game.restart();
        Saves.push();
        return true;
    }
}
