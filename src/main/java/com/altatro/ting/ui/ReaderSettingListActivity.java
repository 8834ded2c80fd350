/*
 * Shows a one-choice settings list whose options and preference key depend on the static mode,
 * which must be set before launch; a null mode finishes the screen at once. onCreate loads the
 * option labels and the stored index into currentValue, then a SectionedAdapter calls back into
 * the section, row and header methods to build the list and into onItemClick on taps. A tapped
 * option that differs from currentValue is written to SharedPreferences by saveSelection, which
 * refreshes the list so each row re-reads the stored value. In word-level mode a second section
 * toggles a boolean highlight preference, and in sleep mode a polling thread and timer view follow
 * the sleep state.
 */
package com.altatro.ting.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ColorRes;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.ShowMode;
import com.altatro.ting.ui.adapter.SectionPosition;
import com.altatro.ting.ui.adapter.SectionProvider;
import com.altatro.ting.ui.adapter.SectionedAdapter;
import com.altatro.ting.util.NetworkUtil;

import java.util.Arrays;
import java.util.List;

public class ReaderSettingListActivity extends BaseActivity implements SectionProvider {
    private ListView listView;
    private LayoutInflater inflater;
    private View sleepTimerView;
    private StatusPollThread sleepTimerThread;
    /**
     * Static and shared by every instance; whoever starts this screen sets it first, and it
     * selects the option source, preference key and title below.
     */
    public static SettingMode mode;
    TextView summaryView;
    /**
     * A label's position in this list is what gets stored under the mode's key (plus 3 for study
     * repeat), so the label order must stay in step with stored values.
     */
    List<String> options;
    int optionCount;
    String currentValue;
    /**
     * Label from the latest tap; saveSelection turns it back into a position with indexOf.
     */
    String pendingValue;
    SharedPreferences prefs;
    Handler handler = new Handler();
    SectionedAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.reader_setting_list);
        
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        inflater = LayoutInflater.from(this);
        
        sleepTimerView = findViewById(ResourceIdsPrimary.sleep_timer_layout);
        summaryView = (TextView)findViewById(ResourceIdsPrimary.summary_text);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(ReaderSettingListActivity.this);
        // Sleep-off label as a fallback, kept only when the switch below matches no case.
        currentValue = getString(ResourceIds.sleep_off);

        // Returning here matters: everything after reads options, which is only filled for a known
        // mode.
        if (mode==null) {
            finish();
            return;
        }
        
        switch (mode) {
        case WORDLEVELMODE:
            options = Arrays.asList(getResources().getStringArray(ColorRes.wordExpLevels));
            // The stored int is used directly as a list position, so a stored value outside the
            // array range would make get throw.
            currentValue = options.get(prefs.getInt("key_wordExpLevel", 0));
            actionBar.setTitle(getString(ResourceIds.word_level_title));
            break;
        case STUDYREPEAT:
            // Position p is saved as p + 3 in saveSelection, so a stored 5 selects options.get(2).
            options = Arrays.asList(getResources().getStringArray(ColorRes.studyRepeatLevels));
            // stored repeat levels start at 3, list positions at 0
            currentValue = options.get(prefs.getInt("key_studyRepeatLevel", 3) - 3);
            actionBar.setTitle(getString(ResourceIds.study_repeat_title));
            break;
        case SLEEPMODE:
            // Five labels built in code rather than from an array resource; position 0 is the off
            // label.
            options = Arrays.asList(new String[]{getString(ResourceIds.sleep_off),getString(ResourceIds.sleep_option_short),getString(ResourceIds.sleep_option_medium),getString(ResourceIds.sleep_option_long),getString(ResourceIds.sleep_option_longest)});
            currentValue = options.get(prefs.getInt("key_sleepState", 0));
            actionBar.setTitle(getString(ResourceIds.sleep_mode_title));
            // The timer view is made visible only in sleep mode; refreshSleepTimer later shows or
            // hides it from the live sleep state.
            sleepTimerView.setVisibility(View.VISIBLE);
            break;
        case THEMEMODE:
            options = Arrays.asList(getResources().getStringArray(ColorRes.themeNames));
            currentValue = options.get(prefs.getInt("key_theme", 0));
            actionBar.setTitle(getString(ResourceIds.theme_title));
            break;
        case ARTICLELRC:
            options = Arrays.asList(getResources().getStringArray(ColorRes.lrcModes));
            // When the key is absent, the row at ShowMode.SHOW_ALL's ordinal counts as selected.
            currentValue = options.get(prefs.getInt("key_media_lrc_mode", ShowMode.SHOW_ALL.ordinal()));
            actionBar.setTitle(getString(ResourceIds.lrc_mode_title));
            break;
        default:
            break;
        }
        listView = (ListView)findViewById(ResourceIdsPrimary.setting_list);
        listView.setFastScrollEnabled(true);
        ColorDrawable dr = new ColorDrawable(getResources().getColor(DrawableRes.list_divider));
        listView.setDivider(dr);
        listView.setDividerHeight(2);

        adapter = new SectionedAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter's listener turns list taps into SectionPosition values and hands them to
        // onItemClick.
        listView.setOnItemClickListener(adapter.clickListener);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the sleep-timer view and polling thread match the current state
        // after returning to the screen; it does nothing outside sleep mode.
        refreshSleepTimer();
    }
    @Override
    public final int getSectionCount() {
        // Only word-level mode has the extra highlight section.
        return mode == SettingMode.WORDLEVELMODE ? 2 : 1;
    }

    @Override
    public final int getItemCount(int section) {
        
        // Section 1 holds the two highlight rows, on and off, and is empty in every other mode.
        if(section == 0)
            return options.size();
        else
            return mode == SettingMode.WORDLEVELMODE ? 2 : 0;
    }

    @Override
    public final View getItemView(SectionPosition sectionPosition) {
        // A fresh row is inflated on each call and reads prefs anew, so notifyDataSetChanged alone
        // is enough to move the check mark after a save.
        View v = inflater.inflate(AppLayouts.reader_setting_row, null, false);
        TextView textView = (TextView)v.findViewById(ResourceIdsPrimary.row_title);
        CheckBox checkBox = (CheckBox)v.findViewById(ResourceIdsPrimary.row_checkbox);
        if(sectionPosition.section == 0) {
            textView.setText(options.get(sectionPosition.item));
            boolean selected = false;
            switch (mode) {
            case WORDLEVELMODE:
                selected = prefs.getInt("key_wordExpLevel", 0)==sectionPosition.item;
                break;
            case STUDYREPEAT:
                // Same 3 offset as onCreate: a stored 4 marks row 1.
                selected = prefs.getInt("key_studyRepeatLevel", 3) - 3==sectionPosition.item;
                break;
            case SLEEPMODE:
                selected = prefs.getInt("key_sleepState", 0)==sectionPosition.item;
                break;
            case THEMEMODE:
                selected = prefs.getInt("key_theme", 0)==sectionPosition.item;
                break;
            case ARTICLELRC:
                selected = prefs.getInt("key_media_lrc_mode", ShowMode.SHOW_ALL.ordinal())==sectionPosition.item;
                break;
            default:
                break;
            }
            // The selected row's box is checked and disabled so it cannot be unchecked; the rest
            // stay enabled for choosing.
            if (selected) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }else {
                checkBox.setChecked(false);
                checkBox.setEnabled(true);
            }
            checkBox.setOnCheckedChangeListener(new ReaderSettingCheckedListener(this, sectionPosition));
        }else {
            // Row 0 is checked when highlighting is on and row 1 when it is off, so exactly one of
            // the two is checked and disabled.
            boolean highlight = prefs.getBoolean("key_highlight_word", false);
            if (mode == SettingMode.WORDLEVELMODE) {
                switch (sectionPosition.item) {
                case 0:
                    textView.setText(getString(ResourceIds.highlight_word_on));
                    checkBox.setChecked(highlight);
                    if (highlight) {
                        checkBox.setChecked(true);
                        checkBox.setEnabled(false);
                    }else {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(true);
                    }
                    checkBox.setOnCheckedChangeListener(new HighlightOnCheckedListener(this));
                
                    break;
                case 1:
                    boolean highlight2 = !highlight;
                    textView.setText(getString(ResourceIds.highlight_word_off));
                    checkBox.setChecked(highlight2);
                    if (highlight2) {
                        checkBox.setChecked(true);
                        checkBox.setEnabled(false);
                    }else {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(true);
                    }
                    checkBox.setOnCheckedChangeListener(new HighlightOffCheckedListener(this));
                    break;
                default:
                    break;
                }
            }
        }
        return v;
    }

    @Override
    public final View getHeaderView(int section) {
        View view = inflater.inflate(AppLayouts.section_header, null);
        TextView titleView = (TextView) view.findViewById(ResourceIdsPrimary.header_title);
        // With a single section the header is collapsed to zero height, hiding it; it stays
        // visible if the layout has no params.
        if (getSectionCount() == 1) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(ResourceIdsPrimary.header_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl.getLayoutParams();
            if (params != null) {
                params.height = 0;
                rl.setLayoutParams(params);
            }
        }else if (titleView != null && mode == SettingMode.WORDLEVELMODE) {
            if (section == 0) {
                titleView.setText(getString(ResourceIds.word_level_header));
            }else {
                titleView.setText(getString(ResourceIds.highlight_header));
            }
        }
        return view;
    }

    @Override
    public final void onItemClick(SectionPosition sectionPosition) {
        if(sectionPosition.section == 0) {
            pendingValue = options.get(sectionPosition.item);
            // Tapping the selected option does nothing; labels are compared by text, so two equal
            // labels count as one choice and indexOf later picks the first.
            if(!pendingValue.equals(currentValue)) {
                saveSelection();
            }
        }else {
            if (mode == SettingMode.WORDLEVELMODE) {
                // Row 0 stores highlight on and row 1 stores highlight off.
                prefs.edit().putBoolean("key_highlight_word", sectionPosition.item == 0).commit();
                // Redraws both highlight rows so the check mark moves to the tapped one.
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Converts pendingValue back to its position and commits it synchronously under the mode's
     * key; in study-repeat mode, tapping row 1 stores 4. currentValue is updated only after the
     * write, and the list is refreshed so the rows pick up the new stored value.
     */
    final void saveSelection() {
        switch (mode) {
        case WORDLEVELMODE:
            prefs.edit().putInt("key_wordExpLevel", options.indexOf(pendingValue)).commit();
            break;
        case STUDYREPEAT:
            prefs.edit().putInt("key_studyRepeatLevel", options.indexOf(pendingValue)+3).commit();
            break;
        case SLEEPMODE:
            // The timer refresh has to follow the commit so that applySleepState sees the new
            // value.
            prefs.edit().putInt("key_sleepState", options.indexOf(pendingValue)).commit();
            refreshSleepTimer();
            break;
        case THEMEMODE:
            prefs.edit().putInt("key_theme", options.indexOf(pendingValue)).commit();
            break;
        case ARTICLELRC:
            prefs.edit().putInt("key_media_lrc_mode", options.indexOf(pendingValue)).commit();
            break;
        default:
            break;
        }
        currentValue = pendingValue;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only in sleep mode: applySleepState runs first, and its resulting
     * EudicApplication.sleepState decides the path. Nonzero shows the timer view and starts a
     * polling thread if none is held, so there is at most one; zero hides the view and drops the
     * thread.
     */
    private void refreshSleepTimer() {
        if (mode == SettingMode.SLEEPMODE) {
            EudicApplication.applySleepState(this);
            if (EudicApplication.sleepState != 0) {
                NetworkUtil.showView(sleepTimerView);
                try {
                    if (sleepTimerThread == null) {
                        sleepTimerThread= new StatusPollThread(ReaderSettingListActivity.this);
                        sleepTimerThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                NetworkUtil.hideView(sleepTimerView);
                stopSleepTimer();
            }
        }
    }
    /**
     * Starts a polling thread only when the field holds none.
     */
    private void startSleepTimer() {
        try {
            if (sleepTimerThread == null) {
                sleepTimerThread= new StatusPollThread(ReaderSettingListActivity.this);
                sleepTimerThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void stopSleepTimer() {
        try {
            // A thread that has already ended is not interrupted, but the field is cleared either
            // way, so the null check in refreshSleepTimer lets a new one start.
            if (sleepTimerThread != null && sleepTimerThread.isAlive()) {
                    sleepTimerThread.interrupt();
            }
            sleepTimerThread=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any running poll thread and clears the reference when the screen goes away.
        stopSleepTimer();
    }
}
