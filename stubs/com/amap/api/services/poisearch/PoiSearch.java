// Stand-in for the Amap search SDK's PoiSearch (com.amap.api:search): POI search is Amap's online service,
// which cannot be reached here, so each search is answered on the main looper from the host's own
// android.location.Geocoder: the page of the query (page size and number, the first page 0) of its places for
// the keyword (asked after the query's city, when one is given), with CODE_AMAP_SUCCESS also when there is
// none; without a geocoder, or when it fails, no places and CODE_AMAP_CLIENT_NETWORK_EXCEPTION. A search by poi
// id answers with the item at the point that the id is (the tips' poi ids), or with none and
// CODE_AMAP_CLIENT_INVALID_PARAMETER for an id that is no point. The SDK's
// constructor throws a checked AMapException; callers here build it without a try, so this one throws nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import standin.HostGeocoder;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            if (listener == null) return;
            int from = query.pageNum * query.pageSize;
            List<Address> places = HostGeocoder.named(context, query.keyword, query.city, from + query.pageSize);
            ArrayList<PoiItem> pois = new ArrayList<>();
            if (places != null) {
                for (Address place : places.subList(Math.min(from, places.size()), places.size())) {
                    pois.add(new PoiItem(new LatLonPoint(place.getLatitude(), place.getLongitude())));
                }
            }
            listener.onPoiSearched(new PoiResult(query, pois),
                    places == null ? AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION : AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void searchPOIIdAsyn(String id) {
        handler.post(() -> {
            if (listener == null) return;
            String[] latLng = id != null ? id.split(",") : new String[0];
            LatLonPoint point = null;
            try {
                if (latLng.length == 2) point = new LatLonPoint(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
            } catch (NumberFormatException ignored) {
                // not a point: answered as invalid below
            }
            listener.onPoiItemSearched(point == null ? null : new PoiItem(point),
                    point == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, type, city;
        private int pageSize = 20, pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return Objects.equals(keyword, q.keyword) && Objects.equals(type, q.type) && Objects.equals(city, q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyword, type, city, pageSize, pageNum);
        }
    }
}
