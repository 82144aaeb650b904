/*
 * Holds one location status entry: a type, an event code, a message, extra text and a display
 * mode. The values are set by the constructor and read through getters, though the fields are also
 * public and writable. The nested classes list the constants used for the type, event and display
 * mode fields.
 */
package com.amap.location.type.status;

public class LocationStatus {
    public int type;
    public int event;
    public String message;
    public String messageExt;
    public int displayMode;

    /**
     * The extra argument is stored as messageExt.
     */
    public LocationStatus(int type, int event, String message, String extra, int displayMode) {
        this.type = type;
        this.event = event;
        this.message = message;
        this.messageExt = extra;
        this.displayMode = displayMode;
    }

    public int getType() {
        return type;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageExt() {
        return messageExt;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Values for the type field: corner-mark status or location tips.
     */
    public static final class TYPE {
        public static final int CORNERMARK = 4;
        public static final int LOCTIPS = 10;
    }

    /**
     * Event codes overlap across types, for example 0 is both CORNERMARK_WEAK and LOCTIPS_DEFAULT,
     * so an event must be read together with its type. Tip events are grouped by hundreds: 100s
     * prompt a setting, 200 is normal and 300s are weak-location notices.
     */
    public static final class EVENT {
        // corner mark type
        public static final int CORNERMARK_WEAK = 0;
        public static final int CORNERMARK_NORMAL = 1;
        public static final int CORNERMARK_SMARTLOC = 2;
        public static final int CORNERMARK_INDOOR = 3;
        public static final int CORNERMARK_PARKING_LOT = 4;
        public static final int CORNERMARK_TUNNEL = 5;
        public static final int CORNERMARK_SERVICE_AREA = 6;
        public static final int CORNERMARK_PARKING_LOCATION = 7;

        // loc tips
        public static final int LOCTIPS_DEFAULT = 0;

        // loc promote
        public static final int LOCTIPS_PROMOTE_BLUETOOTH_SWITCH = 100;
        public static final int LOCTIPS_PROMOTE_BLUETOOTH_PERMISSION = 101;
        public static final int LOCTIPS_PROMOTE_WIFI_SWITCH = 102;

        // loc normal
        public static final int LOCTIPS_NOTICE_LOCATION_NORMAL = 200;

        // loc weak
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_SYSTEM_UNKNOW = 300;
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_ENV_OVERHEAD = 301;
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_ENV_LINK = 302;
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_ENV_UNDERPARK = 303;
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_ENV_INDOOR = 304;
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_DISTURB_AREA = 305;
        public static final int LOCTIPS_NOTICE_LOCATION_WEAK_DISTURB_METAL = 306;
    }

    /**
     * Values for displayMode, from 0 (silent) to 2 (guide).
     */
    public static final class DISPLAY {
        public static final int SILENT = 0;
        public static final int SHOW = 1;
        public static final int GUIDE = 2;
    }
}
