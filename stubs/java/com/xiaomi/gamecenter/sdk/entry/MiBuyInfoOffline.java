// Stand-in for the billing SDK's MiBuyInfoOffline (com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline), an offline purchase order, which can't be
// had. Only the bundled gam package's binder calls use it: it carries nothing, it only parcels.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiBuyInfoOffline implements Parcelable {
    public static final Parcelable.Creator<MiBuyInfoOffline> CREATOR = new Parcelable.Creator<MiBuyInfoOffline>() {
        @Override
        public MiBuyInfoOffline createFromParcel(Parcel in) {
            return new MiBuyInfoOffline();
        }

        @Override
        public MiBuyInfoOffline[] newArray(int size) {
            return new MiBuyInfoOffline[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
