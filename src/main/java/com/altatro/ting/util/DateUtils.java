/*
 * Day-level date helpers that compare and round Dates and Calendars in the default time zone. Each
 * Date overload turns its arguments into Calendar instances, and most then hand off to the
 * Calendar overload, so both forms give the same result. Comparisons look at era, year and day of
 * year, in that order, and ignore the time of day. Comparisons throw IllegalArgumentException on
 * null, while the rounding helpers and max/min return null or the other argument.
 */
package com.altatro.ting.util;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{

    private static boolean isSameDay(Date date, Date date1)
    {
        if (date == null || date1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            return isSameDay(calendar, calendar1);
        }
    }

    private static boolean isSameDay(Calendar calendar, Calendar calendar1)
    {
        boolean flag;
        if (calendar == null || calendar1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Fields 0, 1 and 6 are Calendar.ERA, YEAR and DAY_OF_YEAR, so 23:59 and 00:01 of the next
        // day count as different days, while any two times on one calendar date match.
        if (calendar.get(0) != calendar1.get(0) || calendar.get(1) != calendar1.get(1) || calendar.get(6) != calendar1.get(6))
        {
            flag = false;
        } else
        {
            flag = true;
        }
        return flag;
    }

    private static boolean isToday(Date date)
    {
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    private static boolean isToday(Calendar calendar)
    {
        return isSameDay(calendar, Calendar.getInstance());
    }

    /**
     * True only when the first date falls on an earlier day; the same day or a later day gives
     * false. The Date arguments are converted to calendars in the default zone.
     */
    private static boolean isBeforeDay(Date date, Date date1)
    {
        if (date == null || date1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        if (calendar == null || calendar1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        if (calendar.get(0) < calendar1.get(0))
        {
            return true;
        }
        if (calendar.get(0) > calendar1.get(0))
        {
            return false;
        }
        if (calendar.get(1) < calendar1.get(1))
        {
            return true;
        }
        if (calendar.get(1) > calendar1.get(1))
        {
            return false;
        }
        if (calendar.get(6) < calendar1.get(6))
        {
            return true;
        }
        // Both branches give false: reaching this line means the day of year is equal or later.
        return calendar.get(6) > calendar1.get(6) ? false : false;
    }

    /**
     * Same ordering as the Date overload above, applied to calendars as given, each in its own
     * time zone.
     */
    private static boolean isBeforeDay(Calendar calendar, Calendar calendar1)
    {
        if (calendar == null || calendar1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        if (calendar.get(0) < calendar1.get(0))
        {
            return true;
        }
        if (calendar.get(0) > calendar1.get(0))
        {
            return false;
        }
        if (calendar.get(1) < calendar1.get(1))
        {
            return true;
        }
        if (calendar.get(1) > calendar1.get(1))
        {
            return false;
        }
        if (calendar.get(6) < calendar1.get(6))
        {
            return true;
        }
        return calendar.get(6) > calendar1.get(6) ? false : false;
    }

    private static boolean isAfterDay(Date date, Date date1)
    {
        if (date == null || date1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        return isAfterDay(calendar, calendar1);
    }

    /**
     * True only for a strictly later day: the final <= check makes the same day of year return
     * false.
     */
    private static boolean isAfterDay(Calendar calendar, Calendar calendar1)
    {
        if (calendar == null || calendar1 == null)
        {
            throw new IllegalArgumentException("The dates must not be null");
        }
        if (calendar.get(0) < calendar1.get(0))
        {
            return false;
        }
        if (calendar.get(0) > calendar1.get(0))
        {
            return true;
        }
        if (calendar.get(1) < calendar1.get(1))
        {
            return false;
        }
        if (calendar.get(1) > calendar1.get(1))
        {
            return true;
        }
        if (calendar.get(6) <= calendar1.get(6))
        {
            return false;
        } else
        {
            return true;
        }
    }

    private static boolean isWithinDays(Date date, int i)
    {
        if (date == null)
        {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return isWithinDays(calendar, i);
    }

    /**
     * True when the day falls after today and no later than today plus i days. For example, with i
     * = 3 and today being day 100, days 101 to 103 pass, while today and day 104 do not. add rolls
     * over the year end, and any i below 1 always gives false.
     */
    private static boolean isWithinDays(Calendar calendar, int i)
    {
        if (calendar == null)
        {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(6, i);
        return isAfterDay(calendar, calendar1) && !isAfterDay(calendar, calendar2);
    }

    /**
     * Moves the date to 00:00:00.000 local time on its own day, keeping the day itself; clearTime
     * below gives the same result.
     */
    private static Date startOfDay(Date date)
    {
        if (date == null)
        {
            return null;
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            return calendar.getTime();
        }
    }

    private static Date clearTime(Date date)
    {
        if (date == null)
        {
            return null;
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            return calendar.getTime();
        }
    }

    /**
     * False for null or for exactly local midnight; any nonzero hour, minute, second or
     * millisecond makes it true.
     */
    private static boolean hasTimeOfDay(Date date)
    {
        boolean flag = false;
        if(date != null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.HOUR_OF_DAY) > 0)
                flag = true;
            else if (calendar.get(Calendar.MINUTE) > 0)
                flag = true;
            else if (calendar.get(Calendar.SECOND) > 0)
                flag = true;
            else if (calendar.get(Calendar.MILLISECOND) > 0)
                flag = true;
        }
        return flag;
    }

    /**
     * Moves the date to 23:59:59.999 local time on the same day, the last millisecond a Date can
     * hold before the next day starts.
     */
    private static Date endOfDay(Date date)
    {
        if (date == null)
        {
            return null;
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(11, 23);
            calendar.set(12, 59);
            calendar.set(13, 59);
            calendar.set(14, 999);
            return calendar.getTime();
        }
    }

    /**
     * A null argument is ignored in favour of the other one; equal dates return date1 because
     * after is false.
     */
    private static Date max(Date date, Date date1)
    {
        Date date2;
        if (date == null && date1 == null)
        {
            date2 = null;
        }
        else
        if (date == null)
            date2 = date1;
        else
        if (date1 == null)
            date2 = date;
        else if (date.after(date1))
            date2 = date;
        else
            date2 = date1;
        return date2;
    }

    /**
     * Nulls are ignored as in max; equal dates again return date1, since before is false.
     */
    private static Date min(Date date, Date date1)
    {
        Date date2;
        if (date == null && date1 == null)
        {
            date2 = null;
        }
        else
        if (date == null)
            date2 = date1;
        else
        if (date1 == null)
            date2 = date;
        else if (date.before(date1))
            date2 = date;
        else
            date2 = date1;
        return date2;
    }

    /**
     * Long.MAX_VALUE milliseconds after the epoch, the latest instant a Date can hold.
     */
    public static Date MAX_DATE = new Date(0x7fffffffffffffffL);

}
