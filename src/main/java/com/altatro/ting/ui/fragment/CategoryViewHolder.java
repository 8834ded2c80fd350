/*
 * Holds the image, description and name views of one category row, so the adapter can rebind a
 * recycled row without looking them up again.
 */
package com.altatro.ting.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	final CategoryListAdapter adapter;

	ImageView imageView;

	TextView descriptionView;

	TextView nameView;

	CategoryViewHolder(CategoryListAdapter categoryListAdapter) {
		adapter = categoryListAdapter;
	}
}
