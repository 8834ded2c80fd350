/*
 * Lists stored alarms below a fixed first row for creating a new one, so each alarm row maps to
 * alarms at position minus one. reloadAlarms rebuilds the list from the AlarmManagerHelper cursor
 * and installs a new adapter. A content observer and a local broadcast receiver, both built with
 * this fragment, are registered in onAttach and onCreate and removed in onDestroy. Tapping a row
 * opens ClockEditActivity with an alarm id, -1 for the new row, and the long-press menu deletes,
 * toggles or edits an alarm.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;
import com.altatro.ting.provider.AlarmContract;
import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;
import com.altatro.ting.service.AlarmUtils.Alarm;
import com.altatro.ting.ui.ClockEditActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClockListFragment extends SherlockListFragment {

    private ListView listView;
    private LayoutInflater inflater;

    public BaseAdapter adapter;

    /**
     * Listens for the "com.altatro.clock_update" local broadcast from onCreate until onDestroy.
     */
    BroadcastReceiver updateReceiver = new ClockListReceiver(this);
    public View emptyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LocalBroadcastManager.getInstance(getSherlockActivity())
                .registerReceiver(updateReceiver,
                        new IntentFilter("com.altatro.clock_update"));
    }

    /**
     * Alarms in display order, replaced as a whole by reloadAlarms.
     */
    List<Alarm> alarms = new ArrayList<Alarm>();

    private final ContentObserver alarmObserver = new ClockListObserver(this,
            new Handler());

    // 从数据库重新读取所有闹钟并刷新列表
    public final void reloadAlarms() {
        try {
            ContentResolver cr = getSherlockActivity().getContentResolver();

            // A fresh list is filled and only then swapped in, so a failure while reading leaves
            // the previous list in place.
            List<Alarm> alarms = new ArrayList<Alarm>();

            Cursor c = AlarmManagerHelper.getAlarms(cr);
            // A null cursor yields an empty list.
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        Alarm alarm = new Alarm(c);
                        alarms.add(alarm);
                    } while (c.moveToNext());
                }
                c.close();
            }

            this.alarms = alarms;
            // A new adapter is set on each reload, after the list field has been swapped.
            setListAdapter(new ClockListAdapter(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(Color.WHITE);
        listView = getListView();
        ColorDrawable sage = new ColorDrawable(getResources()
                .getColor(DrawableRes.divider_color));
        listView.setDivider(sage);
        listView.setDividerHeight(2);
        inflater = LayoutInflater.from(getSherlockActivity());
        listView.setOnCreateContextMenuListener(this);

        // Inflated once with no parent and kept in a public field; it is not attached to the list
        // here.
        if (emptyView == null) {
            emptyView = getSherlockActivity().getLayoutInflater().inflate(
                    AppLayouts.clock_empty, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(AppLayouts.clock_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Descendant notification is on, so changes under any URI below AlarmContract.CONTENT_URI
        // reach alarmObserver; it is removed in onDestroy, not onDetach.
        getSherlockActivity().getContentResolver().registerContentObserver(
                AlarmContract.CONTENT_URI, true, alarmObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getSherlockActivity())
                .unregisterReceiver(updateReceiver);
        getSherlockActivity().getContentResolver().unregisterContentObserver(
                alarmObserver);
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getSherlockActivity(),
                com.altatro.ting.ui.ClockEditActivity.class);
        // 第 0 项为新建闹钟
        if (position == 0) {
            intent.putExtra("alarm_id", -1);
        } else {
            // Example: position 3 opens the alarm at alarms.get(2).
            intent.putExtra("alarm_id",
                    alarms.get(position - 1).id);
        }
        startActivity(intent);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        if (((AdapterView.AdapterContextMenuInfo) menuInfo).position == 0) {
            return;
        }
        MenuInflater menuInflater = this.getSherlockActivity().getMenuInflater();

        menuInflater.inflate(ResourceIdsTertiary.clock_context_menu, menu);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Position 0 is the "new" row, so subtract 1. A long press on row 0 shows no menu.
        Alarm alarm = alarms.get(info.position - 1);
        // Today's calendar with the alarm's hour and minute put in gives formatTime the time shown
        // in the menu header.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
        calendar.set(Calendar.MINUTE, alarm.minute);

        String string = AlarmManagerHelper.formatTime(this.getSherlockActivity(), calendar);
        View headView = inflater.inflate(AppLayouts.clock_menu_header, null);
        TextView head = (TextView) headView
                .findViewById(ResourceIdsPrimary.menu_header_time);
        head.setText(string);
        TextView head_text = (TextView) headView
                .findViewById(ResourceIdsPrimary.menu_header_label);
        head_text.setText(alarm.label);
        menu.setHeaderView(headView);
        // The toggle item keeps its menu-resource title for disabled alarms and is retitled to
        // disable for enabled ones.
        if (alarm.enabled) {
            MenuItem item = menu
                    .findItem(ResourceIdsPrimary.menu_toggle);
            item.setTitle(ResourceIds.disable_alarm);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The row id from the menu info is used, not its position: id 0 maps to -1 and goes to
        // super, and id n selects alarms.get(n - 1).
        int position = ((int) info.id) - 1;
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        int itemId = item.getItemId();
        if (itemId == ResourceIdsPrimary.menu_delete) {
            // Deletion happens only from the dialog's OK button, whose listener gets the list
            // index.
            new AlertDialog.Builder(getSherlockActivity())
                    .setTitle(getString(ResourceIds.delete_alarm_title))
                    .setMessage(getString(ResourceIds.delete_alarm_message))
                    .setPositiveButton(android.R.string.ok,
                            new ClockAlarmDeleteListener(this, position))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return true;
        } else if (itemId == ResourceIdsPrimary.menu_toggle) {
            Alarm alarm = alarms.get(position);
            // enableAlarm receives only the id and the new state, so alarm.enabled still holds the
            // old value below, and the toast shows only for an alarm just switched on.
            AlarmManagerHelper.enableAlarm(this.getSherlockActivity(), alarm.id,
                    !alarm.enabled);
            if (!alarm.enabled) {
                ClockEditFragment.showRemainingTimeAt(getSherlockActivity(), alarm.hour,
                        alarm.minute, alarm.repeat);
            }
            // Rereads the alarms so the row and the toggle title reflect the new state.
            reloadAlarms();
            return true;
        } else if (itemId == ResourceIdsPrimary.menu_edit) {
            Intent intent = new Intent(getSherlockActivity(), ClockEditActivity.class);
            Alarm alarm = alarms.get(position);
            intent.putExtra("alarm_id", alarm.id);
            startActivity(intent);
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
