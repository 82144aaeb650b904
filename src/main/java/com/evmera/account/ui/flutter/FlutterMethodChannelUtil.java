/*
 * Bridges a Flutter MethodChannel to native Android services. createMethodCall installs a handler
 * that dispatches each call by method name and answers simple queries inline. Geocoding, ride
 * routing and image upload go to helpers that keep the MethodChannel.Result and reply later, once
 * the map SDK or the upload finishes; reverseGeocode and uploadImage post those replies through
 * runOnMainThread. Calls the handler does not own, such as transferData and fetchData, go to an
 * EngineBindingsDelegate, which must then answer the result itself.
 */
package com.evmera.account.ui.flutter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.welbetia.library.KLog;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.net.ParamManager;
import com.evmera.account.unitly.AddressUtil;
import com.evmera.base.bean.PostImage;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.API;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.CtxHelper;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FlutterMethodChannelUtil {

    public static final String LOG_TAG = "FlutterMethodChannel";

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when already on the main thread, with no posting delay and no
     * reordering against surrounding main-thread work; from any other thread it is queued on
     * MAIN_HANDLER and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Short alias for runOnMainThread, used by the async callbacks below.
     */
    public static void post2(Runnable action) {
        runOnMainThread(action);
    }

    /**
     * Answers result asynchronously with a readable address for latLng; the search runs in the
     * background and the listener supplies the reply. A non-success code or an empty formatted
     * address still replies with success, carrying the fallback text, so Flutter gets a string
     * rather than an error in those cases. If building the search throws AMapException, the
     * exception is only logged.
     */
    public static void reverseGeocode(LatLng latLng, MethodChannel.Result result) {
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(CtxHelper.getApp());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Fallback reply, used unless the search succeeds with a non-empty formatted
                    // address.
                    String address = "未知位置";
                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && !regeocodeResult.getRegeocodeAddress().getFormatAddress().isEmpty()) {
                            address = AddressUtil.getAddressInfo(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        }
                    }
                    final String result2 = address;
                    // Copied into a final local so the lambda can capture it; the reply is posted
                    // to the main thread.
                    post2(() -> result.success(result2));
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // Searches within radius 200 of the point, with the coordinates treated as the AMap
            // coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }


    /**
     * Installs the single handler for methodChannel, replacing any earlier one, and ignores a null
     * channel. delegate is used only by jumpToScan, openNewPage, transferData and fetchData. In
     * the cases that return after result.error, the return exits the lambda, which has the same
     * effect as break here.
     */
    public static void createMethodCall(MethodChannel methodChannel, EngineBindingsDelegate delegate) {
        if (methodChannel == null) return;
        methodChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                // Posts the tag-1001 event before logging the account out, then acknowledges with
                // a null success.
                case "setLogout":
                    EventMessage msg = new EventMessage();
                    msg.setTag(1001);
                    EventBus.getDefault().post(msg);
                    UserAccount.getInstance().logout();
                    result.success(null);
                    break;
                case "getParams":
                    // params is a JSON object of string values. cityId is filled from the user's
                    // city only when that key is absent, so a cityId the caller supplies is kept.
                    // The map that ParamManager.token builds is sent back serialized as a JSON
                    // string, not as a map.
                    String paramsJson = call.argument("params");
                    HashMap<String, String> map = new Gson().fromJson(paramsJson, new FlutterMethodChannelUtil$StringMapTypeToken().getType());
                    if (map != null && map.get("cityId") == null) {
                        String cityId = CityAttributeManager.getInstance().getUserCityId();
                        map.put("cityId", cityId);
                    }
                    String json = new Gson().toJson(ParamManager.token(map));
                    result.success(json);
                    break;
                case "getBaseUrl":
                    result.success(API.SERVER_URL);
                    break;
                // The reply is left to reverseGeocode; only a params string that parses to null
                // fails at once, with code 1.
                case "onGeocodeSearch":
                    String paramsStr = call.argument("params");
                    LatLng latLng = new Gson().fromJson(paramsStr, new FlutterMethodChannelUtil$LatLngTypeToken().getType());
                    if (latLng == null) {
                        result.error("1", "解析失败", null);
                        return;
                    }
                    reverseGeocode(latLng, result);
                    break;
                // params must parse to a map with both 'from' and 'to' LatLng entries; if the map
                // or either endpoint is missing, the call fails with code 1 before any search
                // starts.
                case "onRouteSearch":
                    String params = call.argument("params");
                    HashMap<String, LatLng> paramsMap = new Gson().fromJson(params, new FlutterMethodChannelUtil$LatLngMapTypeToken().getType());
                    if (paramsMap == null) {
                        result.error("1", "路径规划失败", null);
                        return;
                    }
                    LatLng from = paramsMap.get("from");
                    LatLng to = paramsMap.get("to");
                    if (from == null || to == null) {
                        result.error("1", "路径规划失败", null);
                        return;
                    }
                    searchRideRoute(from, to, result);
                    break;
                case "jumpToScan":
                    delegate.jumpToScan();
                    result.success(null);
                    break;
                // imagePath must be a non-empty local path; the reply comes later from
                // uploadImage.
                case "uploadImage":
                    String uploadImagePath = call.argument("imagePath");
                    if (uploadImagePath == null || uploadImagePath.isEmpty()) {
                        result.error("1", "上传失败", null);
                        return;
                    }
                    uploadImage(uploadImagePath, result);
                    break;
                // Only acknowledged here; no native page is closed.
                case "closePage":
                    result.success(null);
                    break;
                // Unlike the other cases, the whole argument must itself be a String. Any other
                // argument is skipped without notice, yet the call is still answered with success.
                case "openNewPage":
                    Object argument = call.arguments();
                    if (argument instanceof String) {
                        String url = (String) argument;
                        delegate.openNewPage(url);
                    }
                    result.success(null);
                    break;
                case "log":
                    String log = call.argument("log");
                    KLog.d("flutter", log);
                    result.success(null);
                    break;
                // The delegate receives the result and must reply; this handler does not answer
                // these two calls.
                case "transferData":
                    delegate.transferData(call, result);
                    break;
                case "fetchData":
                    delegate.fetchData(result);
                    break;
                // Unknown method names report notImplemented, which the Dart side sees as a
                // MissingPluginException.
                default:
                    result.notImplemented();

            }
        });
    }

    /**
     * Plans a riding route between the two points. The reply is a map holding 'distance', the
     * first path's distance cast to int (1234.7 becomes 1234), and 'latLngList', a list of
     * latitude/longitude maps. The bus, drive and walk callbacks are empty because only a ride
     * query is issued. This listener calls result directly, without runOnMainThread.
     */
    public static void searchRideRoute(LatLng from, LatLng to, MethodChannel.Result result) {
        try {
            RouteSearch routeSearch = new RouteSearch(CtxHelper.getApp());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult result2, int code) {
                    // A null result, a non-success code or an empty path list all reply with the
                    // same code 1 error.
                    if (result2 == null || AMapException.CODE_AMAP_SUCCESS != code || result2.getPaths() == null || result2.getPaths().isEmpty()) {
                        result.error("1", "路径规划失败", null);
                        return;
                    }
                    RidePath ridePath = result2.getPaths().get(0);
                    int distance = (int) ridePath.getDistance();
                    List<RideStep> steps = ridePath.getSteps();
                    List<HashMap<String, Double>> l = new ArrayList<>();
                    // Keeps one point per step, the first vertex of that step's polyline, so a
                    // path of three steps yields three points rather than the full track.
                    for (RideStep step : steps) {
                        HashMap<String, Double> map = new HashMap<>();
                        LatLonPoint ll = step.getPolyline().get(0);
                        map.put("latitude", ll.getLatitude());
                        map.put("longitude", ll.getLongitude());
                        l.add(map);
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("distance", distance);
                    map.put("latLngList", l);
                    result.success(map);
                }
            });
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(from.latitude, from.longitude), new LatLonPoint(to.latitude, to.longitude));
            routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
        } catch (AMapException e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * Uploads one local image through OssUploadImage and replies with the name generated under the
     * 'feedback/' prefix. onNext sends urlPath rather than the emitted item's path, so the reply
     * is always the name chosen here. Both success and failure post their replies to the main
     * thread.
     */
    public static void uploadImage(String imagePathString, MethodChannel.Result result) {
        OssUploadImage ossUploadImage = OssUploadImage.getsInstance();
        // Generated before the upload starts, so the same value is attached to the PostImage and
        // returned to Flutter.
        final String urlPath = ossUploadImage.createImageName("feedback/", 1);
        List<PostImage> postImages = new ArrayList<>();
        PostImage postImage = new PostImage(imagePathString, 0, false);
        postImage.setUrlPath(urlPath);
        postImages.add(postImage);
        ossUploadImage.uploadImagesToOss(postImages, new AbstractCustomSubscriber<PostImage>() {
            @Override
            public void onError(@NotNull Throwable e) {
                KLog.a("HomeActivity", "图片上传失败 ");
                post2(() -> result.error("1", "上传失败", null));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull PostImage o) {
                KLog.a("HomeActivity", "图片上传成功 " + o.getUrlPath());
                post2(() -> result.success(urlPath));
            }
        });
    }
}
