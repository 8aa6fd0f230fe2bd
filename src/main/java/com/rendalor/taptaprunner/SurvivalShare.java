package com.rendalor.taptaprunner;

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

    // GAP(survival): making the card from a finished run.
}
