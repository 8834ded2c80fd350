/*
 * Reads ScoresEntry objects back from a Parcel as a name string followed by an int score, and
 * allocates ScoresEntry arrays for typed-array reads.
 */
package com.xiaomi.gamecenter.sdk.gam;

import android.os.Parcel;
import android.os.Parcelable;

final class ScoresEntryCreator implements Parcelable.Creator {
    private static ScoresEntry readEntry(Parcel parcel) {
        ScoresEntry scoresEntry = new ScoresEntry();
        scoresEntry.name = parcel.readString();
        scoresEntry.score = parcel.readInt();
        return scoresEntry;
    }

    private static ScoresEntry[] newEntryArray(int size) {
        return new ScoresEntry[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ScoresEntry scoresEntry = new ScoresEntry();
        // The name is read before the score because the parcel is consumed in order; a name
        // written as null reads back as null.
        scoresEntry.name = parcel.readString();
        scoresEntry.score = parcel.readInt();
        return scoresEntry;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ScoresEntry[size];
    }
}
