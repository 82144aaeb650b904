/*
 * Parcelable creator for GetSeAppListResult. createFromParcel passes the Parcel to the class's
 * Parcel constructor, and newArray returns a null-filled array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.GetSeAppListResult;

public final class GetSeAppListResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final GetSeAppListResult createFromParcel(Parcel in) {
        return new GetSeAppListResult(in);
    }

    @Override // android.os.Parcelable.Creator
    public final GetSeAppListResult[] newArray(int size) {
        return new GetSeAppListResult[size];
    }
}
