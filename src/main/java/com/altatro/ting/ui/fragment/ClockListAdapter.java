/*
 * Supplies the alarm list: position 0 is always the fragment's emptyView and each later position
 * shows one alarm from fragment.alarms, shifted by one. Alarm rows reuse a recycled view only when
 * its tag is an AlarmViewHolder, otherwise inflate a new row, then fill time, repeat text, icon
 * and switch. Toggling the switch goes to AlarmSwitchListener, which reaches the fragment's
 * activity through this adapter.
 */
package com.altatro.ting.ui.fragment;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIdsAux;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.service.AlarmUtils.Alarm;

import java.util.Calendar;

final class ClockListAdapter extends BaseAdapter {
    final ClockListFragment fragment;
    
    ClockListAdapter(final ClockListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final int getCount() {
        // One more than the alarm count because of the leading emptyView row; with three alarms
        // this returns 4, and with none it still returns 1.
        return this.fragment.alarms.size() + 1;
    }
    
    @Override
    public final Object getItem(final int n) {
        return null;
    }
    
    @Override
    public final long getItemId(final int n) {
        return n;
    }
    
    @Override
    public final View getView(int i, View convertView, ViewGroup objGroup) {
        // Position 0 ignores convertView and returns the fragment's single emptyView instance.
        if (i == 0) {
            convertView = this.fragment.emptyView;
        } else {
            // For position 2 this reads alarms.get(1), the second alarm.
            final Alarm alarm = this.fragment.alarms.get(i - 1);
            AlarmViewHolder alarmViewHolder = null;
            if (convertView != null) {
                AlarmViewHolder viewHolder;
                // The exact class check rejects a recycled emptyView or any view tagged with
                // something else, so only alarm rows are reused.
                if (convertView.getTag() != null && convertView.getTag().getClass() == AlarmViewHolder.class) {
                    viewHolder = (AlarmViewHolder) convertView.getTag();
                } else {
                    viewHolder = null;
                }
                alarmViewHolder = viewHolder;
            }
            if (alarmViewHolder == null) {
                alarmViewHolder = new AlarmViewHolder(this);
                // Inflated without a parent, since the row is returned to the ListView rather than
                // attached here.
                convertView = this.fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.alarmListItem, null, false);
                alarmViewHolder.timeText = (TextView) convertView.findViewById(ResourceIdsPrimary.alarmTime);
                // The larger time appearance is applied only when a row is inflated; recycled rows
                // keep the appearance they were given then.
                if (EudicApplication.supportLandscape) {
                    alarmViewHolder.timeText.setTextAppearance(this.fragment.getSherlockActivity(), ResourceIdsAux.alarmTimeLargeText);
                }
                alarmViewHolder.repeatText = (TextView) convertView.findViewById(ResourceIdsPrimary.alarmRepeat);
                alarmViewHolder.enabledSwitch = (CheckBox) convertView.findViewById(ResourceIdsPrimary.alarmSwitch);
                alarmViewHolder.iconView = (ImageView) convertView.findViewById(ResourceIdsPrimary.alarmIcon);
            }
            // Only hour and minute are set on the current time; the date does not matter because
            // only kk:mm is formatted, so hour 7 and minute 5 give 07:05.
            final Calendar instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, alarm.hour);
            instance.set(Calendar.MINUTE, alarm.minute);
            final CharSequence format = DateFormat.format("kk:mm", instance);
            alarmViewHolder.timeText.setText(format);
            final boolean enabled = alarm.enabled;
            // The old listener is detached first so that setChecked on a recycled row does not
            // fire the previous alarm's AlarmSwitchListener and change that alarm.
            alarmViewHolder.enabledSwitch.setOnCheckedChangeListener(null);
            alarmViewHolder.enabledSwitch.setChecked(enabled);
            // The icon follows the stored enabled flag, not the switch, so it changes only when
            // the row is rebound.
            alarmViewHolder.iconView.setImageDrawable(this.fragment.getResources().getDrawable((enabled ? DrawableIds.alarmOnIcon : DrawableIds.alarmOffIcon)));
            // A null or empty repeat description hides the repeat line instead of leaving a blank
            // gap.
            final String repeat = alarm.repeat.describe(this.fragment.getSherlockActivity(), false);
            if (repeat != null && repeat.length() != 0) {
                alarmViewHolder.repeatText.setText(repeat);
                alarmViewHolder.repeatText.setVisibility(View.VISIBLE);
            }
            else {
                alarmViewHolder.repeatText.setVisibility(View.GONE);
            }
            // A new listener on each bind ties the switch to the alarm now shown in this row.
            alarmViewHolder.enabledSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, alarm));
            // Tagging the row lets the class check above recognise it on the next recycle.
            convertView.setTag(alarmViewHolder);
        }
        return convertView;
    }
    
    private View bindAlarmView(View convertView, final Alarm alarm) {
        AlarmViewHolder alarmViewHolder;
        View itemView;
        if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == AlarmViewHolder.class) {
            alarmViewHolder = (AlarmViewHolder) convertView.getTag();
            itemView = convertView;
        } else {
            itemView = null;
            alarmViewHolder = null;
        }
        if (alarmViewHolder == null) {
            alarmViewHolder = new AlarmViewHolder(this);
            itemView = this.fragment.getSherlockActivity().getLayoutInflater().inflate(AppLayouts.alarmListItem, null, false);
            alarmViewHolder.timeText = (TextView) itemView.findViewById(ResourceIdsPrimary.alarmTime);
            if (EudicApplication.supportLandscape) {
                alarmViewHolder.timeText.setTextAppearance(this.fragment.getSherlockActivity(), ResourceIdsAux.alarmTimeLargeText);
            }
            alarmViewHolder.repeatText = (TextView) itemView.findViewById(ResourceIdsPrimary.alarmRepeat);
            alarmViewHolder.enabledSwitch = (CheckBox) itemView.findViewById(ResourceIdsPrimary.alarmSwitch);
            alarmViewHolder.iconView = (ImageView) itemView.findViewById(ResourceIdsPrimary.alarmIcon);
        }
        final Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, alarm.hour);
        instance.set(Calendar.MINUTE, alarm.minute);
        final CharSequence format = DateFormat.format("kk:mm", instance);
        alarmViewHolder.timeText.setText(format);
        final boolean enabled = alarm.enabled;
        alarmViewHolder.enabledSwitch.setChecked(enabled);
        alarmViewHolder.iconView.setImageDrawable(this.fragment.getResources().getDrawable((enabled ? DrawableIds.alarmOnIcon : DrawableIds.alarmOffIcon)));
        final String repeat = alarm.repeat.describe(this.fragment.getSherlockActivity(), false);
        if (repeat != null && repeat.length() != 0) {
            alarmViewHolder.repeatText.setText(repeat);
            alarmViewHolder.repeatText.setVisibility(View.VISIBLE);
        }
        else {
            alarmViewHolder.repeatText.setVisibility(View.GONE);
        }
        alarmViewHolder.enabledSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, alarm));
        itemView.setTag(alarmViewHolder);
        return itemView;
    }
    
    /**
     * The byte argument is unused; this overload only delegates to the one-argument constructor.
     */
    ClockListAdapter(final ClockListFragment clockListFragment, final byte b) {
        this(clockListFragment);
    }
}
