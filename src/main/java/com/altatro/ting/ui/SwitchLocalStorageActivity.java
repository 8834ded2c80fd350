/*
 * Lets the user choose which external storage root holds the app's local data. onCreate lists the
 * roots from StorageRootLister, takes the default from AppConstants.MAIN_LOCAL_ROOT_PATH, and
 * sends item clicks to StorageItemClickListener. onStoragePathSelected asks the user to confirm
 * the move, and showWarningDialog asks for a restart. Neither dialog can be dismissed with Back.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.dict.AppConstants;
import com.altatro.dict.util.StorageRootLister;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;

import java.util.List;

public class SwitchLocalStorageActivity extends BaseActivity {
    private ListView listView;
    /**
     * Package-visible, so the helper classes built with this activity can use the candidate roots,
     * the default root and the chosen root.
     */
    List<String> storagePaths;
    String defaultPath;
    String selectedPath;
    StorageListAdapter adapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.switch_local_storage);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mActionBar.setTitle(getString(ResourceIds.switch_local_storage_title));
        getSupportActionBar().setHomeButtonEnabled(true);

        storagePaths = StorageRootLister.getExternalStorageDirs();
        defaultPath = AppConstants.MAIN_LOCAL_ROOT_PATH;
        listView = (ListView) findViewById(ResourceIdsPrimary.storage_list);
        listView.setFastScrollEnabled(true);

        final ColorDrawable sage = new ColorDrawable(getResources().getColor(
                DrawableRes.storage_list_divider));
        listView.setDivider(sage);
        // The divider height is in pixels.
        listView.setDividerHeight(2);
        adapter = new StorageListAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new StorageItemClickListener(this));
    }

    void onStoragePathSelected() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(ResourceIds.storage_move_title));
        // Not cancelable, so the user must pick confirm (MoveStorageConfirmListener) or cancel
        // (DismissRefreshListener).
        builder.setMessage(getString(ResourceIds.storage_move_message))
                .setCancelable(false)
                .setPositiveButton(getString(ResourceIds.confirm),
                        new MoveStorageConfirmListener(this))
                .setNegativeButton(getString(ResourceIds.cancel),new DismissRefreshListener(this));

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers only a confirm button and no cancel, so the only way out is through
     * SwitchRestartListener.
     */
    void showWarningDialog(){
        new AlertDialog.Builder(this).setTitle(getString(ResourceIds.storage_warning_title))
        .setMessage(getString(ResourceIds.storage_restart_message))
        .setCancelable(false)
        .setPositiveButton(getString(ResourceIds.confirm),new SwitchRestartListener(this))
        .show();
    }
}
