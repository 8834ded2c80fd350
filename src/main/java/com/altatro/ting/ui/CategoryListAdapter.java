/*
 * Binds the custom study categories, read from the native customize store through JniApi, to list
 * rows. Count and items are re-read from native storage on every call, so a notifyDataSetChanged
 * call shows the latest categories. Each row shows the name, a "more" control that opens the
 * context menu, and a checkbox tied to the categoryTag set of the entry being edited, unless the
 * activity is in managing mode.
 */
package com.altatro.ting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altatro.dict.CategoryItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;

// 类别列表适配器
final class CategoryListAdapter extends BaseAdapter {
    final StudyCategoryListActivity activity;

    Context context;

    public CategoryListAdapter(StudyCategoryListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return JniApi.getCusCategoryCount(JniApi.ptr_Customize());
    }

    @Override
    public Object getItem(int position) {

        // Builds a fresh CategoryItem on each call and has native code fill it for this position,
        // so callers never share or cache an item.
        CategoryItem item = new CategoryItem();
        JniApi.getCusCategoryItemAtPos(JniApi.ptr_Customize(), position, item);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because items carry no stable id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated only when none is offered, and the remaining
        // steps rebind every field.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(AppLayouts.studyCategoryItem, parent, false);
        }

        TextView categoryName = (TextView) convertView.findViewById(ResourceIdsPrimary.categoryName);
        CategoryItem item = (CategoryItem) getItem(position);
        // Default categories get a localized suffix after their name; the others show the bare
        // name.
        if (item.isDefault) {
            categoryName.setText(item.name + activity.getString(ResourceIds.defaultCategorySuffix));
        } else
            categoryName.setText(item.name);

        View categoryItemMore = convertView.findViewById(ResourceIdsPrimary.categoryItemMore);
        categoryItemMore.setOnClickListener(new CategoryItemClickListener(this, item));

        CheckBox checkbox = (CheckBox) convertView.findViewById(ResourceIdsPrimary.categoryCheckbox);

        // In managing mode the checkbox is hidden and no row click listener is set, leaving only
        // the "more" control and the long press.
        if (activity.managing) {
            checkbox.setVisibility(View.GONE);
        } else {

            checkbox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked so that binding a recycled row to
            // another item does not fire the previous item's listener.
            checkbox.setOnCheckedChangeListener(null);

            // The box is checked only when the edited entry's category tags already hold this
            // category's id.
            checkbox.setChecked(activity.customizeListItem.categoryTag.contains(item.id));

            checkbox.setOnCheckedChangeListener(new CategoryCheckListener(this, item, checkbox));

            convertView.setOnClickListener(new CheckBoxToggleListener(this, checkbox));
        }

        convertView.setOnLongClickListener(new ContextMenuLongClickListener(this));
        return convertView;
    }

}
