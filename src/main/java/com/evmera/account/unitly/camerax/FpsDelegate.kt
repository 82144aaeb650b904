/*
 * Estimates frames per second from the wall-clock times of the latest tick calls.
 */
package com.evmera.account.unitly.camerax

import java.util.ArrayDeque

class FpsDelegate {
    private val maxSamples = 8
    private val timestamps = ArrayDeque<Long>(5)
    private var firstTimestamp = 0L

    // fps
    var fps = -1.0
        private set

    fun tick() {
        val t = System.currentTimeMillis()
        timestamps.push(t)
        // push adds at the head, so this drops the oldest times and keeps at most seven.
        while (timestamps.size >= maxSamples) {
            timestamps.removeLast()
        }

        firstTimestamp = timestamps.peekFirst() ?: t
        val lastTimestamp = timestamps.peekLast() ?: t
        // Newest minus oldest over the gaps: seven samples spanning 180 ms give 30 ms, or 33.3
        // fps; a lone sample gives 0 ms and infinite fps.
        val intervalMs = (firstTimestamp - lastTimestamp).toDouble() / (timestamps.size - 1).coerceAtLeast(1)
        fps = 1.0 / intervalMs * 1000.0
        firstTimestamp = timestamps.first
    }
}
