/*
 * Adapter that renders the categories list of CategoryListFragment as rows with a name, a
 * description and an image. Rows are recycled through a CategoryViewHolder kept in each view's
 * tag, so recycled rows need no new view lookups. Two category ids that match error constants get
 * bundled drawables, and every other category's image is loaded by the activity helper from its
 * img value.
 */
package com.altatro.ting.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.dict.AppConstants;
import com.altatro.ting.AppDrawables;
import com.altatro.ting.AppIds;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.io.model.ChannelCategory;

public final class CategoryListAdapter extends BaseAdapter {
	public CategoryListAdapter(
			CategoryListFragment categoryListFragment) {
		categoryFragment = categoryListFragment;
	}

	/**
	 * The row count is read live from the fragment's categories list, so that list must be
	 * non-null when the ListView asks.
	 */
	public final int getCount() {
		return categoryFragment.categories.size();
	}

	/**
	 * There is no item object and every id is 0, so callers must look up categories by position in
	 * the fragment's list.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		ChannelCategory channelCategory = categoryFragment.categories
				.get(position);

		View itemView = null;
		CategoryViewHolder holder = null;

		// A recycled view is reused only when its tag's class is exactly CategoryViewHolder, so
		// views from other adapters or without a tag are replaced.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag().getClass() == CategoryViewHolder.class) {
			holder = (CategoryViewHolder) convertView.getTag();
			itemView = convertView;
		}

		// Inflating with a null parent and false makes a detached row that the ListView attaches
		// itself.
		if (itemView == null)
			itemView = categoryFragment.getSherlockActivity()
					.getLayoutInflater()
					.inflate(AppLayouts.category_item, null, false);
		// Child views are looked up only for a new holder; a reused holder keeps the references it
		// stored earlier.
		if (holder == null) {
			holder = new CategoryViewHolder(this);
			holder.nameView = (TextView) itemView
					.findViewById(AppIds.name);
			holder.descriptionView = (TextView) itemView
					.findViewById(AppIds.description);
			holder.imageView = (ImageView) itemView
					.findViewById(AppIds.category_image);
		}

		holder.nameView.setText(channelCategory.name);
		holder.descriptionView.setText(channelCategory.description);

		// Error ids are checked before the helper, so they show a bundled drawable and never start
		// a remote image load.
		if (channelCategory.id.equals(AppConstants.ERROR_CODE_1024))
			holder.imageView.setImageDrawable(categoryFragment
					.getSherlockActivity().getResources()
					.getDrawable(AppDrawables.ic_category_error_1024));
		else if (channelCategory.id.equals(AppConstants.ERROR_CODE_1025))
			holder.imageView.setImageDrawable(categoryFragment
					.getSherlockActivity().getResources()
					.getDrawable(AppDrawables.ic_category_error_1025));
		else if (EudicApplication.obtainActivityHelper(
				categoryFragment.getSherlockActivity()) != null)
			EudicApplication
					.obtainActivityHelper(
							categoryFragment.getSherlockActivity()).loadImage(
							channelCategory.img, holder.imageView);

		// Storing the holder in the tag lets the next getView call for this view find it through
		// the reuse check.
		itemView.setTag(holder);

		return itemView;
	}

	/**
	 * The fragment that owns the categories list; it also supplies the activity used for
	 * inflating, resources and image loading.
	 */
	final CategoryListFragment categoryFragment;

	/**
	 * Builds or rebinds one category row with the same steps as getView: it reuses a tagged
	 * holder, inflates otherwise, sets the name and description, then picks an error drawable or a
	 * remote image.
	 */
	private View bindCategoryView(View view, ChannelCategory channelcategory) {
		View itemView = null;
		CategoryViewHolder categoryViewHolder = null;
		if (view != null && view.getTag() != null && view.getTag().getClass() == CategoryViewHolder.class) {
			categoryViewHolder = (CategoryViewHolder) view.getTag();
			itemView = view;
		}
		if (itemView == null) {
			itemView = categoryFragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.category_item, null, false);
		}
		if (categoryViewHolder == null) {
			categoryViewHolder = new CategoryViewHolder(this);
			categoryViewHolder.nameView = (TextView) itemView.findViewById(AppIds.name);
			categoryViewHolder.descriptionView = (TextView) itemView.findViewById(AppIds.description);
			categoryViewHolder.imageView = (ImageView) itemView.findViewById(AppIds.category_image);
		}
		categoryViewHolder.nameView.setText(channelcategory.name);
		categoryViewHolder.descriptionView.setText(channelcategory.description);
		if (channelcategory.id.equals(AppConstants.ERROR_CODE_1024)) {
			categoryViewHolder.imageView.setImageDrawable(categoryFragment.getSherlockActivity().getResources().getDrawable(AppDrawables.ic_category_error_1024));
		} else if (channelcategory.id.equals(AppConstants.ERROR_CODE_1025)) {
			categoryViewHolder.imageView.setImageDrawable(categoryFragment.getSherlockActivity().getResources().getDrawable(AppDrawables.ic_category_error_1025));
		} else if (EudicApplication.obtainActivityHelper(categoryFragment.getSherlockActivity()) != null) {
			EudicApplication.obtainActivityHelper(categoryFragment.getSherlockActivity()).loadImage(channelcategory.img, categoryViewHolder.imageView);
		}
		itemView.setTag(categoryViewHolder);
		return itemView;
	}
}
