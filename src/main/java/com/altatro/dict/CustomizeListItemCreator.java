/*
 * Parcelable creator that rebuilds each CustomizeListItem through its Parcel constructor and
 * allocates arrays typed as CustomizeListItem of the requested size.
 */
package com.altatro.dict;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomizeListItemCreator implements Parcelable.Creator {
	private static CustomizeListItem createItem(Parcel in) {
		return new CustomizeListItem(in);
	}

	private static CustomizeListItem[] createArray(int size) {
		return new CustomizeListItem[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return new CustomizeListItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new CustomizeListItem[size];
	}
}
