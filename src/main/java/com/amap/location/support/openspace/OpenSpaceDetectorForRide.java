/*
 * Judges open space for the ride scene from fixes kept only when they are more than minDistance
 * from the previous kept fix. On its first call, updateStatus replaces the size and distance
 * defaults with the cloud values "osdsize" and "osdmindis". Each call may append the fix, then
 * rescans the history. It reports open space if any run of four consecutive points, starting
 * within the last ten minutes, spreads steadily outward.
 */
package com.amap.location.support.openspace;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.log.ALLog;

import java.util.LinkedList;

public class OpenSpaceDetectorForRide implements IOpenSpaceDetector {

    public boolean openSpace;

    public final LinkedList<AmapLocation> history = new LinkedList<>();

    public boolean initialized;

    public StringBuffer debugLogger;

    public int maxHistorySize = 10;

    public int minDistance = 76;

    @Override
    public boolean isOpenSpace() {
        return openSpace;
    }

    @Override
    public synchronized void reset() {
        openSpace = false;
        history.clear();
    }

    @Override
    public void setDebugLogger(StringBuffer logger) {
        debugLogger = logger;
    }

    @Override
    public synchronized void updateStatus(AmapLocation location) {
        if (!initialized) {
            maxHistorySize = AmapCloudManager.getInstance().getCloud("osdsize", maxHistorySize);
            minDistance = AmapCloudManager.getInstance().getCloud("osdmindis", minDistance);
            initialized = true;
        }
        //限制历史点数量
        if (history.size() > maxHistorySize) {
            history.poll();
        }
        AmapLocation last = history.peekLast();
        //与上一个点距离不超过minDistance的，不插入
        if (last == null || location.distanceTo(last) > minDistance) {
            history.add(location);
        }

        //在最近10分钟的历史点中，连续四点间距离逐步扩大即为开敞
        long begin = AmapContext.getPlatformStatus().getCurrentTimeMillis() - 10 * 60 * 1000;
        boolean isOs = false;
        if (history.size() > 3) {
            // Only the first point of each window is checked for age; the later three may be of
            // any age.
            for (int i = 0; i < history.size() - 3; i++) {
                //跳过10分钟以前的点
                if (history.get(i).getLocationUtcTime() < begin) {
                    continue;
                }
                double dd0 = history.get(i + 3).distanceTo(history.get(i + 2));
                double dd1 = history.get(i + 3).distanceTo(history.get(i));
                double dd2 = history.get(i + 2).distanceTo(history.get(i + 1));
                double dd3 = history.get(i + 1).distanceTo(history.get(i));
                double dd4 = history.get(i + 2).distanceTo(history.get(i));
                if (dd4 > dd3 && dd4 > dd2 && dd1 > dd4 && dd1 > dd0) {
                    isOs = true;
                    break;
                }
            }
        }
        openSpace = isOs;
        if (AmapContext.DEBUG) {
            ALLog.d("osdForRide", "res:" + openSpace);
        }
    }
}
