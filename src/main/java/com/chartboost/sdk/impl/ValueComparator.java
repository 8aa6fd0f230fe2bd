package com.chartboost.sdk.impl;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt__ComparisonsKt;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Ascending by value; compareValues puts null values first.
        return ComparisonsKt__ComparisonsKt.compareValues(((Rankable) t).getValue(), ((Rankable) t2).getValue());
    }
}
