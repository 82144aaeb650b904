/*
 * Maps an environment code (dev, staging, QA or production) to the base address of the web pages,
 * the MQTT broker, the scanner link prefix and the mobile API. Each getter uses the same switch.
 * Any code other than 1, 2 or 4 falls through to the production address, so an unknown value never
 * causes an error.
 */
package com.evmera.base.controller;

public class UrlSelectorManager {

    /**
     * These four codes are the only values the switches recognise. MAIN shares its branch with
     * default.
     */
    public static final int URL_TYPE_DEV = 1;
    public static final int URL_TYPE_STAGE = 2;
    public static final int URL_TYPE_MAIN = 3;
    public static final int URL_TYPE_QA = 4;

    public static String getH5Url(int urlType) {
        switch (urlType) {
            case URL_TYPE_DEV:
                return "https://m.cycledev.example";
            case URL_TYPE_STAGE:
                return "https://m-staging.cycledev.example";
            case URL_TYPE_QA:
                return "https://m-qa.cycledev.example";
            case URL_TYPE_MAIN:
            default:
                return "https://m.cyclehub.example";
        }
    }

    public static String getMQUrl(int urlType) {
        switch (urlType) {
            case URL_TYPE_DEV:
                return "tcp://mqtt.cycledev.example:1883";
            case URL_TYPE_STAGE:
                return "tcp://mqtt-staging.cycledev.example:1883";
            case URL_TYPE_QA:
                return "tcp://mqtt-qa.cycledev.example:1883";
            case URL_TYPE_MAIN:
            default:
                return "tcp://mqtt.cyclehub.example:1883";
        }
    }

    /**
     * Returns a prefix rather than a full address. Most variants end with a path segment and a
     * trailing slash.
     */
    public static String getScannerUrl(int urlType) {
        switch (urlType) {
            case URL_TYPE_DEV:
                return "http://url.cycledev.example/bike_no/";
            case URL_TYPE_STAGE:
                return "http://url-staging.cycledev.example/";
            case URL_TYPE_QA:
                return "http://url-qa.cycledev.example/bike_no/";
            case URL_TYPE_MAIN:
            default:
                return "http://url.cyclehub.example/bike_no/";
        }
    }

    public static String getServiceUrl(int urlType) {
        switch (urlType) {
            case URL_TYPE_DEV:
                return "http://mobileapi.cycledev.example";
            case URL_TYPE_STAGE:
                return "https://mobileapi-staging.cycledev.example";
            case URL_TYPE_QA:
                return "https://mobileapi-qa.cycledev.example";
            case URL_TYPE_MAIN:
            default:
                return "https://mobileapi.cyclehub.example";
        }
    }
}
