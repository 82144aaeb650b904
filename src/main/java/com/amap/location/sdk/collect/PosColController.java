/*
 * Turns group-5 events into poscol_cmd commands sent to the host as JSON, tracking in state
 * whether the last start-or-stop event was a start (0) or a stop (2); it stays -1 until the first
 * one.
 */
package com.amap.location.sdk.collect;

import com.amap.poscol.common.config.PosColParams;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PosColController {

    public static boolean started = false;

    public static int state = -1;


    public static String pendingParam = "";

    /**
     * Other groups are ignored. why 3 and 4 resend 2 or 0 only while state is 0 and leave state
     * unchanged: events 1,3,4 send 0,2,0 and end at 0, while after a 2 events 3 and 4 send
     * nothing.
     */
    public static void onEvent(int group, int why, long changed, long diff, String bundle){
        if(group == 5){
            if(why == 1){
                if(bundle == null){
                    bundle = "";
                }
                PosColParams.bundle = bundle;
                sendCommand(0);
                state = 0;
            }else if(why == 2){
                sendCommand(2);
                state = 2;
            }else if(why == 3){
                if(state == 0){
                    sendCommand(2);
                }
            }else if(why == 4){
                if(state == 0){
                    sendCommand(0);
                }
            }

        }
    }

    public static void sendCommand(int type){

        JSONObject json = new JSONObject();
        try {
            json.put("poscol_cmd", type);
        } catch (JSONException e) {
            ALLog.e("GatherWrapper", e);
        }

        // A JSONException is only logged, and the JSON is sent either way.
        IcecreamHostUtils.sendParam(json.toString());

    }

}
