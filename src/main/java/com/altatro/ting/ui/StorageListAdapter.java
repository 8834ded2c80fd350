/*
 * Shows one row per entry of the activity's storagePaths, each with the path, a space summary from
 * ArticleFileUtil and a checkbox that is ticked and disabled for defaultPath. Rows reuse views
 * through StorageViewHolder and attach a StorageCheckListener bound to their position.
 */
package com.altatro.ting.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.util.ArticleFileUtil;

final class StorageListAdapter extends BaseAdapter {

    final SwitchLocalStorageActivity activity;

    StorageListAdapter(SwitchLocalStorageActivity switchlocalstorageactivity) {
        this.activity = switchlocalstorageactivity;
    }

    @Override
    public final int getCount() {
        return activity.storagePaths.size();
    }

    @Override
    public final Object getItem(int i) {
        // The item is just the position; callers read the path from storagePaths.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewgroup) {
        StorageViewHolder viewholder;
        if (view == null) {
            // The row is inflated without a parent; its views are looked up once and kept in the
            // holder stored as the tag.
            view = activity.getLayoutInflater().inflate(AppLayouts.storageItem, null, false);
            viewholder = new StorageViewHolder(this);
            viewholder.title = (TextView) view.findViewById(ResourceIdsPrimary.storagePath);
            viewholder.path = (TextView) view.findViewById(ResourceIdsPrimary.storageSummary);
            viewholder.checkBox = (CheckBox) view.findViewById(ResourceIdsPrimary.storageCheckBox);
            view.setTag(viewholder);
        } else {
            viewholder = (StorageViewHolder) view.getTag();
        }
        viewholder.title.setText((CharSequence) activity.storagePaths.get(position));
        viewholder.path.setText(ArticleFileUtil.getStorageSpace((String) activity.storagePaths.get(position)));
        // Removing the old listener first keeps setChecked below from firing a recycled row's
        // listener for its previous position.
        viewholder.checkBox.setOnCheckedChangeListener(null);
        // The current root cannot be unticked or chosen again, and every other row starts
        // unticked, so ticking one is always a change.
        if (activity.defaultPath.equals(activity.storagePaths.get(position))) {
            viewholder.checkBox.setChecked(true);
            viewholder.checkBox.setEnabled(false);
        } else {
            viewholder.checkBox.setChecked(false);
            viewholder.checkBox.setEnabled(true);
        }
        viewholder.checkBox.setOnCheckedChangeListener(new StorageCheckListener(this, position));
        return view;
    }

}
