/*
 * The arguments go into compareValues swapped, so higher scores come first and a null score sorts
 * after every non-null one.
 */
package com.chartboost.sdk.impl;

import com.chartboost.sdk.internal.vast.CandidateData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt__ComparisonsKt;

// Orders candidates by descending composite score
public final class CompositeScoreComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt__ComparisonsKt.compareValues(((CandidateData) o2).getCompositeScore(), ((CandidateData) o1).getCompositeScore());
    }
}
