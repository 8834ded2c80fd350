/*
 * Tests the alarm feature: saving one from the edit screen and checking the AlarmManager time and
 * ping intent, firing one to open the reader on its channel, rebinding recycled rows in the alarm
 * list, and counting days to the next repeat across a week's end. Alarms are stored through the
 * provider, so each test registers it first. The save test works out the expected trigger time
 * from the current clock; that time is set an hour back and repeats only on today's weekday.
 */
package com.altatro.ting.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.altatro.ting.R;
import com.altatro.ting.data.FrdicApiClient;
import com.altatro.ting.provider.EudicProvider;
import com.altatro.ting.service.AlarmUtils.Alarm;
import com.altatro.ting.service.AlarmUtils.AlarmManagerHelper;
import com.altatro.ting.service.AlarmUtils.RepeatDays;
import com.altatro.ting.ui.ClockEditActivity;
import com.altatro.ting.ui.ClockManagerActivity;
import com.altatro.ting.ui.ReaderActivity;
import com.altatro.ting.ui.fragment.ClockEditFragment;
import com.altatro.ting.ui.fragment.ClockListFragment;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Alarms are saved from the edit screen, scheduled with the AlarmManager, and open the reader when they fire. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void savedAlarmIsScheduledForItsNextDay() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, app.getPackageName());
        Calendar now = Calendar.getInstance();
        // an hour ago, so not today; repeating on today's weekday only, so a week from today
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        // Maps Calendar's Sunday=1 to Saturday=7 onto an index with Monday at 0: Monday 2 gives 0,
        // Saturday 7 gives 5, Sunday 1 gives 6.
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;

        // An alarm_id of -1 opens the edit screen for a new alarm.
        ClockEditActivity edit = Robolectric.buildActivity(ClockEditActivity.class,
                new Intent().putExtra("alarm_id", -1)).setup().get();
        ClockEditFragment fragment = (ClockEditFragment) edit.getSupportFragmentManager()
                .findFragmentById(R.id.clock_edit_fragment);
        TimePicker picker = (TimePicker) edit.findViewById(R.id.time_picker);
        // The picker gets the hour and minute of an hour ago, a time that has already passed
        // today.
        picker.setCurrentHour(hourAgo.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(hourAgo.get(Calendar.MINUTE));
        // the repeat dialog's choice, then its dismissal, as ClockEditFragment's listeners do
        fragment.onItemClick(null, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the row for today's weekday in the repeat dialog.
        dialog.getListView().performItemClick(dialog.getListView(), today, today);
        dialog.dismiss();
        // Runs the dialog's posted dismissal work so the choice reaches the fragment before
        // saving.
        ShadowLooper.idleMainLooper();
        fragment.onOptionsItemSelected(new ActionMenuItem(
                edit, 0, R.id.menu_save, 0, 0, "save"));

        // The alarm fires at whole minutes, so seconds and milliseconds are dropped.
        Calendar expected = (Calendar) hourAgo.clone();
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // If an hour ago is still today, the next match is a week on; if it fell on yesterday,
        // e.g. run at 00:30 Tuesday so hourAgo is Monday 23:30, the next Tuesday 23:30 is one day
        // after hourAgo.
        expected.add(Calendar.DAY_OF_YEAR, hourAgo.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? 7 : 1);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The earliest scheduled alarm must be the one just saved.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        assertEquals(expected.getTimeInMillis(), next.triggerAtTime);
        // The pending intent's saved intent is the ping the alarm will send.
        Intent ping = shadowOf(next.operation).getSavedIntent();
        assertEquals(AlarmUtils.ACTION_PING, ping.getAction());
        // The alarm itself travels as raw bytes in the ping.
        assertNotNull(ping.getByteArrayExtra(AlarmUtils.EXTRA_ALARM_RAW));
        // Saving closes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void firedAlarmOpensTheReaderOnItsChannel() throws Exception {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, app.getPackageName());
        // The homepage fetch stores the science channel and its article, which the fired alarm
        // looks up.
        FrdicApiClient.getInstance().fetchMediaHomepage();
        Alarm alarm = new Alarm();
        alarm.channelId = "science";
        // Saving a new alarm also schedules it, so there is an alarm for the shadow manager to
        // fire.
        AlarmManagerHelper.saveNew(app, alarm);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the work the fired ping posted to the main looper, which starts the reader.
        ShadowLooper.idleMainLooper();

        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader opens on science-001, the science channel's article in the stub data.
        assertEquals("science-001", reader.getStringExtra("articleId"));
        // The auto flag marks the reader as started by an alarm.
        assertTrue(reader.getBooleanExtra("auto", false));
    }

    @Test
    public void recycledRowKeepsItsAlarmAndNewRowHasNoMenu() {
        // the user scrolls the alarm list, then long-presses the "new alarm" row
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(EudicProvider.class, app.getPackageName());
        // One alarm enabled at 7 and one disabled at 8 fill rows 1 and 2 after the new-alarm row.
        Alarm on = new Alarm();
        on.hour = 7;
        AlarmManagerHelper.saveNew(app, on);
        Alarm off = new Alarm();
        off.hour = 8;
        off.enabled = false;
        AlarmManagerHelper.saveNew(app, off);
        ClockManagerActivity screen = Robolectric.buildActivity(ClockManagerActivity.class).setup().get();
        ClockListFragment fragment = (ClockListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.clock_list_fragment);
        ListView list = fragment.getListView();
        ListAdapter adapter = list.getAdapter();
        // Row 1's view is passed as the recycled view for row 2, as a scrolling list would do.
        adapter.getView(2, adapter.getView(1, null, list), list);
        // Runs any listener work the rebinding posted before the stored alarm is checked.
        ShadowLooper.idleMainLooper();
        assertTrue("rebinding the row for the disabled alarm turned off the enabled one",
                AlarmManagerHelper.getAlarm(app.getContentResolver(), on.id).enabled);
        // row 0 is "new alarm": no context menu, and no crash
        assertFalse(list.getChildAt(0).performLongClick());
    }

    @Test
    public void repeatDaysWrapPastTheWeekEnd() {
        // A bit mask of weekdays with Monday as bit 0, so 1 | 4 is Monday and Wednesday.
        RepeatDays mondayAndWednesday = new RepeatDays(1 | 4);
        // Saturday 2026-12-26: next is Monday 2026-12-28, two days on
        Calendar saturday = new GregorianCalendar(2026, Calendar.DECEMBER, 26);
        // From Saturday the next set day is Monday, two days on.
        assertEquals(2, mondayAndWednesday.daysToNext(saturday));
        Calendar sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 27);
        assertEquals(1, mondayAndWednesday.daysToNext(sunday));
        // 64 is bit 6, Sunday itself, so from Sunday the answer is 0 days.
        assertEquals(0, new RepeatDays(64).daysToNext(sunday));
        // An empty mask gives -1, meaning no next day.
        assertEquals(-1, new RepeatDays(0).daysToNext(sunday));
    }
}
