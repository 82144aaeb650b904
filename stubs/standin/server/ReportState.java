/*
 * Stand-in of the bike-share backend: what users send in, kept in memory: fault reports, feedback,
 * requests for new parking zones and reports of illegally parked bikes.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;

public final class ReportState {

    public static final List<Report> FAULTS = new ArrayList<>();
    public static final List<Report> VIOLATIONS = new ArrayList<>();
    public static final List<Report> FEEDBACKS = new ArrayList<>();
    public static final List<ParkingRequest> PARKING_REQUESTS = new ArrayList<>();

    /** A fault report (reason, bike, type), a violation (description, bike) or feedback (title, description). */
    public static class Report {
        public final String id;
        public final String uid;
        public final long addTime = System.currentTimeMillis();
        public String bikeNo, title, description, reasonType;
        public double latitude, longitude;
        /** Object keys of the photos in the OSS bucket. */
        public List<String> images = new ArrayList<>();

        Report(String id, String uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    /** A request for a new parking zone at a place of a city of MapState. */
    public static class ParkingRequest extends Report {
        public final String cityId;

        ParkingRequest(String id, String uid, String cityId) {
            super(id, uid);
            this.cityId = cityId;
        }
    }
}
