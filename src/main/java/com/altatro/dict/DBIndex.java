/*
 * Moves a dictionary index through a Parcel as word, record type, description and the skip-history
 * flag. writeToParcel and the Parcel constructor must keep that order, and CustomizeListItem reads
 * its own index through CREATOR.
 */
package com.altatro.dict;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Index of one dictionary entry or study record; the native library fills and reads its fields.
 */
public class DBIndex implements Parcelable {
	public String word;
	public int RecordType;
	public String description;
	public boolean skipHistory;

	public DBIndex() {
	}

	DBIndex(Parcel in) {
		word = in.readString();
		RecordType = in.readInt();
		description = in.readString();
		// The flag travels as an int, 1 for true and 0 for false; any nonzero int reads back as
		// true.
		skipHistory = in.readInt() != 0;
	}

	public String getTitle() {
		return word;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(word);
		dest.writeInt(RecordType);
		dest.writeString(description);
		dest.writeInt(skipHistory ? 1 : 0);
	}

	public static final Parcelable.Creator<DBIndex> CREATOR = new Parcelable.Creator<DBIndex>() {
		public DBIndex createFromParcel(Parcel in) {
			return new DBIndex(in);
		}

		public DBIndex[] newArray(int size) {
			return new DBIndex[size];
		}
	};
}
