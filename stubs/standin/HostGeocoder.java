// Not a stand-in of its own: the way the stand-ins of Amap's online services (reverse geocoding, input tips, POI
// search, a location's address) reach the host's own android.location.Geocoder. Without one
// (Geocoder.isPresent() false) or when it fails (IOException), they get null.
package standin;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class HostGeocoder {
    private HostGeocoder() {
    }

    /** The host's first address for the point. */
    public static Address at(Context context, double latitude, double longitude) {
        List<Address> addresses = ask(context, geocoder -> geocoder.getFromLocation(latitude, longitude, 1));
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
    }

    /** The host's places for the keyword, asked after the city when one is given. */
    public static List<Address> named(Context context, String keyword, String city, int max) {
        String name = city == null ? keyword : city + keyword;
        return ask(context, geocoder -> geocoder.getFromLocationName(name, max));
    }

    private static List<Address> ask(Context context, Question question) {
        try {
            return Geocoder.isPresent() ? question.ask(new Geocoder(context, Locale.CHINA)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private interface Question {
        List<Address> ask(Geocoder geocoder) throws IOException;
    }
}
