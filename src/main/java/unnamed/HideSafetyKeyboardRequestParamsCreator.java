/*
 * Parcelable creator for HideSafetyKeyboardRequestParams. createFromParcel passes the Parcel to
 * the class's Parcel constructor, and newArray returns a null-filled array of the requested length
 * for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.HideSafetyKeyboardRequestParams;

public final class HideSafetyKeyboardRequestParamsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final HideSafetyKeyboardRequestParams createFromParcel(Parcel in) {
        return new HideSafetyKeyboardRequestParams(in);
    }

    @Override // android.os.Parcelable.Creator
    public final HideSafetyKeyboardRequestParams[] newArray(int size) {
        return new HideSafetyKeyboardRequestParams[size];
    }
}
