/*
 * Carries a study-list record between components as a Parcel: the record's DBIndex comes first,
 * then rating, note, meta and the category ids. The Parcel constructor reads them back in that
 * same order, so the two must change together.
 */
package com.altatro.dict;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One study-list record (a word or a sentence) as the native customize store reports it.
 */
public class CustomizeListItem implements Parcelable {
	/** Record type of sentences; CustomizeManager.removeFromStudyList erases with it. */
	public static final int SENTENCE_RECORD_TYPE = -9999;
	public static final Parcelable.Creator CREATOR = new CustomizeListItemCreator();

	public DBIndex idx = new DBIndex();
	public int rating;
	public String note;
	public String meta;
	public ArrayList<Long> categoryTag = new ArrayList<Long>();

	public CustomizeListItem() {
	}

	public CustomizeListItem(Parcel in) {
		idx = DBIndex.CREATOR.createFromParcel(in);
		rating = in.readInt();
		note = in.readString();
		meta = in.readString();
		// The category ids travel as one long array, so a record with no categories writes an
		// empty array and reads back an empty list.
		long[] tags = in.createLongArray();
		for (long tag : tags) {
			categoryTag.add(tag);
		}
	}

	public boolean isSentenceLine() {
		return idx.RecordType == SENTENCE_RECORD_TYPE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		idx.writeToParcel(dest, flags);
		dest.writeInt(rating);
		dest.writeString(note);
		dest.writeString(meta);
		long[] tags = new long[categoryTag.size()];
		for (int i = 0; i < tags.length; i++) {
			tags[i] = categoryTag.get(i);
		}
		dest.writeLongArray(tags);
	}
}
