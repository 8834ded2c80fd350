// Stand-in for the billing SDK's MiBuyInfoOnline (com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline), an online purchase order, which can't be
// had. Only the bundled gam package's binder calls use it: it carries nothing, it only parcels.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiBuyInfoOnline implements Parcelable {
    public static final Parcelable.Creator<MiBuyInfoOnline> CREATOR = new Parcelable.Creator<MiBuyInfoOnline>() {
        @Override
        public MiBuyInfoOnline createFromParcel(Parcel in) {
            return new MiBuyInfoOnline();
        }

        @Override
        public MiBuyInfoOnline[] newArray(int size) {
            return new MiBuyInfoOnline[size];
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
