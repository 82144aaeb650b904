/*
 * Maps an environment type to four server addresses: the API base URL, the scanned-code URL, the
 * H5 web URL and the MQTT broker address. Each getter starts from the production value and
 * switches on the type. URL_TYPE_MAIN and any unknown integer therefore get production.
 */
package com.evmera.base.contorller;

public class UrlSelectorManager {
    /**
     * URL_TYPE_MAIN has no case in any switch and relies on the production default.
     */
    public static final int URL_TYPE_TEMAI = 1;
    public static final int URL_TYPE_STAGE = 2;
    public static final int URL_TYPE_MAIN = 3;
    public static final int URL_TYPE_QA  = 4;
    public static final int URL_TYPE_QA_MASTER=5;


    public static String getServiceUrl(int type) {
        String baseUrl = "http://mobileapi.ride.example";
        setBaseUrl(type);
        switch (type) {
            case URL_TYPE_TEMAI:
                baseUrl = "http://mobileapi.ride-test.example";
                break;
            case URL_TYPE_STAGE:
                baseUrl = "http://mobileapi-staging.ride-test.example";
                break;
            case URL_TYPE_QA:
                baseUrl = "http://mobileapi-qa.ride-test.example";
                break;
            case URL_TYPE_QA_MASTER:
                baseUrl = "http://mobileapi-qa-master.ride-test.example";
                break;
        }
        return baseUrl;
    }

    public static String getScannerUrl(int type) {
        // The values differ in form: production, test and QA end in /bike_no/, staging ends in a
        // bare slash, and QA master has no path.
        String scannerUrl = "http://url.ride.example/bike_no/";
        setBaseUrl(type);
        switch (type) {
            case URL_TYPE_TEMAI:
                scannerUrl = "http://url.ride-test.example/bike_no/";
                break;
            case URL_TYPE_STAGE:
                scannerUrl = "http://url-staging.ride-test.example/";
                break;
            case URL_TYPE_QA:
                scannerUrl = "http://url-qa.ride-test.example/bike_no/";
                break;
            case URL_TYPE_QA_MASTER:
                scannerUrl = "http://mobileapi-qa-master.ride-test.example";
                break;
        }
        return scannerUrl;
    }

    public static String getH5Url(int type) {
        String h5Url = "https://m.ride.example";
        // There is no URL_TYPE_TEMAI case here, so the test type gets the production H5 URL; QA
        // and QA master share one address.
        switch (type) {
            case URL_TYPE_STAGE:
                h5Url = "http://m-staging.ride-test.example";
                break;
            case URL_TYPE_QA:
                h5Url = "http://m-qa.ride-test.example";
                break;
            case URL_TYPE_QA_MASTER:
                h5Url = "http://m-qa.ride-test.example";
                break;

        }
        return h5Url;
    }


    public static String getMQUrl(int type) {
        // Every broker address uses plain TCP on port 1883, the standard unencrypted MQTT port.
        String h5Url = "tcp://mqtt.ride.example:1883";
        switch (type) {
            case URL_TYPE_TEMAI:
                h5Url = "tcp://mqtt.ride-test.example:1883";
                break;
            case URL_TYPE_STAGE:
                h5Url = "tcp://mqtt-staging.ride-test.example:1883";
                break;
            case URL_TYPE_QA:
                h5Url = "tcp://mqtt-qa.ride-test.example:1883";
                break;
            case URL_TYPE_QA_MASTER:
                h5Url = "tcp://mqtt-qa-master.ride-test.example:1883";
                break;

        }
        return h5Url;
    }

    public static void setBaseUrl(int type) {
    }
}
