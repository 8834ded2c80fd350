/*
 * Shows the study categories in a list and lets the user add, rename, delete and mark a default
 * category. It works as a picker, or as a manager when the "isMng" extra is non-empty. Dialog
 * buttons and menu actions hand work to small listener classes built with this activity, which
 * reach back through its package-visible fields and methods such as showEditDialog and noOp.
 * Leaving by Back or by the home button returns RESULT_OK with the CustomizeListItem that was
 * received.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.CategoryItem;
import com.altatro.dict.CustomizeListItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;

public class StudyCategoryListActivity extends BaseActivity implements
        View.OnCreateContextMenuListener {
    /**
     * Menu item ids: the options menu uses MENU_ADD and MENU_CHOOSE_DEFAULT, and the long-press
     * context menu uses the other three.
     */
    private static final int MENU_ADD = 100;
    private static final int MENU_DELETE = 101;
    private static final int MENU_EDIT = 102;
    private static final int MENU_SET_DEFAULT = 103;
    private static final int MENU_CHOOSE_DEFAULT = 105;
    ListView listView;
    /**
     * True when launched with a non-empty "isMng" extra; it hides the add button and drops the
     * set-default context entry.
     */
    boolean managing;
    /**
     * Taken from the launching intent and handed back unchanged in onBackPressed.
     */
    CustomizeListItem customizeListItem;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.study_category_list);
        customizeListItem = getIntent().getParcelableExtra(
                "CustomizeListItem");
        listView = (ListView) findViewById(ResourceIdsPrimary.category_list);
        // Registers this activity so that a long press on a row builds the context menu in
        // onCreateContextMenu.
        listView.setOnCreateContextMenuListener(this);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportActionBar().setHomeButtonEnabled(true);

        listView.setAdapter(new CategoryListAdapter(this, StudyCategoryListActivity.this));

        final Button add = (Button) findViewById(ResourceIdsPrimary.category_add_button);
        add.setOnClickListener(new StudyCategoryAddClickListener(this));

        // Any non-empty value counts, so "1" and "0" both give managing mode; a missing or empty
        // extra gives picker mode.
        managing = !TextUtils.isEmpty(getIntent().getStringExtra(
                "isMng"));
        add.setVisibility(managing ? View.GONE : View.VISIBLE);
        if (managing) {
            getSupportActionBar().setTitle(getString(ResourceIds.study_category_manage_title));
        } else {
            getSupportActionBar().setTitle(getString(ResourceIds.study_category_pick_title));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Add is always placed in the action bar, even in managing mode where the on-screen add
        // button is hidden.
        MenuItem item = menu.add(0, MENU_ADD, 0, ResourceIds.category_add)
                .setIcon(DrawableIds.ic_menu_add);

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menu.add(0, MENU_CHOOSE_DEFAULT, 0, getString(ResourceIds.category_choose_default)).setIcon(DrawableIds.ic_menu_default)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            // A null category makes showEditDialog create a new one.
            showEditDialog(null);
        } else if (item.getItemId() == MENU_CHOOSE_DEFAULT) {            
            StudyCategorySetDefaultDialogFragment dialog = StudyCategorySetDefaultDialogFragment.newInstance();
            // The fragment keeps this listener in a field, so it is set before the dialog is
            // shown.
            dialog.setListener(new StudyCategoryChangeListener(this));
            dialog.show(getSupportFragmentManager(), "");

        } else if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        // MENU_ADD and MENU_CHOOSE_DEFAULT still fall through to the superclass; only home returns
        // true directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        // If the menu already holds visible items, return so the entries are not added a second
        // time.
        if (menu.hasVisibleItems()) {
            return;
        }
        menu.add(0, MENU_DELETE, 0, ResourceIds.delete);
        menu.add(0, MENU_EDIT, 0, ResourceIds.edit);
        if (!managing) {
            menu.add(0, MENU_SET_DEFAULT, 0, ResourceIds.category_set_default);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Asks the user to confirm erasing; cancel goes to StudyCategoryNoOpClickListener and OK goes
     * to StudyCategoryEraseClickListener.
     */
    void noOp() {
        new AlertDialog.Builder(StudyCategoryListActivity.this)
                .setTitle(ResourceIds.category_erase_confirm)
                .setNegativeButton(android.R.string.cancel,new StudyCategoryNoOpClickListener(this))

                .setPositiveButton(android.R.string.ok,
                        new StudyCategoryEraseClickListener(this)).show();
    }

    @Override
    public boolean onContextItemSelected(final android.view.MenuItem item) {
        // info.position is the long-pressed row, used to fetch that row's CategoryItem from the
        // adapter.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        final int menuItemIndex = item.getItemId();
        final CategoryItem chosen = (CategoryItem) listView
                .getItemAtPosition(info.position);
        if (menuItemIndex == MENU_DELETE) {
            // The title is the confirm text followed by the category name and a closing quote;
            // deletion happens only in StudyCategoryDeleteClickListener when OK is pressed.
            new AlertDialog.Builder(StudyCategoryListActivity.this)
                    .setTitle(getString(ResourceIds.category_delete_confirm)
                            + chosen.name + "\"").setNegativeButton(
                            android.R.string.cancel, new StudyCategoryCancelClickListener(this))
                    .setPositiveButton(android.R.string.ok,
                            new StudyCategoryDeleteClickListener(this, chosen)).show();
        } else if (menuItemIndex == MENU_SET_DEFAULT) {
            // Marks the category as default in the native layer, then notifyDataSetChanged redraws
            // the rows so the new default shows without reopening the screen.
            JniApi.makeStudyCategoryItemDefault(
                    JniApi.ptr_Customize(), chosen.id);
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            Toast.makeText(this, getString(ResourceIds.category_default_set) + chosen.name + "\" 中",
                    Toast.LENGTH_LONG).show();
        } else if (menuItemIndex == MENU_EDIT) {
            showEditDialog(chosen);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result carries the unchanged item and a tag naming the request, so the caller can
        // tell which pick has returned.
        final Intent intent = new Intent();
        intent.putExtra("CustomizeListItem", customizeListItem);
        intent.putExtra("tag","PICK_STUDY_CATEGORY_REQUEST");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shared by add and edit. A null item is replaced by a new CategoryItem and the field shows
     * the default new name; otherwise it shows the current name. The text is selected so that
     * typing replaces it.
     */
    void showEditDialog(CategoryItem item) {
        final EditText edit = new EditText(this);
        if (item == null) {
            item = new CategoryItem();
            edit.setText(ResourceIds.category_new_name);
            edit.selectAll();
        } else {
            edit.setText(item.name);
        }

        edit.selectAll();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                StudyCategoryListActivity.this).setTitle(
                ResourceIds.category_name_title).setView(edit);

        // OK hands the item and the field to StudyCategoryNameConfirmListener, which reads the
        // typed name from edit.
        builder.setNegativeButton(android.R.string.cancel,new StudyCategoryMenuRefreshListener(this)).setPositiveButton(
                android.R.string.ok,
                new StudyCategoryNameConfirmListener(this,item,edit));
        // AlertDialog.Builder.setOnDismissListener exists only from API 17, so older versions
        // create the dialog and attach the dismiss listener to it directly. Each branch gives its
        // focus listener the object it has, either the builder or the dialog.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            builder.setOnDismissListener(new StudyCategoryMenuDismissListener(this));
            builder.show();
            edit.setOnFocusChangeListener(new StudyCategoryFocusListener(this, builder));    
        }
        else{
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new StudyCategoryDismissListener(this));
            dialog.show();
            edit.setOnFocusChangeListener(new StudyCategoryDialogFocusListener(this, dialog));
        }
    }

}
