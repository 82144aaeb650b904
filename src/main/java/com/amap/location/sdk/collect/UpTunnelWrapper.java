/*
 * Forwards every IUpTunnel call to the tunnel UpTunnelProvider returned when the wrapper was
 * built, and each reportEvent overload also writes the key and payload to ALLog.s under tag upwrap
 * after forwarding.
 */
package com.amap.location.sdk.collect;

import com.amap.location.sdk.tunnel.UpTunnelProvider;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.IUpTunnel;

import org.json.JSONObject;

public class UpTunnelWrapper implements IUpTunnel {

    /**
     * Fetched once per wrapper; being final, calls keep going to this instance even if the
     * provider later returns another.
     */
    public final IUpTunnel upTunnel = UpTunnelProvider.getUpTunnel();

    /**
     * Builds key@text for the log, decoding bytes with the platform default charset: key 7 with
     * the bytes of "ab" gives "7@ab", and null or empty data gives "7@null".
     */
    public final String formatLog(int key, byte[] data) {
        String content;
        if(data == null || data.length <= 0){
            content = "null";
        }else{
            try{
                content = new String(data);
            }catch (Exception e){
                content = "null";
            }
        }

        return key + "@" + content;
    }

    @Override
    public void addCount(int key) {
        this.upTunnel.addCount(key);
    }

    @Override
    public void execCMD(JSONObject jsonObject) {
        this.upTunnel.execCMD(jsonObject);
    }

    @Override
    public long getTableSize(int i) {
        return this.upTunnel.getTableSize(i);
    }

    @Override
    public void reportBlockData(int key, byte[] bytes) {
        // Block data, reportLog and the other calls are forwarded without a local log line.
        this.upTunnel.reportBlockData(key, bytes);
    }

    @Override
    public void reportEvent(int key, byte[] data) {
        // Forwarding happens first, so the payload reaches the tunnel before the log line is
        // built.
        this.upTunnel.reportEvent(key, data);

        //此处打印UpTunnel内容
        String content = formatLog(key, data);

        ALLog.s("upwrap", content);
    }

    @Override
    public void reportLog(int key, String value) {
        this.upTunnel.reportLog(key, value);
    }

    @Override
    public void uploadLogCmd() {
        this.upTunnel.uploadLogCmd();
    }

    @Override
    public void reportBlockData(int s, byte[] bytes, String s1) {
        this.upTunnel.reportBlockData(s, bytes, s1);
    }

    @Override
    public void reportEvent(int key, byte[] data, int level) {
        this.upTunnel.reportEvent(key, data, level);

        //此处打印UpTunnel内容
        String content = formatLog(key, data);

        ALLog.s("upwrap", content);
    }

    @Override
    public void reportEvent(int key, byte[] data, String s1) {
        this.upTunnel.reportEvent(key, data, s1);

        //此处打印UpTunnel内容
        String content = formatLog(key, data);

        ALLog.s("upwrap", content);
    }

    @Override
    public void reportEvent(int key, byte[] data, String s1, int level) {
        this.upTunnel.reportEvent(key, data, s1, level);

        //此处打印UpTunnel内容
        String content = formatLog(key, data);

        ALLog.s("upwrap", content);
    }
}
