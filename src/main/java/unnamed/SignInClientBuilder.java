/*
 * Api client builder for the sign-in API. Its buildClient casts the untyped options argument to
 * zac and reads the static SignInClientImpl.zaa.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.signin.zac;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // An options object of any other type fails here with ClassCastException before the static
        // field is read.
        zac options = (zac) obj;
        int i = SignInClientImpl.zaa;
        throw null;
    }
}
