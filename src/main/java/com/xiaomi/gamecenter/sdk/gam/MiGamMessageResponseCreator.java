/*
 * Rebuilds MiGamMessageResponse objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel reads resultCode and status as ints, then message and content as strings, then
 * a nested MiliaoInfo; newArray supplies typed arrays when whole arrays are read.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

final class MiGamMessageResponseCreator implements Parcelable.Creator {
    private static MiGamMessageResponse readResponse(Parcel parcel) {
        MiGamMessageResponse miGamMessageResponse = new MiGamMessageResponse();
        miGamMessageResponse.resultCode = parcel.readInt();
        miGamMessageResponse.status = parcel.readInt();
        miGamMessageResponse.message = parcel.readString();
        miGamMessageResponse.content = parcel.readString();
        miGamMessageResponse.miliaoInfo = (MiliaoInfo) parcel.readParcelable(MiliaoInfo.class.getClassLoader());
        return miGamMessageResponse;
    }

    private static MiGamMessageResponse[] newResponseArray(int size) {
        return new MiGamMessageResponse[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        MiGamMessageResponse miGamMessageResponse = new MiGamMessageResponse();
        miGamMessageResponse.resultCode = parcel.readInt();
        miGamMessageResponse.status = parcel.readInt();
        miGamMessageResponse.message = parcel.readString();
        miGamMessageResponse.content = parcel.readString();
        // readParcelable needs MiliaoInfo's class loader to resolve the class named in the parcel;
        // a null written by the sender comes back as null.
        miGamMessageResponse.miliaoInfo = (MiliaoInfo) parcel.readParcelable(MiliaoInfo.class.getClassLoader());
        return miGamMessageResponse;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MiGamMessageResponse[size];
    }
}
