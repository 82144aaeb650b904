/*
 * Puts a LocalGateway in front of another INetwork: when the gateway is enabled, each get or post
 * first asks it for a local answer and only reaches the wrapped network when it has none, and
 * network replies are handed back to the gateway. The gateway config is rebuilt from cloud section
 * "gateway" on the work looper whenever that section updates. The async calls share request, while
 * the sync get and post repeat the same steps inline.
 */
package com.amap.location.sdk.collect;

import com.amap.location.support.AmapContext;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.cloud.IAmapCloudListener;
import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.network.INetwork;
import com.amap.location.support.network.gateway.LocalGateway;
import com.amap.location.support.network.gateway.LocalGatewayConfig;
import com.amap.location.support.network.gateway.LocalHttpResponse;

import java.io.File;

public class NetworkWrapper implements INetwork {

    public final INetwork network;

    public final LocalGateway gateway;

    public NetworkWrapper(INetwork network){
        this.network = network;
        this.gateway = new LocalGateway();

        AmapCloudManager.getInstance().addListener(new IAmapCloudListener("gateway") {
            @Override
            public void onUpdated() {
                gateway.update(LocalGatewayConfig.build());
            }

            @Override
            public void onDisabled() {
            }
        }, AmapContext.getWorkLooper());
    }

    public final void request(final HttpRequest request, final ICallback callback, boolean isPost) {
        // A null request or callback returns without invoking any callback, so the caller gets no
        // response at all.
        if (request == null || callback == null) {
            return;
        }

        // A local hit answers synchronously on the calling thread and skips the network
        // completely.
        if (gateway.isEnable()) {
            final LocalHttpResponse localHttpResponse = gateway.handleRequest(request);
            if (localHttpResponse != null) {
                callback.onResponse(localHttpResponse, request);
                return;
            }
        }

        ICallback innerCallback = new ICallback() {
            @Override
            public void onResponse(HttpResponse response, HttpRequest request) {
                // The caller sees the response before the gateway write-back, and error or null
                // responses reach only the caller.
                callback.onResponse(response, request);
                if(response != null) {
                    // Only errorCode 0 is written back, and isEnable is read again at reply time
                    // instead of reusing the earlier check.
                    if(response.errorCode == 0){
                        //localGateway回写
                        if (gateway.isEnable()) {
                            gateway.handleResponse(response, request);
                        }
                    }
                }
            }
        };

        if(isPost) {
            this.network.post(request, innerCallback);
        } else {
            this.network.get(request, innerCallback);
        }
    }

    @Override
    public void cancelRequest(HttpRequest request) {
        this.network.cancelRequest(request);
    }

    @Override
    public HttpResponse get(HttpRequest request) {
        HttpResponse response = null;
        if(gateway.isEnable()){
            response = this.gateway.handleRequest(request);
            if(response != null){
                return response;
            }
        }
        // Unlike the async path, this reply is handed to the gateway without checking errorCode or
        // null.
        response = this.network.get(request);

        if (gateway.isEnable()) {
            gateway.handleResponse(response, request);
        }
        return response;
    }

    @Override
    public HttpResponse post(HttpRequest request) {
        HttpResponse response = null;
        if(gateway.isEnable()) {
            response = this.gateway.handleRequest(request);
            if (response != null) {
                return response;
            }
        }
        response = this.network.post(request);

        if (gateway.isEnable()) {
            gateway.handleResponse(response, request);
        }
        return response;
    }

    @Override
    public void get(HttpRequest httpRequest, ICallback iCallback) {
        // Both async entry points route through request, with isPost choosing network.post or
        // network.get.
        request(httpRequest, iCallback, false);
    }

    @Override
    public void post(HttpRequest httpRequest, ICallback iCallback) {
        request(httpRequest, iCallback, true);
    }

    @Override
    public void upLoadFile(String s, String s1, File file, ICallback iCallback) {

    }
}
