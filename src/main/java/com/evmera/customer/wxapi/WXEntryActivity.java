/*
 * Receives WeChat SDK responses through the Umeng callback activity. After the base handling, a
 * response of type 26 is read as a WXOpenBusinessView reply, and the query_id from its extMsg JSON
 * is placed in an EventMessage tagged 2008. That message is posted on the default EventBus and the
 * activity finishes.
 */
package com.evmera.customer.wxapi;

import com.welbetia.library.KLog;
import com.evmera.base.common.bean.EventMessage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";

    @Override
    public void onResp(BaseResp resp) {
        // Base handling runs before the null check, so the superclass sees every response.
        super.onResp(resp);
        if (resp == null) {
            return;
        }
        // 微信开放业务视图返回时的回调
        if (resp.getType() == 26) {
            WXOpenBusinessView.Resp launchMiniProResp = (WXOpenBusinessView.Resp) resp;
            // 拿到了微信返回的extMsg
            EventMessage<String> eventMessage = new EventMessage<>();
            eventMessage.setTag(2008);
            try {

                // extMsg must be longer than 2 characters; "{}" is skipped and the event is posted
                // without data.
                if (2 < launchMiniProResp.extMsg.length()) {
                    JSONObject json = new JSONObject(launchMiniProResp.extMsg);
                    // getString throws when query_id is absent; the catch only logs, and finally
                    // still posts the event with no data.
                    String query_id = json.getString("query_id");
                    if (!query_id.isEmpty()) {
                        eventMessage.setData(query_id);
                    }
                }
            } catch (JSONException e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");

            } finally {
                // Posting in finally means subscribers get a tag 2008 event whether or not parsing
                // succeeded.
                EventBus.getDefault().post(eventMessage);
            }
            this.finish();
        }
    }
}
