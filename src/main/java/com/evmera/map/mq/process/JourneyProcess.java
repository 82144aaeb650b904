/*
 * Routes incoming message type codes to handlers that parse the JSON result and post it again on
 * the default EventBus under a new tag. Journey messages also gather every bike coordinate list
 * from the order's tracks into the shared JourneyingTrackManager singleton. handleJourneyEnd
 * clears that singleton before posting tag 1014. Unlock-failure payloads are first logged through
 * QeekLogManager and then posted as tag 2005, and error payloads are posted under the caller's
 * tag. If parsing fails, the error is logged and nothing is posted. If the result is null, nothing
 * is posted either.
 */
package com.evmera.map.mq.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbetia.library.KLog;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.net.ParamManager;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.QeekLogManager;
import com.evmera.map.bean.LockFailedReasonModel;
import com.evmera.map.controller.JourneyingTrackManager;
import com.evmera.map.mq.MQErrorInfoResult;
import com.evmera.map.mq.MQJourneyResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JourneyProcess extends AbstractMqProcess {

    /**
     * Parses a journey result that carries OrderInfo, merges its coordinates into the shared track
     * manager, then posts the journey data under the tag passed in by process.
     */
    public final void handleJourneyResult(String strResult, int type) {
        MQJourneyResult<OrderInfo> jR;
        try {
            jR = new Gson().fromJson(strResult, new TypeToken<MQJourneyResult<OrderInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            KLog.e("JourneyProcess", e.getMessage());
            return;
        }
        if (jR == null) {
            return;
        }
        List<List<Double>> list = new ArrayList<>();
        // Flattens the coordinate lists of all tracks into one list, in track order. The list
        // stays empty when the journey data or its tracks are missing or empty.
        if (jR.getJourneyData() != null && jR.getJourneyData().getTracks() != null && !jR.getJourneyData().getTracks().isEmpty()) {
            List<OrderInfo.Track> tracks = jR.getJourneyData().getTracks();
            for (OrderInfo.Track t : tracks) {
                // Tracks with no coordinate list are skipped rather than failing the whole
                // message.
                if (t.getBikeLatLngList() == null) {
                    continue;
                }
                list.addAll(t.getBikeLatLngList());
            }
        }

        //第一次返回绘制骑行轨迹
        if (jR.getCode() == 1000 && JourneyingTrackManager.getManager().getmTrackList().isEmpty()) {
            // Runs only for code 1000 while the manager holds no tracks. A code 1000 that arrives
            // when tracks already exist matches neither branch and changes nothing.
            JourneyingTrackManager.getManager().addTrackListToZero(list);
        } else if (jR.getCode() != 1000) { //不是第一次返回
            // Any code other than 1000 appends to the stored track, even when the flattened list
            // is empty.
            JourneyingTrackManager.getManager().addTrackList(list);
        }

        EventMessage msg = new EventMessage();
        msg.setData(jR.getJourneyData());
        // The tag is the one mapped by process, not the incoming type. For example, type 1001 is
        // posted as 1011.
        msg.setTag(type);
        EventBus.getDefault().post(msg);
    }


    /**
     * Handles type 1004: resets the track store, then posts the parsed journey data under tag
     * 1014.
     */
    public final void handleJourneyEnd(String strResult) {
        // Runs before parsing, so a malformed or empty payload still wipes the stored track.
        JourneyingTrackManager.getManager().removeAllTrackList();
        MQJourneyResult<OrderInfo> jR;
        try {
            jR = new Gson().fromJson(strResult, new TypeToken<MQJourneyResult<OrderInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            KLog.e(e.getMessage());
            return;
        }
        if (jR == null) {
            return;
        }
        EventMessage msg = new EventMessage();
        msg.setData(jR.getJourneyData());
        msg.setTag(1014);
        EventBus.getDefault().post(msg);

    }


    /**
     * Handles type 1008. The raw payload is logged before parsing, so the log entry exists even
     * for malformed JSON. The parsed LockFailedReasonModel is then posted under tag 2005.
     */
    public final void handleUnlockFailure(String strResult) {
        QeekLogManager.INSTANCE.addLog(ParamManager.log("sendEventMessageUnlockFailureInfo 1008 报错 " + strResult));
        MQJourneyResult<LockFailedReasonModel> jR;
        try {
            jR = new Gson().fromJson(strResult, new TypeToken<MQJourneyResult<LockFailedReasonModel>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            KLog.e(e.getMessage());
            return;
        }
        if (jR == null) {
            return;
        }
        EventMessage message = new EventMessage();
        message.setData(jR.getJourneyData());
        message.setTag(2005);
        EventBus.getDefault().post(message);
    }

    /**
     * Posts only the error info, under the caller's tag. process reaches this for type 1010 with
     * tag 2012.
     */
    public final void handleErrorInfo(String strResult, int type) {
        MQErrorInfoResult jR;
        try {
            jR = new Gson().fromJson(strResult, new TypeToken<MQErrorInfoResult>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            KLog.e(e.getMessage());
            return;
        }
        if (jR == null) {
            return;
        }
        EventMessage msg = new EventMessage();
        msg.setData(jR.getErrorInfo());
        msg.setTag(type);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void process(Context context, int type, String strResult) {
        // Maps each incoming type to a handler and an outgoing tag, for example 1000→1010,
        // 1005→1016, 1006→1015 and 1009→2011. A type not listed, such as 1007, falls through and
        // posts nothing.
        switch (type) {
            case 1000:
                handleJourneyResult(strResult, 1010);
                break;
            case 1001:
                handleJourneyResult(strResult, 1011);
                break;
            case 1002:
                handleJourneyResult(strResult, 1012);
                break;
            case 1003:
                handleJourneyResult(strResult, 1013);
                break;
            case 1004:
                handleJourneyEnd(strResult);
                break;
            case 1005:
                handleJourneyResult(strResult, 1016);
                break;
            case 1006:
                handleJourneyResult(strResult, 1015);
                break;
            case 1008:
                handleUnlockFailure(strResult);
                break;
            case 1009:
                handleJourneyResult(strResult, 2011);
                break;
            case 1010:
                handleErrorInfo(strResult, 2012);
                break;

        }
    }
}
