/*
 * Builds the reader settings screen as a sectioned list whose layout depends on
 * EudicApplication.isVip(). VIP users get study, player and display sections. Other users get an
 * extra leading account section with a purchase row and a shorter player section.
 * onActivityCreated inflates the checkbox and seek-bar rows once and keeps them in fields, then
 * installs a SectionedAdapter with this fragment as its sectionProvider, answering section counts,
 * rows, headers and clicks. Text rows are built from the default SharedPreferences on each
 * request, so the refresh in onResume picks up values changed in the screens that onItemClick
 * opens.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ColorRes;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ui.PurchaseActivity;
import com.altatro.ting.ui.ReaderDisplaySettingActivity;
import com.altatro.ting.ui.ReaderSettingListActivity;
import com.altatro.ting.ui.SettingMode;
import com.altatro.ting.ui.adapter.SectionPosition;
import com.altatro.ting.ui.adapter.SectionProvider;
import com.altatro.ting.ui.adapter.SectionedAdapter;
import com.altatro.ting.util.NetworkUtil;

import java.util.Arrays;
import java.util.List;

public class ReaderSettingFragment extends SherlockListFragment implements SectionProvider {

    /**
     * Created in onActivityCreated; every row builder and getHeaderView inflate through it, so
     * none of them may run before that.
     */
    private LayoutInflater inflater;
    private SectionedAdapter adapter;

    /**
     * Checkbox and seek-bar rows are inflated once and reused by getItemView, so their check state
     * and seek position survive list redraws; onItemClick also finds their CheckBox through these
     * fields.
     */
    private View tapCaptureView;
    private View autoSpeakView;
    private View autoAddWordListView;

    private View volumeOpenView;
    View speedControlView;
    private View brightnessView;
    private View fontSizeView;
    private View splitScreenView;

    /**
     * The activity's default shared preferences, set in onActivityCreated; every "key_..." value
     * shown in a row is read from here.
     */
    SharedPreferences preferences;
    /**
     * Created with this fragment when the fragment object is constructed, before any view exists.
     */
    Handler handler = new SpeedControlHandler(this);
    
    /**
     * Checked by showPromptDialog; while it is true no dialog is built.
     */
    boolean hasShownPrompt;
    private static boolean sIsPromptShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Divider height 0 removes the list's own separators, leaving the divider view that each
        // text row turns on in createTextItem.
        view.setBackgroundColor(0xffffffff);
        getListView().setDividerHeight(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inflater and preferences must be set first, because every createCheckBoxItem and
        // createSeekBarItem call below uses them.
        inflater = LayoutInflater.from(getSherlockActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());

        // The default given to getBoolean is the state shown when the key was never stored, e.g.
        // tap capture starts checked and auto speak unchecked.
        tapCaptureView = createCheckBoxItem(getString(ResourceIds.tapCaptureLabel),
                preferences.getBoolean("key_tapCaptureMode", true),
                new TapCaptureModeListener(this));

        autoSpeakView = createCheckBoxItem(getString(ResourceIds.autoSpeakLabel),
                preferences.getBoolean("key_autoSpeak", false),
                new AutoSpeakListener(this));

        autoAddWordListView = createCheckBoxItem(getString(ResourceIds.autoAddWordLabel),
                preferences.getBoolean("key_autoAddWordList", false),
                new AutoAddWordListListener(this));

        volumeOpenView = createCheckBoxItem(getString(ResourceIds.volumeOpenLabel),
                preferences.getBoolean("key_player_volume_open", false),
                new PlayerVolumeListener(this));

        splitScreenView = createCheckBoxItem(getSherlockActivity().getString(ResourceIds.splitScreenLabel),
                preferences.getBoolean("key_player_split_screen", true),
                new SplitScreenListener(this));

        // Brightness runs from 0 to 255 and starts at the middle value 127 rather than a stored
        // one; onResume may move it.
        brightnessView = createSeekBarItem(getString(ResourceIds.brightnessLabel),
                255, 127,
                new ScreenLightSeekListener(this));

        // Font size has seven positions, 0 to 6, starting from the stored index or from 3 when
        // none is stored.
        fontSizeView = createSeekBarItem(getString(ResourceIds.fontSizeLabel),
                6, preferences.getInt("key_player_font_size_index", 3),
                new FontSizeSeekListener(this));

        speedControlView = createCheckBoxItem(getSherlockActivity().getString(ResourceIds.speedControlLabel),
                preferences.getBoolean("key_speedControl", true),
                new ReaderSettingCheckListener(this));

        // The provider is set before the adapter is handed to the list, and the list's item clicks
        // go to the adapter's own click listener.
        adapter = new SectionedAdapter();
        adapter.sectionProvider = this;
        setListAdapter(adapter);
        getListView().setOnItemClickListener(adapter.clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only when EudicApplication.stopRequested is set does the brightness row change. A
        // pendingSyncCount of 0 takes the current screen brightness, and any other value is used
        // as is, e.g. 200 puts the seek bar at 200 and sets the screen to 200. The same choice is
        // made twice so the bar and the screen agree.
        if (EudicApplication.stopRequested) {
            ((SeekBar) brightnessView.findViewById(ResourceIdsPrimary.seekBarId))
                    .setProgress(EudicApplication.pendingSyncCount == 0 ?
                            NetworkUtil.getScreenBrightness((Activity)getSherlockActivity()) :
                            EudicApplication.pendingSyncCount);
            NetworkUtil.setScreenBrightness(getSherlockActivity(), EudicApplication.pendingSyncCount == 0 ?
                    NetworkUtil.getScreenBrightness((Activity)getSherlockActivity()) :
                    EudicApplication.pendingSyncCount);
        }
        
        // The adapter is null if onResume runs before onActivityCreated; otherwise the refresh
        // makes the list redraw, and text rows are then rebuilt from current preferences.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int getSectionCount() {
        // Non-VIP users get one more section, the account section holding the purchase row, ahead
        // of study, player and display.
        return EudicApplication.isVip() ? 3 : 4;
    }

    @Override
    public final int getItemCount(int section) {

        // VIP sections: study with 5 rows, player with 3, display with 4 or 5. Non-VIP sections:
        // account 1, study 3, player 2, display 4 or 5. On a large screen the display section
        // gains the split-screen row at index 4. Any other section index yields 0 rows.
        if (EudicApplication.isVip()) {
            if (section == 0)
                return 5;
            if (section == 1)
                return 3;
            if (section == 2)
                return NetworkUtil.isLargeScreen(getSherlockActivity()) ? 5 : 4;
        } else {
            if (section == 0)
                return 1;
            if (section == 1)
                return 3;
            if (section == 2)
                return 2;
            if (section == 3)
                return NetworkUtil.isLargeScreen(getSherlockActivity()) ? 5 : 4;
        }
        return 0;
    }

    @Override
    public final View getItemView(SectionPosition position) {

        // The section and item indices here must match getItemCount; a position with no case falls
        // through to the null at the end.
        if (EudicApplication.isVip()) {
            if (position.section == 0) {
                switch (position.item) {
                    case 0:
                        // The stored level is used directly as an index into the wordExpLevels
                        // array.
                        List<String> wordLevelArray = Arrays.asList(getResources().getStringArray(ColorRes.wordExpLevels));
                        int level = preferences.getInt("key_wordExpLevel", 0);
                        // A stored 4 with an array of four or fewer entries is lowered to 3 and
                        // saved back, so get() on a four-entry array (indices 0 to 3) stays in
                        // range.
                        if (level == 4 && wordLevelArray.size() <= 4) {
                            level--;
                            preferences.edit().putInt("key_wordExpLevel", level).commit();
                        }
                        String item = wordLevelArray.get(level);
                        return createTextItem(getString(ResourceIds.wordLevelLabel), item, true, true);
    
                    case 1:
                        List<String> lrcModes = Arrays.asList(getResources().getStringArray(ColorRes.lrcModes));
                        // The stored lrc mode, default 0, indexes the lrcModes array directly.
                        String mode = lrcModes.get(preferences.getInt("key_media_lrc_mode", 0));
                        return createTextItem(getString(ResourceIds.lrcModeLabel), mode, true, true);
    
                    case 2:
                        return tapCaptureView;
    
                    case 3:
                        return autoSpeakView;
    
                    case 4:
                        return autoAddWordListView;
                }
            } else if (position.section == 1) {
                switch (position.item) {
                    case 0:
                        return volumeOpenView;

                    case 1:
                        List<String> repeatLevelArray = Arrays.asList(getResources().getStringArray(ColorRes.studyRepeatLevels));
                        // Repeat levels are stored offset by 3: the default 3 selects entry 0, and
                        // a stored 5 selects entry 2.
                        String repeat = repeatLevelArray.get(preferences.getInt("key_studyRepeatLevel", 3) - 3);
                        return createTextItem(getString(ResourceIds.studyRepeatLabel), repeat, true, true);
    
                    case 2:
                        // While a sleep timer is counting down, the row shows the formatted
                        // remaining time instead of the chosen option.
                        if (EudicApplication.sleepRemaining > 0) {
                            return createTextItem(getString(ResourceIds.sleepLabel),
                                    EudicApplication.formatSleepRemaining(), true, false);
                        }
                        // VIP users see five options, off plus four, so key_sleepState indexes 0
                        // to 4 on this path.
                        List<String> sleepArray = Arrays.asList(getString(ResourceIds.sleepOff),
                                getString(ResourceIds.sleepOption1),
                                getString(ResourceIds.sleepOption2),
                                getString(ResourceIds.sleepOption3),
                                getString(ResourceIds.sleepOption4));
                        String sleep = sleepArray.get(preferences.getInt("key_sleepState", 0));
                        return createTextItem(getString(ResourceIds.sleepLabel), sleep, true, false);
                }
            } else if (position.section == 2) {
                switch (position.item) {
                    case 0:
                        return fontSizeView;
    
                    case 1:
                        return brightnessView;
    
                    case 2:
                        List<String> themeArray = Arrays.asList(getResources().getStringArray(ColorRes.themeNames));
                        String theme = themeArray.get(preferences.getInt("key_theme", 0));
                        return createTextItem(getString(ResourceIds.themeLabel), theme, true, false);
    
                    case 3:
                        return createTextItem(getString(ResourceIds.displayLabel), null, true, false);
    
                    case 4:
                        return splitScreenView;
                }
            }
        } else {
            if (position.section == 0) {
                // Every item of the one-row account section is the purchase row, built without a
                // value but with an arrow.
                return createTextItem(getString(ResourceIds.purchaseLabel), null, false, true);
            } else if (position.section == 1) {
                switch (position.item) {
                    case 0:
                        return tapCaptureView;
    
                    case 1:
                        return autoSpeakView;
    
                    case 2:
                        return autoAddWordListView;
                }
            } else if (position.section == 2) {
                switch (position.item) {
                    case 0:
                        return volumeOpenView;

                    case 1:
                        if (EudicApplication.sleepRemaining > 0) {
                            return createTextItem(getString(ResourceIds.sleepLabel),
                                    EudicApplication.formatSleepRemaining(), true, false);
                        }
                        // Non-VIP users get four options, off plus three, so key_sleepState
                        // indexes 0 to 3 on this path.
                        List<String> sleepArray = Arrays.asList(getString(ResourceIds.sleepOff),
                                getString(ResourceIds.sleepOption1),
                                getString(ResourceIds.sleepOption2),
                                getString(ResourceIds.sleepOption3));
                        String sleep = sleepArray.get(preferences.getInt("key_sleepState", 0));
                        return createTextItem(getString(ResourceIds.sleepLabel), sleep, true, false);
                }
            } else if (position.section == 3) {
                switch (position.item) {
                    case 0:
                        return fontSizeView;
    
                    case 1:
                        return brightnessView;

                    case 2:
                        List<String> themeArray = Arrays.asList(getResources().getStringArray(ColorRes.themeNames));
                        String theme = themeArray.get(preferences.getInt("key_theme", 0));
                        return createTextItem(getString(ResourceIds.themeLabel), theme, true, false);
    
                    case 3:
                        return createTextItem(getString(ResourceIds.displayLabel), null, true, false);
    
                    case 4:
                        return splitScreenView;
                }
            }
        }

        return null;
    }

    @Override
    public final View getHeaderView(int section) {

        // A new header view is inflated on every call, and the titles follow the same section
        // order as getItemCount.
        final View view = inflater.inflate(AppLayouts.layoutSectionHeader, null);
        final TextView header = (TextView) view.findViewById(ResourceIdsPrimary.titleId);
        if (EudicApplication.isVip()) {
            if (section == 0) {
                header.setText(getString(ResourceIds.headerStudy));
            } else if (section == 1) {
                header.setText(getString(ResourceIds.headerPlayer));
            } else if (section == 2) {
                header.setText(getString(ResourceIds.headerDisplay));
            }
        } else {
            if (section == 0) {
                header.setText(getString(ResourceIds.headerAccount));
            } else if (section == 1) {
                header.setText(getString(ResourceIds.headerStudy));
            } else if (section == 2) {
                header.setText(getString(ResourceIds.headerPlayer));
            } else if (section == 3) {
                header.setText(getString(ResourceIds.headerDisplay));
            }
        }
        return view;
    }

    @Override
    public final void onItemClick(SectionPosition position) {
        
        // Text rows open another screen and checkbox rows are toggled here. The font-size and
        // brightness rows have no case because their seek bars take the input.
        if (EudicApplication.isVip()) {
            if (position.section == 0) {
                switch (position.item) {
                    case 0:
                        startSettingList(SettingMode.WORDLEVELMODE);
                        break;
                        
                    case 1:
                        startSettingList(SettingMode.ARTICLELRC);
                        break;
                        
                    case 2: {
                        // Flipping the box with setChecked also calls the listener attached in
                        // createCheckBoxItem, since the state changes. The new value is then
                        // committed, which writes synchronously. The local preferences reads the
                        // same default file as the field.
                        CheckBox mCheckBox = (CheckBox) tapCaptureView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value);
                        preferences.edit().putBoolean("key_tapCaptureMode", !value).commit();
                        break;
                    }
                        
                    case 3: {
                        CheckBox mCheckBox = (CheckBox) autoSpeakView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value2 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value2);
                        preferences.edit().putBoolean("key_autoSpeak", !value2).commit();
                        break;
                    }
                        
                    case 4: {
                        CheckBox mCheckBox = (CheckBox) autoAddWordListView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value3 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value3);
                        preferences.edit().putBoolean("key_autoAddWordList", !value3).commit();
                        break;
                    }
                }
            } else if (position.section == 1) {
                switch (position.item) {
                    case 0: {
                        CheckBox mCheckBox = (CheckBox) volumeOpenView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value6 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value6);
                        preferences.edit().putBoolean("key_player_volume_open", !value6).commit();
                        break;
                    }

                    case 1:
                        startSettingList(SettingMode.STUDYREPEAT);
                        break;
    
                    case 2:
                        startSettingList(SettingMode.SLEEPMODE);
                        break;
                }
            } else if (position.section == 2) {
                switch (position.item) {
                    case 2:
                        startSettingList(SettingMode.THEMEMODE);
                        break;

                    case 3:
                        // The display row opens ReaderDisplaySettingActivity directly rather than
                        // through startSettingList.
                        startActivity(new Intent(getSherlockActivity(), ReaderDisplaySettingActivity.class));
                        break;
    
                    case 4: {
                        CheckBox mCheckBox = (CheckBox) splitScreenView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value5 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value5);
                        preferences.edit().putBoolean("key_player_split_screen", !value5).commit();
                        break;
                    }
                }
            }
        } else {
            if (position.section == 0) {
                // Any click in the account section opens PurchaseActivity.
                startActivity(new Intent(getSherlockActivity(), PurchaseActivity.class));
            } else if (position.section == 1) {
                switch (position.item) {
                    case 0: {
                        CheckBox mCheckBox = (CheckBox) tapCaptureView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value);
                        preferences.edit().putBoolean("key_tapCaptureMode", !value).commit();
                        break;
                    }
                        
                    case 1: {
                        CheckBox mCheckBox = (CheckBox) autoSpeakView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value2 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value2);
                        preferences.edit().putBoolean("key_autoSpeak", !value2).commit();
                        break;
                    }
                        
                    case 2: {
                        CheckBox mCheckBox = (CheckBox) autoAddWordListView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value3 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value3);
                        preferences.edit().putBoolean("key_autoAddWordList", !value3).commit();
                        break;
                    }
                }
            } else if (position.section == 2) {
                switch (position.item) {
                    case 0: {
                        CheckBox mCheckBox = (CheckBox) volumeOpenView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value6 = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value6);
                        preferences.edit().putBoolean("key_player_volume_open", !value6).commit();
                        break;
                    }

                    case 1:
                        startSettingList(SettingMode.SLEEPMODE);
                        break;
                }
            } else if (position.section == 3) {
                switch (position.item) {
                    case 2:
                        startSettingList(SettingMode.THEMEMODE);
                        break;
    
                    case 3:
                        startActivity(new Intent(getSherlockActivity(), ReaderDisplaySettingActivity.class));
                        break;
    
                    case 4: {
                        CheckBox mCheckBox = (CheckBox) splitScreenView.findViewById(ResourceIdsPrimary.checkBoxId);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
                        final boolean value = mCheckBox.isChecked();
                        mCheckBox.setChecked(!value);
                        preferences.edit().putBoolean("key_player_split_screen", !value).commit();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a row with a visible checkbox and no arrow. The title is moved 20 pixels further down
     * by adding to its top margin, and requestLayout applies the changed margin.
     */
    private View createCheckBoxItem(String title, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        final View view = inflater.inflate(AppLayouts.layoutCheckItem, null);
        final TextView titleView = (TextView) view.findViewById(ResourceIdsPrimary.titleId);
        ((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).topMargin += 20;
        titleView.requestLayout();
        titleView.setText(title);
        final CheckBox checkBox = (CheckBox) view.findViewById(ResourceIdsPrimary.checkBoxId);
        checkBox.setVisibility(View.VISIBLE);
        // The initial state is set before the listener is attached, so building the row does not
        // call the listener.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(listener);
        
        view.findViewById(ResourceIdsPrimary.arrowId).setVisibility(View.GONE);
        return view;
    }

    private View createTextItem(String title, String value, boolean showValue, boolean showArrow) {
        final View view = inflater.inflate(AppLayouts.layoutTextItem, null);
        final TextView titleView = (TextView) view.findViewById(ResourceIdsPrimary.titleId);
        titleView.setText(title);
        if (showValue) {
            ((TextView) view.findViewById(ResourceIdsPrimary.valueId)).setText(value);
        }
        
        final ImageView arrowView = (ImageView) view.findViewById(ResourceIdsPrimary.arrowId);
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        // For non-VIP users the arrow image is swapped for purchaseArrow whenever a text row is
        // built, the purchase row included.
        if (!EudicApplication.isVip()) {
            arrowView.setImageResource(DrawableIds.purchaseArrow);
        }
        view.findViewById(ResourceIdsPrimary.dividerId).setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Max is set before progress because a SeekBar clamps progress to its max; e.g. 127 set
     * against the default max of 100 would become 100.
     */
    private View createSeekBarItem(String title, int max, int progress, SeekBar.OnSeekBarChangeListener listener) {
        final View view = inflater.inflate(AppLayouts.layoutSeekItem, null);
        ((TextView) view.findViewById(ResourceIdsPrimary.seekTitleId)).setText(title);
        final SeekBar seekBar = (SeekBar) view.findViewById(ResourceIdsPrimary.seekBarId);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        // The listener is attached after setProgress, so the initial value does not reach it.
        if (seekBar != null && listener != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
        return view;
    }

    /**
     * The mode reaches ReaderSettingListActivity through a static field, not the intent, so it
     * must be assigned before startActivity, and the last assignment wins.
     */
    private void startSettingList(SettingMode mode) {
        Intent intent = new Intent(getSherlockActivity(), ReaderSettingListActivity.class);
        ReaderSettingListActivity.mode = mode;
        startActivity(intent);
    }
    
    /**
     * Builds and shows a two-button dialog whose positive, negative and cancel handlers each
     * receive this fragment. Any exception while building or showing it is caught and dropped, so
     * callers never see one.
     */
    void showPromptDialog() {
        try {
            if (!hasShownPrompt) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getSherlockActivity()).create();  
                alertDialog.setTitle(getString(ResourceIds.promptTitle));  
                alertDialog.setMessage(getString(ResourceIds.promptMessage));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(ResourceIds.promptPositive),  
                        new ReaderSettingConfirmListener(this));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(ResourceIds.promptNegative),  
                        new ReaderSettingOkListener(this));
                alertDialog.setOnCancelListener(new ReaderSettingCancelListener(this));
                alertDialog.show();
            }
        } catch (Exception e) {
        }
    }

}
