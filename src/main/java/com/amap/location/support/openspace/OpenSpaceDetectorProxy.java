/*
 * Routes fixes to a scene-specific detector that sceneChanged chooses: scene 5 uses the car
 * detector, scene 6 the ride detector, and any other scene uses none. Only network fixes with loc
 * type 1 are passed on. A type-0 fix resets the detector if such network input arrived since the
 * previous type-0 fix. With no detector, isOpenSpace returns false and the other calls do nothing.
 * Exceptions from the detector are logged.
 */
package com.amap.location.support.openspace;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.log.ALLog;

public class OpenSpaceDetectorProxy implements IOpenSpaceDetector {

    public static final String TAG = "osd";

    public IOpenSpaceDetector detector;

    public boolean networkFed;

    @Override
    public boolean isOpenSpace() {
        return detector == null ? false : detector.isOpenSpace();
    }

    @Override
    public void reset() {
        if (detector == null) {
            return;
        }
        try {
            ALLog.s(TAG, "reset");
            detector.reset();
        } catch (Exception e) {
            ALLog.d(e);
        }
    }

    /**
     * Each call with 5 or 6 creates a new detector, discarding its history even when the scene is
     * unchanged; a debug logger set earlier is not passed on.
     */
    public void sceneChanged(int sceneId) {
        if (sceneId == 5) {
            detector = new OpenSpaceDetectorForCar();
            ALLog.s(TAG, "use car");
        } else if (sceneId == 6) {
            detector = new OpenSpaceDetectorForRide();
            ALLog.s(TAG, "use ride");
        } else if (detector != null){
            detector = null;
            ALLog.s(TAG, "no use");
        }

    }

    @Override
    public void setDebugLogger(StringBuffer logger) {
        if (detector == null) {
            return;
        }
        detector.setDebugLogger(logger);
    }

    @Override
    public void updateStatus(AmapLocation location) {
        if (detector == null) {
            return;
        }

        if (location.getType() == 0) {
            //之前输入过网络定位时，重置历史
            if (networkFed) {
                reset();
            }
            networkFed = false;
        } else if (location instanceof AmapLocationNetwork ){
            if (((AmapLocationNetwork)location).getLocType() == 1) {
                networkFed = true;
                try {
                    detector.updateStatus(location);
                } catch (Exception e) {
                    ALLog.d(e);
                }
            }

        }
    }
}
