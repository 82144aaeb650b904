/*
 * Flutter webview proxy API that exposes an Android SslError. The certificate and URL are read
 * straight from the error. hasError maps an SslErrorType to SslError's integer code and asks the
 * error whether it contains it. getPrimaryError maps the primary code back to the enum, reporting
 * codes outside 0 to 5 as UNKNOWN.
 */
package unnamed;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import androidx.annotation.NonNull;

import io.flutter.plugins.webviewflutter.PigeonApiSslError;
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar;
import io.flutter.plugins.webviewflutter.SslErrorType;

public class SslErrorProxyApi extends PigeonApiSslError {

    public SslErrorProxyApi(@NonNull ProxyApiRegistrar proxyApiRegistrar) {
        super(proxyApiRegistrar);
    }

    @Override // io.flutter.plugins.webviewflutter.PigeonApiSslError
    @NonNull
    public ProxyApiRegistrar getPigeonRegistrar() {
        // Narrowing here lets hasError use the registrar's own method without a cast at the call
        // site.
        return (ProxyApiRegistrar) super.getPigeonRegistrar();
    }

    @Override // io.flutter.plugins.webviewflutter.PigeonApiSslError
    @NonNull
    public SslCertificate certificate(@NonNull SslError pigeon_instance) {
        return pigeon_instance.getCertificate();
    }

    @Override // io.flutter.plugins.webviewflutter.PigeonApiSslError
    @NonNull
    public String url(@NonNull SslError pigeon_instance) {
        return pigeon_instance.getUrl();
    }

    @Override // io.flutter.plugins.webviewflutter.PigeonApiSslError
    public boolean hasError(@NonNull SslError pigeon_instance, @NonNull SslErrorType error) {
        // These numbers are SslError's constants: 0 not yet valid, 1 expired, 2 ID mismatch, 3
        // untrusted, 4 date invalid and 5 invalid.
        int primaryError;
        switch (error) {
            case DATE_INVALID:
                primaryError = 4;
                break;
            case EXPIRED:
                primaryError = 1;
                break;
            case ID_MISMATCH:
                primaryError = 2;
                break;
            case INVALID:
                primaryError = 5;
                break;
            case NOT_YET_VALID:
                primaryError = 0;
                break;
            case UNTRUSTED:
                primaryError = 3;
                break;
            case UNKNOWN:
                // UNKNOWN has no code to query, so the value the registrar's a method returns for
                // this type is thrown instead.
                throw getPigeonRegistrar().a(error);
            default:
                // Any other enum value queries -1, which lies outside the 0 to 5 codes used above.
                primaryError = -1;
                break;
        }
        return pigeon_instance.hasError(primaryError);
    }

    @Override // io.flutter.plugins.webviewflutter.PigeonApiSslError
    @NonNull
    public SslErrorType getPrimaryError(@NonNull SslError pigeon_instance) {
        // For example, code 4 returns DATE_INVALID, while 6 or -1 falls through every check to
        // UNKNOWN.
        int primaryError = pigeon_instance.getPrimaryError();
        if (primaryError == 0) {
            return SslErrorType.NOT_YET_VALID;
        }
        if (primaryError == 1) {
            return SslErrorType.EXPIRED;
        }
        if (primaryError == 2) {
            return SslErrorType.ID_MISMATCH;
        }
        if (primaryError == 3) {
            return SslErrorType.UNTRUSTED;
        }
        if (primaryError == 4) {
            return SslErrorType.DATE_INVALID;
        }
        return primaryError != 5 ? SslErrorType.UNKNOWN : SslErrorType.INVALID;
    }
}
