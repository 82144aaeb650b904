/*
 * Judges whether car-scene fixes come from open space by sampling a rolling history of fixes and
 * testing how far the samples spread apart. updateStatus keeps up to 30 fixes and clears them
 * after a gap of more than two minutes. It re-evaluates at most every 20 s, and only once more
 * than 10 fixes span over 60 s. Each evaluation takes up to four samples, newest first, at least
 * 20 s apart, whose subtype-3 status matches the majority. openSpace keeps its value until the
 * next successful evaluation or reset. Every method that touches history is synchronized.
 */
package com.amap.location.support.openspace;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.log.ALLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OpenSpaceDetectorForCar implements IOpenSpaceDetector {

    public final LinkedList<AmapLocation> history = new LinkedList<>();

    public long lastCheckTime = 0;

    public boolean openSpace;

    public StringBuffer debugLogger;

    /**
     * These are milliseconds: 120000 is the gap that clears the history and 20000 is both the
     * check interval and the spacing between samples.
     */
    public int maxGapTime = 2 * 60 * 1000;
    public int minIntervalTime = 20 * 1000;
    public int minSampleCount = 4;

    @Override
    public boolean isOpenSpace() {
        return openSpace;
    }

    @Override
    public synchronized void reset() {
        history.clear();
        lastCheckTime = 0;
        openSpace = false;
    }

    @Override
    public void setDebugLogger(StringBuffer logger) {
        debugLogger = logger;
    }

    @Override
    public synchronized void updateStatus(AmapLocation location) {
        //2分钟以上没有卫星数据，清空历史
        if (history.size() > 0 && location.getLocationUtcTime() - history.peekLast().getLocationUtcTime() > maxGapTime) {
            history.clear();
        }
        //只要30个
        if (history.size() >= 30) {
            // Dropping the oldest fix before adding keeps the size at 30 or fewer.
            history.poll();
        }
        history.add(location);
        //距离上次检测超过20s再进行检测
        if (location.getLocationUtcTime() - lastCheckTime > minIntervalTime &&
                history.size() > 10 &&
                history.peekLast().getLocationUtcTime() - history.peekFirst().getLocationUtcTime() > 60 * 1000) {

            //1.检查稳定形状（占比大于0.6视为稳定）
            // 计算卫星形状占比
            int stableCount = 0;
            for (AmapLocation loc : history) {
                if (loc.getSubType() == 3) {
                    stableCount++;
                }
            }
            // Worked example: 8 of 12 fixes with subtype 3 gives 0.667, which counts as stable; 7
            // of 12 gives 0.583, which does not.
            boolean stable = (float) stableCount / history.size() > 0.6;
            // 间隔不小于20s取点，最多取4个，新的在前，老的在后
            // 只取与整体稳定性一致的点
            List<AmapLocation> tmp = new ArrayList<>();
            // Walks from newest down to index 2, so the two oldest fixes are never sampled.
            // Spacing is measured from the last sample taken, and a fix that passes the spacing
            // test but has the wrong stability is skipped.
            for (int i = history.size() - 1; i > 1; i--) {
                if (tmp.size() <= 0 || (tmp.get(tmp.size() - 1).getLocationUtcTime() - history.get(i).getLocationUtcTime()) >= minIntervalTime) {
                    if ((history.get(i).getSubType() == 3) == stable) {
                        tmp.add(history.get(i));
                    }
                    if (tmp.size() >= minSampleCount) {
                        break;
                    }
                }
            }
            //有足够的样本,满足一定欧式距离
            if (tmp.size() > 3){

                boolean isOs = false;
                //相邻点距离超过200m计数，稳定时出现小于30m的距离则清零
                int count = 0;
                // Counts jumps over 200 m among adjacent samples. When the history is stable, any
                // step under 30 m zeroes the count and ends the scan. With four samples, the
                // threshold tmp.size() / 2 is 2, so two long jumps are enough.
                for (int i = 1; i < tmp.size(); i++) {
                    double d = tmp.get(i).distanceTo(tmp.get(i-1));
                    if (d >200) {
                        count ++;
                    } else if (tmp.size() > 3 && stable && d < 30) {
                        count = 0;
                        break;
                    }
                }
                if (count >= tmp.size() / 2) {
                    isOs = true;
                } else if (tmp.size() < 3) {
                    isOs = false;
                } else {
                    // 1.相邻点距离都不小于50m才可能是开敞
                    isOs = true;
                    // Every adjacent step must be at least 50 m, or the result is not open space.
                    for (int i = 1; i < tmp.size(); i++) {
                        if (tmp.get(i).distanceTo(tmp.get(i-1)) < 50) {
                            isOs = false;
                            break;
                        }
                    }
                    // 2.到最新点的距离需不断增加，且不小于相邻点间距
                    if (isOs) {
                        // dist1[k] is the distance from sample k+1 to the newest sample, and
                        // dist2[k] is the step from sample k to k+1; dist2[0] stays 0 and is never
                        // read. Example: distances to newest of 60, 130 and 200 with steps of 70
                        // and 70 pass the test.
                        int neighbours = tmp.size() - 1;
                        double[] dist1 = new double[neighbours];
                        int i = 0;
                        while (i < neighbours) {
                            dist1[i] = tmp.get(i + 1).distanceTo(tmp.get(0));
                            i++;
                        }
                        double[] dist2 = new double[neighbours];
                        i = 1;
                        while (i < neighbours) {
                            dist2[i] = tmp.get(i + 1).distanceTo(tmp.get(i));
                            i++;
                        }
                        for (int idx = 1; idx < neighbours; idx++) {
                            if (dist1[idx] < dist1[idx - 1] || dist1[idx] < dist2[idx]) {
                                isOs = false;
                                break;
                            }
                        }
                    }
                }

                // Both the result and the check time change only when enough samples were
                // gathered.
                openSpace = isOs;
                if (AmapContext.DEBUG) {
                    ALLog.d("osdForCar", "res:" + openSpace);
                }
                lastCheckTime = location.getLocationUtcTime();
            }
        }
    }
}
