/*
 * Retrofit converter that reads a response body with a Gson type adapter. When the result is a
 * RespResult with a nonzero status, it throws an exception chosen by the status code instead of
 * returning the result. The security code also forces a refresh of the RSA key manager. The
 * account-stop codes may rewrite the message to show the configured contact number. The body is
 * closed on both the success and the failure path.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.welbetia.library.KLog;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.crypto.SecureRsaKeyManager;
import com.evmera.base.net.exception.BikeHasNoPowerError;
import com.evmera.base.net.exception.BikeNoLocationError;
import com.evmera.base.net.exception.CanNotStopErrorException;
import com.evmera.base.net.exception.FollowParkingRuleAndTakePhotoError;
import com.evmera.base.net.exception.InsufficientBalanceError;
import com.evmera.base.net.exception.OutsideAreaLockPayForDispatchFeeError;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.net.exception.StopOrderOutParkingError;
import com.evmera.base.net.exception.TokenErrorException;
import com.evmera.base.net.exception.UserIsStopErrorException;
import com.evmera.base.net.exception.UserNotLoginErrorException;
import com.evmera.util.StringHelper;

import java.io.IOException;
import java.util.regex.Matcher;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Log tag used only when the message rewrite below runs out of memory.
     */
    public static final String TAG = "GsonResponseBC";
    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override // retrofit2.Converter
    public T convert(ResponseBody value) throws IOException {
        // Creating the reader through Gson applies that Gson instance's reader settings to the
        // body's character stream.
        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
        T result;
        try {
            result = this.typeAdapter.read(jsonReader);
            // Results that are not RespResult pass through unchecked, and a RespResult with status
            // 0 counts as success.
            if (result instanceof RespResult) {
                RespResult status = (RespResult) result;
                if (status.getStatus() != 0) {
                    // Every branch throws, so only the first one whose code matches takes effect.
                    if (status.getStatus() == ErrorCode.kTokenInvalid.getCode()) {
                        throw new TokenErrorException(status.getStatus(), status.getMsg());
                    }
                    if (status.getStatus() == ErrorCode.kUnLogin.getCode()) {
                        throw new UserNotLoginErrorException(status.getStatus(), status.getMsg());
                    }
                    if (status.getStatus() == ErrorCode.kSecurityInvalid.getCode()) {
                        // The key manager is refreshed before this call still fails with a plain
                        // RespException.
                        SecureRsaKeyManager.INSTANCE.forceRefresh();
                        throw new RespException(status.getStatus(), status.getMsg());
                    }
                    // Four account-related codes share UserIsStopErrorException, carrying a
                    // message that may be rewritten.
                    if (status.getStatus() == ErrorCode.kIDisStop.getCode() || status.getStatus() == ErrorCode.kBikeAmountHasBeenDisabled.getCode() || status.getStatus() == ErrorCode.kAccountHasBeenBaned.getCode() || status.getStatus() == ErrorCode.kBikeAmountHasBeenCanceled.getCode()) {
                        String msg = status.getMsg();
                        AppBaseConfigInfo appBaseConfigInfo = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo();
                        // The rewrite runs only when base info exists and both the contact number
                        // and the message are non-empty; otherwise the server message is used
                        // unchanged.
                        if (!(appBaseConfigInfo.getBaseInfo() == null || StringHelper.isEmpty(appBaseConfigInfo.getBaseInfo().getContactTel()) || StringHelper.isEmpty(msg))) {
                            // Each run of digits, '|' or '-' is replaced. With contact 400-1,
                            // "call 123-456 now" becomes "call 400-1 now", and quoteReplacement
                            // keeps any '$' or '\' in the number literal.
                            try {
                                // swap any phone number in the message for the configured contact number
                                msg = msg.replaceAll("[\\d|-]+", Matcher.quoteReplacement(appBaseConfigInfo.getBaseInfo().getContactTel()));
                            } catch (OutOfMemoryError e) {
                                // If memory runs out mid-rewrite, the error is logged and msg
                                // keeps its earlier value.
                                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                            }
                        }
                        throw new UserIsStopErrorException(status.getStatus(), msg);
                    }
                    // Three parking codes share CanNotStopErrorException, and two parking-rule
                    // codes later share FollowParkingRuleAndTakePhotoError; each of the other
                    // branches maps a single code.
                    if (status.getStatus() == ErrorCode.kCanNotStop.getCode() || status.getStatus() == ErrorCode.kOutsideParkingLockPayForDispatchFee.getCode() || status.getStatus() == ErrorCode.kOutsideParkingLockApplyParkingPhoto.getCode()) {
                        throw new CanNotStopErrorException(status.getStatus(), status.getMsg());
                    } else if (status.getStatus() == ErrorCode.kBikeNoLocation.getCode()) {
                        throw new BikeNoLocationError(status.getStatus(), status.getMsg());
                    } else if (status.getStatus() == ErrorCode.kInsufficientBalance.getCode()) {
                        throw new InsufficientBalanceError(status.getStatus(), status.getMsg());
                    } else if (status.getStatus() == ErrorCode.kStopOrderOutParking.getCode()) {
                        throw new StopOrderOutParkingError(status.getStatus(), status.getMsg());
                    } else if (status.getStatus() == ErrorCode.kFollowParkingRuleAndTakePhoto.getCode() || status.getStatus() == ErrorCode.kTurnBicycleAndParking.getCode()) {
                        throw new FollowParkingRuleAndTakePhotoError(status.getStatus(), status.getMsg());
                    } else if (status.getStatus() == ErrorCode.kBikeHasNoPower.getCode()) {
                        throw new BikeHasNoPowerError(status.getStatus(), status.getMsg());
                    } else if (status.getStatus() == ErrorCode.kOutsideAreaLockPayForDispatchFee.getCode()) {
                        throw new OutsideAreaLockPayForDispatchFeeError(status.getStatus(), status.getMsg());
                    } else {
                        // Any remaining nonzero status becomes a generic RespException with the
                        // server's code and message.
                        throw new RespException(status.getStatus(), status.getMsg());
                    }
                }
            }
        } catch (Throwable th) {
            // This catch also sees the status exceptions thrown above, so the body is closed
            // before any of them propagates.
            try {
                value.close();
            } catch (Throwable result2) {
                // A close failure is attached as suppressed, so the original throwable is still
                // the one rethrown.
                th.addSuppressed(result2);
            }
            throw th;
        }
        // On success the body is closed only after the adapter has finished reading it.
        value.close();
        return result;
    }
}
