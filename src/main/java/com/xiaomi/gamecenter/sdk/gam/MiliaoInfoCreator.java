/*
 * Turns Parcel data back into MiliaoInfo objects: createFromParcel reads eleven strings into first
 * through eleventh, in that order, and newArray allocates MiliaoInfo arrays for typed-array reads.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

final class MiliaoInfoCreator implements Parcelable.Creator {
    private static MiliaoInfo readInfo(Parcel parcel) {
        MiliaoInfo miliaoInfo = new MiliaoInfo();
        miliaoInfo.first = parcel.readString();
        miliaoInfo.second = parcel.readString();
        miliaoInfo.third = parcel.readString();
        miliaoInfo.fourth = parcel.readString();
        miliaoInfo.fifth = parcel.readString();
        miliaoInfo.sixth = parcel.readString();
        miliaoInfo.seventh = parcel.readString();
        miliaoInfo.eighth = parcel.readString();
        miliaoInfo.ninth = parcel.readString();
        miliaoInfo.tenth = parcel.readString();
        miliaoInfo.eleventh = parcel.readString();
        return miliaoInfo;
    }

    private static MiliaoInfo[] newInfoArray(int size) {
        return new MiliaoInfo[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        MiliaoInfo miliaoInfo = new MiliaoInfo();
        // The read order must match the sender's write order exactly; the strings carry no field
        // names, so a swapped write would put values into the wrong fields. Any of the eleven can
        // come back null.
        miliaoInfo.first = parcel.readString();
        miliaoInfo.second = parcel.readString();
        miliaoInfo.third = parcel.readString();
        miliaoInfo.fourth = parcel.readString();
        miliaoInfo.fifth = parcel.readString();
        miliaoInfo.sixth = parcel.readString();
        miliaoInfo.seventh = parcel.readString();
        miliaoInfo.eighth = parcel.readString();
        miliaoInfo.ninth = parcel.readString();
        miliaoInfo.tenth = parcel.readString();
        miliaoInfo.eleventh = parcel.readString();
        return miliaoInfo;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MiliaoInfo[size];
    }
}
