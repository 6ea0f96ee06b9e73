/*
 * Orders strings longest first by comparing right to left, so "ab" sorts before "a"; both
 * arguments must be Strings.
 */
package app.core;

import java.util.Comparator;

public final class LengthComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        return Integer.compare(((String) right).length(), ((String) left).length());
    }
}
