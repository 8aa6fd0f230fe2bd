package com.rendalor.taptaprunner;

import java.time.LocalDate;

/**
 * The survival result card that Share.shareSurvival sends.
 */
public class SurvivalShare {

    public static class Card {
        public String message;
        public String title;
        public String result;
        public String prompt;
        public String date;
        public boolean complete;
        public int generation;
    }

    /** Counts the cards made; the platform's share callback reports only the latest. */
    public static int generation = 0;

    /**
     * The card of the last finished survival run (level 0 today when none finished): the share
     * text, the world's name, the run's progress in percent of the last level, its level and its
     * day. complete is set when the run reached the last level.
     */
    public static Card card() {
        DayLevelTile run = SurvivalRun.last != null ? SurvivalRun.last : new DayLevelTile(SurvivalController.today(), 0, 0);
        int last = Consts.TOTAL_LEVELS(1000) - 1;
        Card card = new Card();
        card.complete = run.level >= last;
        card.message = Vars.getShareText();
        card.title = Locals.getText("W_worldS");
        card.result = (int) (100f * Math.min(run.level, last) / last) + "%";
        card.prompt = Locals.getText("DG_WORLDS_tProgress").replace("$", card.complete ? "\u221e" : Integer.toString(run.level + 1));
        card.date = LocalDate.ofEpochDay(run.day).toString();
        card.generation = ++generation;
        return card;
    }

    /**
     * The fail screen's share button in survival ("FailSurvivalShare").
     */
    public static void share() {
        Share.instance.shareSurvival(card());
    }
}
