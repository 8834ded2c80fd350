// Stand-in for the billing SDK's GamMetaInfo (com.xiaomi.gamecenter.sdk.gam), a key and a value,
// which can't be had. Parcels in the order GamMetaInfoCreator reads.
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

public class GamMetaInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new GamMetaInfoCreator();

    String key;
    String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(value);
    }
}
