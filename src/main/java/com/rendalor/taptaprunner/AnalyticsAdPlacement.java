package com.rendalor.taptaprunner;

/**
 * Parameter type of Statistic's analytics methods; no constant of it is named anywhere.
 */
public enum AnalyticsAdPlacement {
}
