// Stand-in for the billing SDK's ScoresEntry (com.xiaomi.gamecenter.sdk.gam), a name and a score,
// which can't be had. Parcels in the order ScoresEntryCreator reads.
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoresEntry implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ScoresEntryCreator();

    String name;
    int score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(score);
    }
}
