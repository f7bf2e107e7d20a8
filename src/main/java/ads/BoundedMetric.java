/*
 * Immutable value for a named metric with a minimum and maximum bound, a percent and a count.
 * Equality, hashing and the string form all use these same five fields, so two instances built
 * from the same values compare equal and can share a hash key.
 */
package ads;

import java.util.Arrays;

import common.ObjectUtils;

public final class BoundedMetric {
    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    public BoundedMetric(String name, double minBound, double maxBound, double percent,
                         int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof BoundedMetric)) {
            return false;
        }
        BoundedMetric boundedMetric = (BoundedMetric) obj;
        return ObjectUtils.equal(this.name, boundedMetric.name)
                && this.maxBound == boundedMetric.maxBound
                && this.minBound == boundedMetric.minBound
                && this.count == boundedMetric.count
                && Double.compare(this.percent, boundedMetric.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count)});
    }

    @Override
    public final String toString() {
        // The built string lists the fields in declaration order: name, bounds, percent, count.
        ObjectUtils.ToStringBuilder builder = new ObjectUtils.ToStringBuilder(this);
        builder.add("name", this.name);
        builder.add("minBound", this.minBound);
        builder.add("maxBound", this.maxBound);
        builder.add("percent", this.percent);
        builder.add("count", this.count);
        return builder.toString();
    }
}
