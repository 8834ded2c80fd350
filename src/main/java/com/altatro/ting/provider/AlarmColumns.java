package com.altatro.ting.provider;

/**
 * Contains columns for alarms database table.
 */
interface AlarmColumns {
    /**
     * Hour of the alarm.
     */
    public static final String HOUR = "hour";

    /**
     * Minutes of the alarm.
     */
    public static final String MINUTES = "minutes";

    /**
     * Days of the week of the alarm.
     */
    public static final String DAYS_OF_WEEK = "daysofweek";

    /**
     * Alarm time.
     */
    public static final String ALARM_TIME = "alarmtime";

    /**
     * Whether the alarm is active.
     */
    public static final String ENABLED = "enabled";

    /**
     * Whether the alarm should vibrate.
     */
    public static final String VIBRATE = "vibrate";

    /**
     * Message of the alarm.
     */
    public static final String MESSAGE = "message";

    /**
     * Alert of the alarm.
     */
    public static final String ALERT = "alert";

    /**
     * Channel ID associated.
     */
    public static final String ALARM_CHANNEL_ID = "channelid";
}
