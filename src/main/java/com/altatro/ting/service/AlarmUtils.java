package com.altatro.ting.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.provider.AlarmContract;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Alarms of the "alarms" table and their scheduling: the next enabled alarm is handed to the
 * AlarmManager as a "com.altatro.ting.intent.action.ping" broadcast carrying the alarm as
 * marshalled Parcel bytes in "intent.extra.alarm_raw", which EudicClockReceiver reads back.
 */
public final class AlarmUtils {

	public static final String ACTION_PING = "com.altatro.ting.intent.action.ping";
	public static final String EXTRA_ALARM_RAW = "intent.extra.alarm_raw";

	private AlarmUtils() {
	}

	/** One row of the alarms table; id -1 is a new alarm that has no row yet. */
	public static final class Alarm implements Parcelable {
		public int id = -1;
		public boolean enabled = true;
		public int hour;
		public int minute;
		public RepeatDays repeat = new RepeatDays(0);
		public long time;
		public String label = "";
		public String channelId = "-1";

		public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
			@Override
			public Alarm createFromParcel(Parcel p) {
				return new Alarm(p);
			}

			@Override
			public Alarm[] newArray(int size) {
				return new Alarm[size];
			}
		};

		/** A new alarm at the current time, enabled, not repeating, for any channel. */
		public Alarm() {
			Calendar c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
		}

		public Alarm(Cursor c) {
			id = c.getInt(c.getColumnIndexOrThrow(AlarmContract._ID));
			hour = c.getInt(c.getColumnIndexOrThrow(AlarmContract.HOUR));
			minute = c.getInt(c.getColumnIndexOrThrow(AlarmContract.MINUTES));
			repeat = new RepeatDays(c.getInt(c.getColumnIndexOrThrow(AlarmContract.DAYS_OF_WEEK)));
			time = c.getLong(c.getColumnIndexOrThrow(AlarmContract.ALARM_TIME));
			enabled = c.getInt(c.getColumnIndexOrThrow(AlarmContract.ENABLED)) == 1;
			label = c.getString(c.getColumnIndexOrThrow(AlarmContract.MESSAGE));
			channelId = c.getString(c.getColumnIndexOrThrow(AlarmContract.ALARM_CHANNEL_ID));
		}

		Alarm(Parcel p) {
			id = p.readInt();
			enabled = p.readInt() == 1;
			hour = p.readInt();
			minute = p.readInt();
			repeat = new RepeatDays(p.readInt());
			time = p.readLong();
			label = p.readString();
			channelId = p.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel p, int flags) {
			p.writeInt(id);
			p.writeInt(enabled ? 1 : 0);
			p.writeInt(hour);
			p.writeInt(minute);
			p.writeInt(repeat.mask);
			p.writeLong(time);
			p.writeString(label);
			p.writeString(channelId);
		}
	}

	/**
	 * Days of the week as a bit mask, bit 0 = Monday ... bit 6 = Sunday; 0 means the alarm does
	 * not repeat.
	 */
	public static final class RepeatDays {
		/** Calendar.DAY_OF_WEEK values in mask order. */
		private static final int[] DAY_MAP = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
				Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

		int mask;

		public RepeatDays(int mask) {
			this.mask = mask;
		}

		public void setDayEnabled(int day, boolean enabled) {
			if (enabled) {
				mask |= (1 << day);
			} else {
				mask &= ~(1 << day);
			}
		}

		public void copyFrom(RepeatDays other) {
			mask = other.mask;
		}

		/** One flag per day, Monday to Sunday. */
		public boolean[] getMask() {
			boolean[] ret = new boolean[7];
			for (int i = 0; i < 7; i++) {
				ret[i] = (mask & (1 << i)) > 0;
			}
			return ret;
		}

		public boolean isRepeatSet() {
			return mask != 0;
		}

		/** Days from c's day to the next day of this set (0 = c's day), or -1 when none is set. */
		int daysToNext(Calendar c) {
			if (mask == 0) {
				return -1;
			}
			// Calendar.MONDAY is 2, so Monday becomes 0 and Sunday 6.
			int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			int day;
			for (day = 0; day < 7; day++) {
				if ((mask & (1 << ((today + day) % 7))) > 0) {
					break;
				}
			}
			return day;
		}

		/**
		 * "Every day", "Mon, Tue", or, when no day is set, "Never" if showNever else "".
		 */
		public String describe(Context context, boolean showNever) {
			if (mask == 0) {
				return showNever ? context.getText(ResourceIds.alarm_never).toString() : "";
			}
			if (mask == 0x7f) {
				return context.getText(ResourceIds.alarm_every_day).toString();
			}
			int dayCount = Integer.bitCount(mask);
			// Short names when more than one day is set.
			DateFormatSymbols dfs = new DateFormatSymbols();
			String[] dayList = (dayCount > 1) ? dfs.getShortWeekdays() : dfs.getWeekdays();
			StringBuilder ret = new StringBuilder();
			for (int i = 0; i < 7; i++) {
				if ((mask & (1 << i)) != 0) {
					if (ret.length() > 0) {
						ret.append(context.getText(ResourceIds.alarm_day_concat));
					}
					ret.append(dayList[DAY_MAP[i]]);
				}
			}
			return ret.toString();
		}
	}

	/** Reads, writes and schedules alarms. */
	public static final class AlarmManagerHelper {

		private AlarmManagerHelper() {
		}

		public static Cursor getAlarms(ContentResolver cr) {
			return cr.query(AlarmContract.CONTENT_URI, null, null, null,
					AlarmContract.HOUR + ", " + AlarmContract.MINUTES + " ASC");
		}

		public static Alarm getAlarm(ContentResolver cr, int id) {
			Cursor c = cr.query(ContentUris.withAppendedId(AlarmContract.CONTENT_URI, id), null, null,
					null, null);
			Alarm alarm = null;
			if (c != null) {
				if (c.moveToFirst()) {
					alarm = new Alarm(c);
				}
				c.close();
			}
			return alarm;
		}

		/** Inserts the alarm, sets its id and returns its next trigger time. */
		public static long saveNew(Context context, Alarm alarm) {
			ContentValues values = createContentValues(alarm);
			alarm.id = (int) ContentUris.parseId(context.getContentResolver().insert(
					AlarmContract.CONTENT_URI, values));
			setNextAlert(context);
			return values.getAsLong(AlarmContract.ALARM_TIME);
		}

		/** Writes the alarm and returns its next trigger time. */
		public static long updateAlarm(Context context, Alarm alarm) {
			ContentValues values = createContentValues(alarm);
			context.getContentResolver().update(
					ContentUris.withAppendedId(AlarmContract.CONTENT_URI, alarm.id), values, null, null);
			setNextAlert(context);
			return values.getAsLong(AlarmContract.ALARM_TIME);
		}

		public static void deleteAlarm(Context context, int id) {
			if (id == -1) {
				return;
			}
			context.getContentResolver().delete(
					ContentUris.withAppendedId(AlarmContract.CONTENT_URI, id), null, null);
			setNextAlert(context);
		}

		public static void enableAlarm(Context context, int id, boolean enabled) {
			Alarm alarm = getAlarm(context.getContentResolver(), id);
			if (alarm == null) {
				return;
			}
			ContentValues values = new ContentValues(2);
			values.put(AlarmContract.ENABLED, enabled ? 1 : 0);
			values.put(AlarmContract.ALARM_TIME, enabled
					? computeNextTime(alarm.hour, alarm.minute, alarm.repeat).getTimeInMillis() : 0);
			context.getContentResolver().update(
					ContentUris.withAppendedId(AlarmContract.CONTENT_URI, id), values, null, null);
			setNextAlert(context);
		}

		private static ContentValues createContentValues(Alarm alarm) {
			ContentValues values = new ContentValues(8);
			values.put(AlarmContract.ENABLED, alarm.enabled ? 1 : 0);
			values.put(AlarmContract.HOUR, alarm.hour);
			values.put(AlarmContract.MINUTES, alarm.minute);
			values.put(AlarmContract.ALARM_TIME,
					computeNextTime(alarm.hour, alarm.minute, alarm.repeat).getTimeInMillis());
			values.put(AlarmContract.DAYS_OF_WEEK, alarm.repeat.mask);
			values.put(AlarmContract.MESSAGE, alarm.label);
			values.put(AlarmContract.ALARM_CHANNEL_ID, alarm.channelId);
			return values;
		}

		/**
		 * The first time after now at hour:minute on one of the repeat days (any day when none is
		 * set).
		 */
		public static Calendar computeNextTime(int hour, int minute, RepeatDays repeat) {
			Calendar c = Calendar.getInstance();
			int nowHour = c.get(Calendar.HOUR_OF_DAY);
			int nowMinute = c.get(Calendar.MINUTE);
			// Today's time already passed (or is now): start from tomorrow.
			if (hour < nowHour || (hour == nowHour && minute <= nowMinute)) {
				c.add(Calendar.DAY_OF_YEAR, 1);
			}
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			int addDays = repeat.daysToNext(c);
			if (addDays > 0) {
				c.add(Calendar.DAY_OF_YEAR, addDays);
			}
			return c;
		}

		public static String formatTime(Context context, Calendar c) {
			String format = DateFormat.is24HourFormat(context) ? "kk:mm" : "h:mm aa";
			return (String) DateFormat.format(format, c);
		}

		/** Schedules the enabled alarm that comes first, or cancels the ping when none is. */
		static void setNextAlert(Context context) {
			Alarm next = null;
			long nextTime = Long.MAX_VALUE;
			Cursor c = context.getContentResolver().query(AlarmContract.CONTENT_URI, null,
					AlarmContract.ENABLED + "=?", new String[] { "1" }, null);
			if (c != null) {
				while (c.moveToNext()) {
					Alarm alarm = new Alarm(c);
					alarm.time = computeNextTime(alarm.hour, alarm.minute, alarm.repeat).getTimeInMillis();
					if (alarm.time < nextTime) {
						nextTime = alarm.time;
						next = alarm;
					}
				}
				c.close();
			}
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(ACTION_PING);
			intent.setClass(context, EudicClockReceiver.class);
			if (next == null) {
				am.cancel(PendingIntent.getBroadcast(context, 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT));
				return;
			}
			// The alarm goes as Parcel bytes: a Parcelable extra of an app class could not be
			// read back by the system when it fills in the intent.
			Parcel out = Parcel.obtain();
			next.writeToParcel(out, 0);
			out.setDataPosition(0);
			intent.putExtra(EXTRA_ALARM_RAW, out.marshall());
			out.recycle();
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			if (Build.VERSION.SDK_INT >= 19) {
				am.setExact(AlarmManager.RTC_WAKEUP, nextTime, sender);
			} else {
				am.set(AlarmManager.RTC_WAKEUP, nextTime, sender);
			}
		}
	}

	/** Keeps one toast on screen: a new one cancels the one before. */
	public static final class ToastHelper {
		private static Toast toast;

		private ToastHelper() {
		}

		public static void apply(Toast newToast) {
			if (toast != null) {
				toast.cancel();
			}
			toast = newToast;
		}
	}
}
