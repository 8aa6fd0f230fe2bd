/*
 * Adapts natural ordering to a Comparator by calling compareTo; a null first argument throws
 * NullPointerException.
 */
package com.rendalor.taptaprunner;

import java.util.Comparator;

public class ComparableComparator<T extends Comparable<T>> implements Comparator<T> {
    public static final ComparableComparator INSTANCE = new ComparableComparator();

    public int compare(final T a, final T b) {
        return a.compareTo(b);
    }
}
