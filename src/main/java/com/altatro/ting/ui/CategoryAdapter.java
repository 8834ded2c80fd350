/*
 * Backs the set-default-category dialog list. Rows are read from the native customize store
 * through JniApi on every call, and each row's checkbox marks the current default. Tapping a row
 * or its box hands the change to DefaultCheckListener. The binding flag is shared with that
 * listener, so state set during getView is not taken as a user choice.
 */
package com.altatro.ting.ui;

import android.content.Context;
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

final class CategoryAdapter extends BaseAdapter {
    final StudyCategorySetDefaultDialogFragment fragment;
    // False while a row is being bound, so programmatic check changes are ignored.
    boolean binding;
    Context context;

    public CategoryAdapter(StudyCategorySetDefaultDialogFragment studycategorysetdefaultdialogfragment, Context context) {
        this.fragment = studycategorysetdefaultdialogfragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count is queried from native code each time, so the list follows the store without
        // any local cache.
        return JniApi.getCusCategoryCount(JniApi.ptr_Customize());
    }

    @Override
    public final Object getItem(int i) {
        // A fresh CategoryItem is filled on each call; getView calls this once per row bind.
        CategoryItem categoryitem = new CategoryItem();
        JniApi.getCusCategoryItemAtPos(JniApi.ptr_Customize(), i, categoryitem);
        return categoryitem;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewgroup) {
        if (view == null)
            view = fragment.getActivity().getLayoutInflater().inflate(AppLayouts.categoryDefaultItem, viewgroup, false);
        TextView textview = (TextView) view.findViewById(ResourceIdsPrimary.categoryName);
        CheckBox checkbox = (CheckBox) view.findViewById(ResourceIdsPrimary.categoryCheckBox);
        // A recycled view still carries the previous row's listener while setChecked runs below;
        // with binding false, that listener returns early instead of changing the default.
        binding = false;
        final CategoryItem item = (CategoryItem) getItem(position);
        if (item.isDefault) {
            textview.setText(new StringBuilder().append(item.name).append(this.fragment.getString(ResourceIds.defaultCategorySuffix)).toString());
            checkbox.setChecked(true);
        } else {
            textview.setText(item.name);
            checkbox.setChecked(false);
        }
        // The new listener is attached only after the box reflects the item, so binding never
        // fires a change for this row.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setOnCheckedChangeListener(new DefaultCheckListener(this, item, checkbox));
        // A tap anywhere on the row toggles the box, which then goes through DefaultCheckListener
        // like a direct tap.
        view.setOnClickListener(new RowToggleListener(this, checkbox));
        binding = true;
        return view;
    }

}
