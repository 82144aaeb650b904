// Stand-in for the Amap search SDK's Inputtips (com.amap.api:search): input tips are Amap's online service,
// which cannot be reached here, so each request is answered on the main looper from the host's own
// android.location.Geocoder: a tip for each of its places (ten at most) for the keyword (asked after the query's
// city, when one is given), with CODE_AMAP_SUCCESS also when there is none; without a geocoder, or when it
// fails, no tips and CODE_AMAP_CLIENT_NETWORK_EXCEPTION. The SDK's constructor throws a checked AMapException;
// callers here build it without a try, so this one throws nothing.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

import standin.HostGeocoder;

public class Inputtips {
    private static final int MAX_TIPS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        handler.post(() -> {
            if (listener == null) return;
            List<Address> places = HostGeocoder.named(context, query.keyword, query.city, MAX_TIPS);
            List<Tip> tips = new ArrayList<>();
            if (places != null) {
                for (Address place : places) tips.add(new Tip(place));
            }
            listener.onGetInputtips(tips,
                    places == null ? AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION : AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
