/*
 * Parcelable creator that rebuilds GamMetaInfo key-value records from a parcel and sizes arrays of
 * them.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

final class GamMetaInfoCreator implements Parcelable.Creator {
    GamMetaInfoCreator() {
    }

    private static GamMetaInfo readGamMetaInfo(Parcel in) {
        GamMetaInfo result = new GamMetaInfo();
        // The key is read before the value, so the writing side must put the two strings in that
        // same order; either may come back null.
        result.key = in.readString();
        result.value = in.readString();
        return result;
    }

    private static GamMetaInfo[] newGamMetaInfoArray(int size) {
        return new GamMetaInfo[size];
    }

    @Override
    public final Object[] newArray(int size) {
        return newGamMetaInfoArray(size);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return readGamMetaInfo(in);
    }
}
