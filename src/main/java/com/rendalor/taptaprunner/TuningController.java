package com.rendalor.taptaprunner;

/**
 * Tuning switches: colorsWithTuning picks the TUNING_* colour tables, soundsWithTuning the tuning
 * gem sound.
 */
public class TuningController {

    public static boolean colorsWithTuning = false;
    public static boolean soundsWithTuning = false;
}
