/*
 * Holds an integer start and end with a range type, and uses Integer.MIN_VALUE to mark a bound as
 * unset.
 */
package app.range;

import android.support.v4.media.f_2;

import app.trade.derivatives.RangeType;

public final class IntRange {
    public int start = Integer.MIN_VALUE, end = Integer.MIN_VALUE;
    public RangeType type = RangeType.None;
    public IntRange() {
        f_2.a();
    }
    public IntRange(int start, int end, RangeType type) {
        f_2.a();
        this.start = start;
        this.end = end;
        this.type = type;
    }
    @Override
    public final boolean equals(Object object) {
        // Only start decides equality, and an unset start never matches, so such a range is not
        // equal even to itself. A hashCode of start stays consistent with this rule.
        return object instanceof IntRange && start != Integer.MIN_VALUE && ((IntRange)object).start == start;
    }
    @Override
    public final int hashCode() {
        return start;
    }
}
