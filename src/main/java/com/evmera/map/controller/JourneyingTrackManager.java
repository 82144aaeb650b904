/*
 * Keeps one shared list of track entries, each a List<Double>, in a lazily created singleton that
 * callers fill at either end and clear.
 */
package com.evmera.map.controller;

import java.util.ArrayList;
import java.util.List;

public class JourneyingTrackManager {
    public static JourneyingTrackManager instance;
    public final List<List<Double>> trackList = new ArrayList<>();

    /**
     * 获取轨迹管理实例
     *
     * @return 轨迹管理
     */
    public static JourneyingTrackManager getManager() {
        if (JourneyingTrackManager.instance == null) {
            JourneyingTrackManager.instance = new JourneyingTrackManager();
        }
        return JourneyingTrackManager.instance;
    }

    public void addTrackList(List<List<Double>> trackList) {
        this.trackList.addAll(trackList);
    }

    /**
     * Inserts the given entries at the front, in their own order: with [c, d] held, adding [a, b]
     * here gives [a, b, c, d].
     */
    public void addTrackListToZero(List<List<Double>> mTrackList) {
        trackList.addAll(0, mTrackList);
    }

    /**
     * Returns the live final list, not a copy, so callers see later appends and clears.
     */
    public List<List<Double>> getmTrackList() {
        return trackList;
    }

    public void removeAllTrackList() {
        trackList.clear();
    }
}
