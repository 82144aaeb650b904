package standin.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.net.ConnectivityManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Where the host puts the device: a GPS fix the app may read and the address that the host's
 * geocoder gives for it, online, and the places of its city that the geocoder finds by name. Used as
 * a shadow of Geocoder (@Config(shadows = HostPlace.class)).
 */
@Implements(Geocoder.class)
public class HostPlace {

    private static Address address;
    private static final List<Address> places = new ArrayList<>();

    /** Grants the app location, reports a GPS fix there, names the place, and brings the network up. */
    public static void at(double latitude, double longitude, String province, String city, String district) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        address = place(null, latitude, longitude, province, city, district);
        places.clear();
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** A place of that name in the device's province, city and district, found by name until the device moves. */
    public static void knows(String name, double latitude, double longitude) {
        places.add(place(name, latitude, longitude, address.getAdminArea(), address.getLocality(), address.getSubLocality()));
    }

    private static Address place(String name, double latitude, double longitude, String province, String city, String district) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setAddressLine(0, province + city + district + Objects.toString(name, ""));
        place.setAdminArea(province);
        place.setLocality(city);
        place.setSubLocality(district);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return place;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? List.of() : List.of(address);
    }

    /** The known places whose city and name, written together, hold the name asked. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return places.stream().filter(p -> (p.getLocality() + p.getFeatureName()).contains(locationName))
                .limit(maxResults).collect(Collectors.toList());
    }
}
