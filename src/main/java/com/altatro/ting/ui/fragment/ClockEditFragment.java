/*
 * Edits one alarm. loadAlarm picks a new or stored alarm by id and copies its id, hour, minute,
 * channel and repeat days into fields. Those fields drive the time picker and a settings list. Row
 * 0 of the list opens a Monday-first weekday dialog, and the other rows launch a channel picker
 * whose result comes back through onActivityResult. The save menu item reads the picker and writes
 * the fields back through AlarmManagerHelper as a new or updated alarm. It then shows the time
 * left when the alarm is enabled and finishes the activity. onAttach and onViewCreated must run
 * before loadAlarm, which uses the activity and the views they store.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ColorRes;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;
import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;
import com.altatro.ting.service.AlarmUtils.Alarm;
import com.altatro.ting.service.AlarmUtils.RepeatDays;
import com.altatro.ting.service.AlarmUtils.ToastHelper;
import com.altatro.ting.ui.ClockChannelPickerActivity;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Acts as its own click listener for the delete button and its own item listener for the settings
 * list.
 */
public class ClockEditFragment extends SherlockFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the channel picker; onActivityResult accepts a result only when it carries
     * this code.
     */
    public static final int pickChannelRequestCode = 1;
    private Button deleteButton;
    private TimePicker timePicker;
    private ListView listView;
    private Activity activity;
    /**
     * The alarm last loaded. saveAlarm takes only its enabled flag, and a picked channel is also
     * written into it so the next picker launch starts from that channel.
     */
    Alarm alarm;
    ClockEditAdapter adapter = new ClockEditAdapter(this);

    /**
     * Reassigned in loadAlarm, applyAlarm and saveAlarm; saveIfExisting skips saving while it is
     * -1.
     */
    int alarmId = -1; // 当前 alarm 的 id - -1 表示“新”闹钟
    /**
     * saveAlarm stores an empty value as "-1", the same value this field starts with.
     */
    private String channelId = "-1";
    private int hour;
    private int minute;
    /**
     * Repeat days being edited. The weekday dialog shows its mask as the checked state, and
     * saveAlarm hands this same object, not a copy, to the alarm it saves.
     */
    RepeatDays repeat = new RepeatDays(0);
    /**
     * Copied from the same source as repeat in loadAlarm, applyAlarm and applyRepeat, so right
     * after those calls the two hold equal days.
     */
    RepeatDays repeatBackup = new RepeatDays(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 出现任何异常时直接退出当前界面
    public final void loadAlarm(Bundle savedInstanceState) {
        // If onViewCreated has not run, the delete button or time picker is null, and the
        // resulting exception ends in activity.finish().
        try {
            // 从保存的状态中读取 alarm id
            if (savedInstanceState != null) {
                // Without a bundle, alarmId keeps its current value, which is -1 on a fresh
                // fragment.
                alarmId = savedInstanceState.getInt("alarm_id", -1);
            }
            // alarm id == -1 表示是新建，新建的时候不显示删除按钮
            Alarm alarm;
            if (alarmId == -1) {
                alarm = new Alarm();
                deleteButton.setVisibility(View.INVISIBLE);
            } else {
                alarm = AlarmManagerHelper.getAlarm(getSherlockActivity()
                        .getContentResolver(), alarmId);
                if (alarm == null) {
                    // This alarm was deleted from the database.
                    activity.finish();
                    return;
                }
            }
            // Kept as a field because saveAlarm later reads its enabled flag and the channel
            // picker reads its channelId.
            this.alarm = alarm;

            channelId = alarm.channelId;
            // For a new Alarm this takes whatever id its constructor gives, so alarmId stays -1
            // only if that default is -1.
            alarmId = alarm.id;
            hour = alarm.hour;
            minute = alarm.minute;
            repeat.copyFrom(alarm.repeat);
            repeatBackup.copyFrom(alarm.repeat);

            adapter.notifyDataSetChanged();

            // 根据 alarm 更新 UI 上对象的信息
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
            // The options menu holding the save item is enabled only after the fields and the
            // picker have been set.
            setHasOptionsMenu(true);

            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            activity.finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);

        // Views are kept in fields because loadAlarm, the save item and applyAlarm reach them
        // later.
        listView = (ListView) view.findViewById(ResourceIdsPrimary.clock_edit_list);
        listView.setOnItemClickListener(this);
        deleteButton = (Button) view.findViewById(ResourceIdsPrimary.delete_button);
        timePicker = (TimePicker) view.findViewById(ResourceIdsPrimary.time_picker);

        deleteButton.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(AppLayouts.clock_edit, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ResourceIdsTertiary.clock_edit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // 退出当前界面 - 当然要保存当前的闹钟设置
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIdsPrimary.menu_save) {
            // The picker values reach the fields only here, so saves made at other times use the
            // last loaded or last saved hour and minute.
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();
            this.hour = hour;
            this.minute = minute;

            // The value saveAlarm returns is passed on as a trigger time in milliseconds; the
            // toast appears only when the loaded alarm's enabled flag is set.
            long time = saveAlarm();
            if (alarm.enabled) {
                showRemainingTime(this.getSherlockActivity(), time);
            }

            activity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIdsPrimary.delete_button) {
            // The positive button goes to ClockDeleteClickListener and the negative one to
            // ClockCancelClickListener, both given this fragment.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getSherlockActivity());
            builder.setMessage(getString(ResourceIds.delete_dialog_message));
            builder.setTitle(getString(ResourceIds.delete_dialog_title));
            builder.setPositiveButton(getString(ResourceIds.delete_dialog_ok),
                    new ClockDeleteClickListener(this));
            builder.setNegativeButton(getString(ResourceIds.delete_dialog_cancel),
                    new ClockCancelClickListener(this));
            builder.create().show();
        }
    }

    /**
     * Builds the same weekday dialog that row 0 of the list opens.
     */
    private void showRepeatDialog() {
        try {
            // getWeekdays is indexed by the Calendar day constants, so the names are picked one by
            // one and reordered to start on Monday; repeat.getMask() must give the checked flags
            // in this same seven-item order.
            String[] weekDays = new DateFormatSymbols().getWeekdays();
            String[] sd = {
                    weekDays[Calendar.MONDAY], weekDays[Calendar.TUESDAY],
                    weekDays[Calendar.WEDNESDAY], weekDays[Calendar.THURSDAY],
                    weekDays[Calendar.FRIDAY], weekDays[Calendar.SATURDAY],
                    weekDays[Calendar.SUNDAY] };

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getSherlockActivity());
            builder.setTitle("设置重复日期");
            builder.setMultiChoiceItems(sd, repeat.getMask(),
                    new ClockMultiChoiceListener(this));
            // AlertDialog.Builder.setOnDismissListener exists only from API level 17, so older
            // systems attach the dismiss listener to the built dialog instead, using a separate
            // listener class.
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                builder.setOnDismissListener(new ClockEditDismissListener(this));
                builder.show();
            } else {
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new ClockEditDismissListenerTwo(
                        this));
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same delete confirmation that onClick shows for the delete button.
     */
    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getSherlockActivity());
        builder.setMessage(getString(ResourceIds.delete_dialog_message));
        builder.setTitle(getString(ResourceIds.delete_dialog_title));
        builder.setPositiveButton(getString(ResourceIds.delete_dialog_ok),
                new ClockDeleteClickListener(this));
        builder.setNegativeButton(getString(ResourceIds.delete_dialog_cancel),
                new ClockCancelClickListener(this));
        builder.create().show();
    }

    /**
     * Closes the activity captured in onAttach; public so callers outside this class can end the
     * edit screen.
     */
    public final void finishActivity() {
        activity.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the repeat-days row: it opens the weekday dialog and returns, ignoring any
        // exception.
        if (position == 0) {
            try {
                String[] weekDays = new DateFormatSymbols().getWeekdays();
                String[] sd = {
                        weekDays[Calendar.MONDAY], weekDays[Calendar.TUESDAY],
                        weekDays[Calendar.WEDNESDAY],
                        weekDays[Calendar.THURSDAY], weekDays[Calendar.FRIDAY],
                        weekDays[Calendar.SATURDAY], weekDays[Calendar.SUNDAY] };

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getSherlockActivity());
                builder.setTitle("设置重复日期");
                builder.setMultiChoiceItems(sd, repeat.getMask(),
                        new ClockMultiChoiceListener(this));
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    builder.setOnDismissListener(new ClockEditDismissListener(
                            this));
                    builder.show();
                } else {
                    AlertDialog dialog = builder.create();
                    dialog.setOnDismissListener(new ClockEditDismissListenerTwo(
                            this));
                    dialog.show();
                }
            } catch (Exception e) {
            }
            return;
        }

        // Every other row opens the channel picker, passing the current channel or an empty string
        // when it is null; the choice arrives in onActivityResult.
        Intent intent = new Intent(getSherlockActivity(),
                ClockChannelPickerActivity.class);
        intent.putExtra("channelId",
                alarm.channelId != null ? alarm.channelId : "");
        ClockEditFragment.this.startActivityForResult(intent,
                pickChannelRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of -1 is Activity.RESULT_OK, so a cancelled picker leaves the channel
        // unchanged.
        if (requestCode == pickChannelRequestCode && resultCode == -1) {
            channelId = data.getStringExtra("channelId");
            // Also written into the alarm object, so reopening the picker passes the new channel.
            alarm.channelId = channelId;
            // 更改对应的 listview item 中的内容
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the same fields as loadAlarm and refreshes the list and picker, but leaves the delete
     * button, options menu and list adapter as they are.
     */
    private void applyAlarm(Alarm alarm2) {
        channelId = alarm2.channelId;
        alarmId = alarm2.id;
        hour = alarm2.hour;
        minute = alarm2.minute;
        repeat.copyFrom(alarm2.repeat);
        repeatBackup.copyFrom(alarm2.repeat);

        adapter.notifyDataSetChanged();

        // 根据 alarm 更新 UI 上对象的信息
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    // 保存就是把当前闹钟对象信息保存并更新数据库里面的值
    private long saveAlarm() {
        // A fresh object is built from the fragment fields rather than saving this.alarm, so only
        // enabled comes from the loaded alarm, while repeat shares the fragment's RepeatDays
        // object.
        Alarm alarm = new Alarm();

        alarm.enabled = this.alarm.enabled;
        alarm.id = alarmId;
        alarm.hour = hour;
        alarm.minute = minute;
        alarm.repeat = repeat;
        // Example: a null or "" channelId is stored as "-1", and "7" stays "7".
        alarm.channelId = TextUtils.isEmpty(channelId) ? "-1"
                : channelId;

        // alarm 新建时 id == -1
        if (alarm.id == -1) {
            long newId = AlarmManagerHelper.saveNew(getSherlockActivity(),
                    alarm);
            // alarmId is read back from the object after saveNew, so it leaves -1 only if saveNew
            // writes the new id into alarm.
            alarmId = alarm.id;
            return newId;
        } else {
            return AlarmManagerHelper.updateAlarm(getSherlockActivity(), alarm);
        }
    }

    // 如果 alarm 存在，就需要保存
    public final void saveIfExisting() {
        // Saves the fields as last loaded or copied from the picker, so picker changes not yet
        // taken by the save item are not written.
        if (alarmId == -1)
            return;
        saveAlarm();
    }

    static void showRemainingTimeAt(Context context, int hour,
            int minute, RepeatDays repeat) {
        // The Calendar that computeNextTime returns for this hour, minute and repeat is turned
        // into epoch milliseconds for the toast.
        Calendar time = AlarmManagerHelper.computeNextTime(hour,
                minute, repeat);
        long triggerAt = time.getTimeInMillis();
        showRemainingTime(context, triggerAt);
    }

    private static void showRemainingTime(Context context, long triggerAt) {
        // Format the time.
        long delta = triggerAt - System.currentTimeMillis();
        // Integer division splits the gap. For example, 90,060,000 ms gives 25 hours and 1 minute,
        // which becomes 1 day and 1 hour. A gap under a minute leaves all three at zero, and a
        // negative gap leaves them at zero or below.
        long hours = delta / (1000 * 60 * 60);
        long minutes = delta / (1000 * 60) % 60;
        long days = hours / 24;
        hours = hours % 24;

        String daysString = "";
        String hoursString = "";
        String minutesString = "";

        // Each unit gets an empty string at zero, a singular resource at one and a counted
        // resource otherwise; negative values also take the counted form but are hidden by the
        // flags below.
        if (days == 0) {
            daysString = "";
        } else if (days == 1) {
            daysString = context.getString(ResourceIds.one_day);
        } else {
            daysString = context.getString(ResourceIds.n_days,
                    Long.toString(days));
        }

        if (minutes == 0) {
            minutesString = "";
        } else if (minutes == 1) {
            minutesString = context.getString(ResourceIds.one_minute);
        } else {
            minutesString = context.getString(ResourceIds.n_minutes,
                    Long.toString(minutes));
        }

        if (hours == 0) {
            hoursString = "";
        } else if (hours == 1) {
            hoursString = context.getString(ResourceIds.one_hour);
        } else {
            hoursString = context.getString(ResourceIds.n_hours,
                    Long.toString(hours));
        }

        // The flags form a 3-bit index into the format array: days 1, hours 2, minutes 4. So 1 day
        // 1 hour 1 minute picks entry 7 and a sub-minute gap picks entry 0, which means the array
        // needs eight entries.
        boolean showMinutes = minutes > 0;
        boolean showHours = hours > 0;
        boolean showDays = days > 0;

        // Compute the text.
        int index = (showDays ? 1 : 0) | (showHours ? 2 : 0)
                | (showMinutes ? 4 : 0);
        // The format array comes from the resource referenced by ColorRes.color1; each entry
        // receives the day, hour and minute strings in that order.
        String[] formats = context.getResources().getStringArray(
                ColorRes.color1);
        String toastText = String.format(formats[index], daysString,
                hoursString, minutesString);

        // Display the toast.
        Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG);
        ToastHelper.apply(toast);
        toast.show();
    }

    // 格式化字符串
    private static String formatRemainingTime(Context context, long triggerAt) {
        // Same arithmetic and format choice as showRemainingTime, returning the text instead of
        // showing a toast.
        long delta = triggerAt - System.currentTimeMillis();
        long hours = delta / (1000 * 60 * 60);
        long minutes = delta / (1000 * 60) % 60;
        long days = hours / 24;
        hours = hours % 24;

        String daysString = "";
        String hoursString = "";
        String minutesString = "";

        if (days == 0) {
            daysString = "";
        } else if (days == 1) {
            daysString = context.getString(ResourceIds.one_day);
        } else {
            daysString = context.getString(ResourceIds.n_days,
                    Long.toString(days));
        }

        if (minutes == 0) {
            minutesString = "";
        } else if (minutes == 1) {
            minutesString = context.getString(ResourceIds.one_minute);
        } else {
            minutesString = context.getString(ResourceIds.n_minutes,
                    Long.toString(minutes));
        }

        if (hours == 0) {
            hoursString = "";
        } else if (hours == 1) {
            hoursString = context.getString(ResourceIds.one_hour);
        } else {
            hoursString = context.getString(ResourceIds.n_hours,
                    Long.toString(hours));
        }

        boolean showMinutes = minutes > 0;
        boolean showHours = hours > 0;
        boolean showDays = days > 0;

        int index = (showDays ? 1 : 0) | (showHours ? 2 : 0)
                | (showMinutes ? 4 : 0);
        String[] formats = context.getResources().getStringArray(
                ColorRes.color1);
        String toastText = String.format(formats[index], daysString,
                hoursString, minutesString);

        return toastText;
    }

    /**
     * Third copy of the weekday dialog built in showRepeatDialog and onItemClick; a change to the
     * day order or dismiss handling has to be made in each.
     */
    private void showWeekdayDialog() {
        try {
            String[] weekDays = new DateFormatSymbols().getWeekdays();
            String[] sd = {
                    weekDays[Calendar.MONDAY], weekDays[Calendar.TUESDAY],
                    weekDays[Calendar.WEDNESDAY], weekDays[Calendar.THURSDAY],
                    weekDays[Calendar.FRIDAY], weekDays[Calendar.SATURDAY],
                    weekDays[Calendar.SUNDAY] };

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getSherlockActivity());
            builder.setTitle("设置重复日期");
            builder.setMultiChoiceItems(sd, repeat.getMask(),
                    new ClockMultiChoiceListener(this));
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                builder.setOnDismissListener(new ClockEditDismissListener(this));
                builder.show();
            } else {
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new ClockEditDismissListenerTwo(
                        this));
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces both repeat copies in place, so references obtained through getRepeat see the new
     * days.
     */
    private void applyRepeat(RepeatDays repeat2) {
        repeat.copyFrom(repeat2);
        repeatBackup.copyFrom(repeat2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live object, not a copy, so changes made through it alter what the next save
     * writes.
     */
    private RepeatDays getRepeat() {
        return repeat;
    }
}
