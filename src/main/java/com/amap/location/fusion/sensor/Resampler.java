/*
 * Turns irregular six-value samples into values at fixed 40 ms steps by linear interpolation. Each
 * feed call stores the sample in one of two buckets, emits every grid time the bucket pair now
 * spans, then shifts the newer bucket into the older one. The grid position persists across calls.
 */
package com.amap.location.fusion.sensor;

/**
 * Linearly interpolates incoming samples onto a 40 ms grid (timestamps in nanoseconds).
 */
public class Resampler {
    public final ResampledListener listener;
    public long blockEnd = -1;
    public final Bucket before;
    public final Bucket after;
    /**
     * Output buffer shared by every callback; each emission overwrites it.
     */
    public float[] values = new float[6];

    public Resampler(ResampledListener listener) {
        this.listener = listener;
        this.before = new Bucket();
        this.after = new Bucket();
    }

    /**
     * Sets blockEnd to the first multiple of 40 ms strictly after the timestamp: 80,000,000 ns
     * gives 120,000,000, and 100,000,000 ns rounds up to 120,000,000 as well.
     */
    public final void alignBlockEnd(long timestamp) {
        if (timestamp % 40000000 == 0) {
            blockEnd = timestamp + 40000000;
        } else {
            blockEnd = (long) Math.ceil(timestamp / 40000000.0) * 40000000;
        }
    }

    public void feed(long timestamp, float[] values) {
        if (blockEnd < 0) {
            alignBlockEnd(timestamp);
        }
        if (timestamp < blockEnd) {
            before.set(timestamp, values);
        } else {
            after.set(timestamp, values);
        }
        // A gap of more than 200 ms restarts the grid
        if (after.time > 0 && before.time > 0
                && (after.time - before.time > 200000000L)) {
            before.copyFrom(after);
            after.copyFrom(null);
            alignBlockEnd(timestamp);
        }
        // A time of 0 marks an empty bucket, so nothing is emitted until both hold a sample.
        if (after.time <= 0 || before.time <= 0) return;

        double span = after.time - before.time;
        // Example: before at 30 ms with value 0, after at 70 ms with value 4, blockEnd 40 ms. Only
        // t = 40 ms is emitted, as 0 + 4 * 10/40 = 1; blockEnd stops at 40 ms and moves to 80 ms
        // below.
        for (long t = blockEnd; t <= after.time; t += 40000000) {
            for (int i = 0; i < 6; ++i) {
                this.values[i] = before.values[i]
                        + (after.values[i] - before.values[i])
                        * (float) ((t - before.time) / span);
            }
            if (listener != null) {
                listener.onResampled(t, this.values);
            }
            blockEnd = t;
        }
        before.copyFrom(after);
        after.copyFrom(null);
        blockEnd += 40000000;
    }

    public interface ResampledListener {
        void onResampled(long timestamp, float[] v);
    }

    public static class Bucket {
        public long time;
        public float[] values = new float[6];

        public void set(long t, float[] v) {
            time = t;
            // An array longer than six is not copied; only the time changes.
            if (v.length <= values.length) {
                System.arraycopy(v, 0, values, 0, v.length);
            }
        }

        public void copyFrom(Bucket b) {
            if (b != null) {
                set(b.time, b.values);
            } else {
                time = 0;
            }
        }
    }
}
