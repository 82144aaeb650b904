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

import java.util.List;
import java.util.Locale;

/**
 * Where the host puts the device: a GPS fix the app may read and the address that the host's
 * geocoder gives for it, online. Used as a shadow of Geocoder (@Config(shadows = HostPlace.class)).
 */
@Implements(Geocoder.class)
public class HostPlace {

    private static Address address;

    /** Grants the app location, reports a GPS fix there, names the place, and brings the network up. */
    public static void at(double latitude, double longitude, String province, String city, String district) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        address = new Address(Locale.CHINA);
        address.setAddressLine(0, province + city + district);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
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

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? List.of() : List.of(address);
    }
}
