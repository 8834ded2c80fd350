// Stand-in for the billing SDK's MiliaoInfo (com.xiaomi.gamecenter.sdk.gam), eleven strings of a
// messenger account, which can't be had. Parcels in the order MiliaoInfoCreator reads.
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

public class MiliaoInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MiliaoInfoCreator();

    String first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (String s : new String[] {first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh}) {
            out.writeString(s);
        }
    }
}
