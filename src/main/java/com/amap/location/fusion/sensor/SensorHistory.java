/*
 * Turns irregular six-value samples into time-weighted averages over consecutive 40 ms blocks,
 * each reported with its block's end time. addSample appends a pooled Sample to a time-ordered
 * list. While the newest sample lies past the current block end, it averages that block and
 * advances by 40 ms. averageRange then drops samples no later block needs and returns them to the
 * pool.
 */
package com.amap.location.fusion.sensor;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Averages incoming samples over consecutive 40 ms blocks (timestamps in nanoseconds).
 */
public class SensorHistory {
    public LinkedList<Sample> samples = new LinkedList<Sample>();
    public EntryPool pool = new EntryPool();
    public long blockEnd = -1;
    public float[] averages = new float[6];
    public SampleListener listener = null;

    public SensorHistory(SampleListener listener) {
        this.listener = listener;
    }

    public void reset() {
        samples.clear();
        blockEnd = -1;
    }

    public final void alignBlockEnd(long timestamp) {
        if (timestamp % 40000000 == 0) {
            blockEnd = timestamp + 40000000;
        } else {
            blockEnd = (long) Math.ceil(timestamp / 40000000.0) * 40000000;
        }
    }

    /**
     * Each neighbouring pair contributes its overlap with the block, weighted by the overlap
     * length; the midpoint value times that length is the exact area under the straight line
     * between the pair. Example: block 40 to 80 ms with samples at 30 ms (0), 70 ms (4) and 90 ms
     * (6). The pairs give 2.5 * 30 and 4.5 * 10, so the average is 120 / 40 = 3.
     */
    public final void averageRange(long blockStart, long blockEnd) {
        for (int i = 0; i < 6; ++i) averages[i] = 0;
        int lastProcessed = -1;
        long totalDuration = 0;
        for (int i = 1; i < samples.size(); ++i) {
            Sample s0 = samples.get(i - 1);
            Sample s1 = samples.get(i);
            // Skips pairs with equal or reversed times and pairs lying wholly outside the block.
            if (s1.timestamp - s0.timestamp <= 0 || s1.timestamp <= blockStart || s0.timestamp >= blockEnd) {
                continue;
            }
            long start = Math.max(s0.timestamp, blockStart);
            long stop = Math.min(s1.timestamp, blockEnd);
            long span = stop - start;
            totalDuration += span;
            // Time-weighted value at the middle of the overlapping span
            for (int j = 0; j < 6; ++j) {
                double v = s0.values[j] + (s1.values[j] - s0.values[j])
                        / (s1.timestamp - s0.timestamp)
                        * (span * 0.5 + start - s0.timestamp);
                averages[j] += v * span;
            }
            lastProcessed = i;
        }
        if (listener != null && totalDuration != 0) {
            for (int i = 0; i < 6; ++i) averages[i] /= totalDuration;
            listener.onSample(blockEnd, averages);
        }
        // Keeps the earlier sample of the last overlapping pair, so the next block can still
        // interpolate from it.
        for (int i = 0; i < lastProcessed - 1; ++i) {
            if (samples.size() > 0) pool.release(samples.removeFirst());
        }
    }

    public void addSample(long timestamp, float[] values) {
        // A gap of more than 200 ms restarts the history
        if (samples.size() > 0
                && timestamp - samples.getLast().timestamp > 200000000L) {
            reset();
        }
        // Caps the list at about 500 samples. If the oldest remaining sample is past blockEnd, the
        // grid jumps to it instead of averaging empty blocks.
        if (samples.size() > 500) {
            samples.removeFirst();
            if (samples.getFirst().timestamp > blockEnd) {
                alignBlockEnd(samples.getFirst().timestamp);
            }
        }
        Sample e = pool.obtain();
        e.set(timestamp, values);
        samples.add(e);
        if (blockEnd < 0) {
            alignBlockEnd(timestamp);
        }
        while (samples.size() >= 2) {
            if (samples.getLast().timestamp <= blockEnd) break;
            averageRange(blockEnd - 40000000, blockEnd);
            blockEnd += 40000000;
        }
    }

    /**
     * Free list of up to ten reusable Samples, pre-filled with ten. obtain allocates a new Sample
     * when the list is empty, and release drops any beyond ten.
     */
    public static class EntryPool {
        public Queue<Sample> free = new LinkedList<Sample>();

        public EntryPool() {
            float[] v = new float[6];
            for (int i = 0; i < 10; ++i) {
                Sample e = new Sample();
                e.set(0, v);
                release(e);
            }
        }

        public Sample obtain() {
            Sample e = free.poll();
            if (e == null) {
                return new Sample();
            }
            return e;
        }

        public void release(Sample v) {
            if (v != null && free.size() < 10) {
                free.offer(v);
            }
        }
    }

    public interface SampleListener {
        void onSample(long timestamp, float[] v);
    }

    public static class Sample {
        public long timestamp;
        public float[] values = new float[6];

        public void set(long t, float[] v) {
            timestamp = t;
            if (v.length <= values.length) {
                System.arraycopy(v, 0, values, 0, v.length);
            }
        }
    }
}
