/*
 * Stand-in of the bike-share backend: fault reports, feedback and its history, requests for new
 * parking zones and reports of illegally parked bikes, from the user logged in on the call's
 * token, kept in ReportState. Photos are named by their keys in the OSS bucket, which must hold
 * them.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportHandlers {

    static void register() {
        Routes.add("/dispatcher/report/fault", request -> {
            ReportState.Report report = report(request, ReportState.FAULTS, true);
            report.description = request.param("reason");
            report.reasonType = request.param("reason_type");
            return null;
        });
        Routes.add("/dispatcher/report/illegalParking", request -> {
            report(request, ReportState.VIOLATIONS, true).description = request.require("description");
            return null;
        });
        Routes.add("/userapp/feedback/add", request -> {
            ReportState.Report feedback = report(request, ReportState.FEEDBACKS, false);
            feedback.title = request.param("title");
            feedback.description = request.require("description");
            return null;
        });
        Routes.add("/userapp/feedback/history", request -> {
            String uid = request.user().uid;
            int size = Integer.parseInt(request.require("page_size"));
            int from = (Integer.parseInt(request.require("page_num")) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            synchronized (ReportState.FEEDBACKS) {
                List<ReportState.Report> mine = new ArrayList<>();
                for (ReportState.Report feedback : ReportState.FEEDBACKS) {
                    if (feedback.uid.equals(uid)) mine.add(0, feedback);
                }
                for (ReportState.Report feedback : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", feedback.id);
                    item.put("uid", feedback.uid);
                    item.put("description", feedback.description);
                    item.put("image_list", feedback.images);
                    item.put("add_time", feedback.addTime / 1000);
                    item.put("comment_list", List.of());
                    page.add(item);
                }
            }
            return Map.of("feedbacks", page);
        });
        Routes.add("/dbike/user/applyParkZone", request -> {
            String uid = request.user().uid;
            double lat = Double.parseDouble(request.require("latitude")), lng = Double.parseDouble(request.require("longitude"));
            ReportState.ParkingRequest parking;
            synchronized (ReportState.PARKING_REQUESTS) {
                parking = new ReportState.ParkingRequest(String.valueOf(ReportState.PARKING_REQUESTS.size() + 1), uid, MapState.city(lat, lng).id);
                ReportState.PARKING_REQUESTS.add(parking);
            }
            parking.latitude = lat;
            parking.longitude = lng;
            parking.title = request.require("title");
            parking.description = request.require("description");
            parking.images = images(request);
            return null;
        });
    }

    /** A new report of the user in list, with its photos, place and (when asked) a known bike. */
    private static ReportState.Report report(Request request, List<ReportState.Report> list, boolean bike) throws ApiException {
        String uid = request.user().uid;
        String bikeNo = null;
        if (bike) {
            bikeNo = request.param("bike_no");
            if (bikeNo == null || bikeNo.isEmpty()) throw new ApiException(1, "请输入车辆编号");
            if (MapState.bike(bikeNo) == null) throw new ApiException(1, "车辆编号不存在，请核对后重新输入");
        }
        List<String> images = images(request);
        ReportState.Report report;
        synchronized (list) {
            report = new ReportState.Report(String.valueOf(list.size() + 1), uid);
            list.add(report);
        }
        report.bikeNo = bikeNo;
        report.images = images;
        if (request.param("latitude") != null) {
            report.latitude = Double.parseDouble(request.param("latitude"));
            report.longitude = Double.parseDouble(request.param("longitude"));
        }
        return report;
    }

    /** The photos of the call: a JSON array of object keys, each in the OSS bucket. */
    private static List<String> images(Request request) throws ApiException {
        String json = request.param("images");
        List<String> images = json == null ? new ArrayList<>() : new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
        for (String key : images) {
            if (!State.OBJECTS.containsKey(key)) throw new ApiException(1, "图片未上传");
        }
        return images;
    }
}
