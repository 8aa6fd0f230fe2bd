/*
 * Sorts Rankable objects by getValue ascending via compareValues, where null values come before
 * any non-null value.
 */
package com.chartboost.sdk.impl;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt__ComparisonsKt;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt__ComparisonsKt.compareValues(((Rankable) o1).getValue(), ((Rankable) o2).getValue());
    }
}
