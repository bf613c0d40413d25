package com.garmedor.util;

import java.util.Comparator;

/**
 * Compares elements according to their string representatio.
 */
public final class ToStringComparator implements Comparator {

    /**
     * Unique instance of the comparator
     */
    private static final ToStringComparator INSTANCE = new ToStringComparator();

    private ToStringComparator() {
        // private constructor.
    }

    /**
     * Gets unique instance of the comparator.
     */

    public static ToStringComparator getInstance() {
        return INSTANCE;
    }

    public int compare(Object obj1, Object obj2) {
        if (obj1 == null) {
            if (obj2 == null) {
                return 0;
            } else {
                // Null sorts before any non-null value, and after it in the branch below.
                return Integer.MIN_VALUE;
            }
        } else if (obj2 == null) {
            return Integer.MAX_VALUE;
        } else if (obj1 instanceof String && obj2 instanceof String) {
            return ((String) obj1).compareTo((String) obj2);
        } else {
            // Mixed or non-String pairs compare by text, so Integer 10 sorts before 9 because "10"
            // < "9".
            return compare(obj1.toString(), obj2.toString());
        }
    }

    /**
     * compares two instances of this class.
     * 
     * @param obj instance of this class
     * @return <code>true</code> if obj is the unique instance of this class
     */
    public boolean equals(Object obj) {
        // Only the single shared instance is equal, matching the private constructor.
        return obj==INSTANCE;
    }
}
