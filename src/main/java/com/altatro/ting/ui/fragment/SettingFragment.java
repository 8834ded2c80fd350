/*
 * Builds a two-section settings list for a list fragment. It acts as the SectionProvider of a
 * SectionedAdapter, which asks it for section and row counts, headers, row views and click
 * handling. Three checkbox rows (Wi-Fi only, landscape and volume) are inflated once in
 * onActivityCreated, seeded from the default SharedPreferences and then reused. Every other row is
 * inflated fresh each time it is requested, so it shows the current login and permission state.
 * Clicks start other activities, run sync, cache cleaning or the permission helper, or flip a
 * checkbox and commit the matching preference.
 */
package com.altatro.ting.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.altatro.dict.DictionaryPermissions;
import com.altatro.dict.CustomizeManager;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.R;
import com.altatro.ting.ui.CacheManagerListActivity;
import com.altatro.ting.ui.ClockManagerActivity;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.SuggestionActivity;
import com.altatro.ting.ui.UserProfileActivity;
import com.altatro.ting.ui.adapter.SectionPosition;
import com.altatro.ting.ui.adapter.SectionProvider;
import com.altatro.ting.ui.adapter.SectionedAdapter;
import com.altatro.ting.util.CacheCleaner;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingFragment extends SherlockListFragment implements
		SectionProvider {
	/**
	 * Set in onActivityCreated. getItemView and getHeaderView depend on it, and the adapter that
	 * calls them is only attached at the end of that method.
	 */
	private LayoutInflater inflater;

	/**
	 * The checkbox rows are kept as fields so that getItemView returns the same instance each time
	 * and onItemClick toggles the same CheckBox the user sees. Their checked state therefore lives
	 * in these views between list redraws.
	 */
	private View wifiOnlyView;
	private View orientationView;
	private View volumeView;
	/**
	 * Created on the first clear-cache click and reused for later clicks.
	 */
	private CacheCleaner cacheCleaner;

	SectionedAdapter adapter;
	/**
	 * Holds the dialog from showProgress so that a later call can dismiss it before replacing it.
	 */
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// loginSuccessReceiver and loginStateReceiver both listen for "com.altatro.login_success",
		// so each login success reaches both of them. Both are unregistered in onDestroy.
		LocalBroadcastManager.getInstance(getSherlockActivity())
				.registerReceiver(loginSuccessReceiver,
						new IntentFilter("com.altatro.login_success"));
		IntentFilter loginStateFilter = new IntentFilter(
				"com.altatro.login_success");
		loginStateFilter.addAction("com.altatro.login_out");
		LocalBroadcastManager.getInstance(getSherlockActivity())
				.registerReceiver(loginStateReceiver, loginStateFilter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		getListView().setDividerHeight(0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inflater = LayoutInflater.from(getSherlockActivity());

		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getSherlockActivity());
		// Each checkbox row reads its preference once here. These key strings must match the ones
		// written in onItemClick, or the row and the stored value drift apart. Wi-Fi only defaults
		// to true when the key is absent.
		wifiOnlyView = inflater.inflate(R.layout.setting_item_checkbox, null);
		TextView itemTitleTextView = (TextView) wifiOnlyView
				.findViewById(R.id.title);
		TextView UUIDTextView = (TextView) wifiOnlyView.findViewById(R.id.description);
		itemTitleTextView.setText(getString(R.string.setting_wifi_only_title));
		UUIDTextView.setText(getString(R.string.setting_wifi_only_summary));
		CheckBox checkBox = (CheckBox) wifiOnlyView.findViewById(R.id.checkbox);
		boolean subscribe_wifi_only = preferences.getBoolean(
				"Key_Subscribe_Wifi_Only", true);
		checkBox.setChecked(subscribe_wifi_only);
		checkBox.setOnCheckedChangeListener(new SubscribeWifiOnlyListener(this,
				preferences));

		orientationView = inflater.inflate(R.layout.setting_item_checkbox, null);
		TextView orientationItemTitleTextView = (TextView) orientationView
				.findViewById(R.id.title);
		orientationItemTitleTextView.setText(getString(R.string.setting_landscape_title));
		CheckBox orientationCheckBox = (CheckBox) orientationView
				.findViewById(R.id.checkbox);
		// When no value is stored, landscape support falls back to
		// EudicApplication.supportLandscape.
		boolean orientationSupport = preferences.getBoolean(
				"KEY_SUPPORT_ORIENTATION_LANDSCAPE", EudicApplication.supportLandscape);
		orientationCheckBox.setChecked(orientationSupport);
		orientationCheckBox.setChecked(orientationSupport);
		orientationCheckBox
				.setOnCheckedChangeListener(new OrientationLandscapeListener(
						this, preferences));

		volumeView = inflater.inflate(R.layout.setting_item_checkbox, null);
		TextView volumeItemTitleTextView = (TextView) volumeView
				.findViewById(R.id.title);
		TextView volumeUUIDTextView = (TextView) volumeView
				.findViewById(R.id.description);
		volumeItemTitleTextView.setText(getString(R.string.setting_volume_title));
		volumeUUIDTextView.setText(getString(R.string.setting_volume_summary));

		CheckBox volumeCheckBox = (CheckBox) volumeView.findViewById(R.id.checkbox);
		// Volume control defaults to false when the key is absent.
		boolean volumeEnable = preferences.getBoolean(
				"key_player_volume_open", false);
		volumeCheckBox.setChecked(volumeEnable);
		volumeCheckBox.setOnCheckedChangeListener(new SettingVolumeListener(
				this, preferences));

		// The adapter is attached only after inflater and the three checkbox views exist, because
		// it calls back into getItemView and getHeaderView. Row clicks go to the adapter's own
		// clickListener rather than straight to this fragment.
		adapter = new SectionedAdapter();
		adapter.sectionProvider = this;
		setListAdapter(adapter);
		getListView().setOnItemClickListener(adapter.clickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding the rows here refreshes the login/account row and the permission row after
		// returning from activities started by onItemClick. The null check skips the refresh if no
		// adapter has been set.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Both receivers registered in onCreate are removed here, so neither outlives the
		// fragment.
		LocalBroadcastManager.getInstance(getSherlockActivity())
				.unregisterReceiver(loginSuccessReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity())
				.unregisterReceiver(loginStateReceiver);
		super.onDestroy();
	}

	@Override
	public final int getSectionCount() {
		// These counts must stay in step with the switch cases in getItemView and onItemClick.
		// Section 0 has rows 0 to 6 and section 1 has rows 0 to 3, and any other section yields 0
		// rows.
		return 2;
	}

	@Override
	public final int getItemCount(int i) {
		if (i == 0) {
			return 7;
		} else if (i == 1) {
			return 4;
		}
		return 0;
	}

	@Override
	public final View getItemView(SectionPosition position) {
		// Stays null for a section or row outside the counts from getItemCount.
		View res = null;
		if (position.section == 0) {
			switch (position.item) {
			case 0: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				TextView itemSubTitleTextView = (TextView) res
						.findViewById(R.id.subtitle);

				// The title switches between login and account each time the row is rebuilt, which
				// is why onResume refreshes the adapter. The indicator is visible in both states.
				if (!EudicApplication.isLoggedIn()) {
					itemTitleTextView.setText(getString(R.string.setting_login));
					itemSubTitleTextView.setText("");
					res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				} else {
					itemTitleTextView.setText(getString(R.string.setting_account));
					itemSubTitleTextView.setText(CustomizeManager
							.getUserDisplayName());
					res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				}
				break;
			}
			case 1: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				itemTitleTextView.setText(getString(R.string.setting_sync));
				res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				itemTitleTextView.setText(getString(R.string.setting_clock));
				res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				break;
			}
			case 3: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				itemTitleTextView.setText(getString(R.string.setting_cache_manager));
				res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				break;
			}
			case 4: {
				// The three checkbox rows return the shared instances rather than new views, so
				// toggled states survive redraws.
				res = wifiOnlyView;
				break;
			}
			case 5: {
				res = orientationView;
				break;
			}
			case 6: {
				res = volumeView;
				break;
			}
			default:
				break;
			}
		} else if (position.section == 1) {
			switch (position.item) {
			case 0: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				// The version row appends CustomizeManager.getAppVersion() to its label. Its
				// indicator is INVISIBLE rather than GONE, so the row keeps the same layout as the
				// others while showing no indicator. onItemClick has no case for this row.
				itemTitleTextView.setText(getString(R.string.setting_version)
						+ CustomizeManager.getAppVersion());
				res.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
				break;
			}
			case 1: {
				res = inflater.inflate(R.layout.setting_item, null);

				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				// The label reflects whether DictionaryPermissions reports the helper as installed
				// at the moment the row is built.
				if (DictionaryPermissions.isHelperInstalled(R.string.app_name, getSherlockActivity())) {
					itemTitleTextView.setText(getString(R.string.setting_permission_granted));
				} else {
					itemTitleTextView.setText(getString(R.string.setting_permission_request));
				}

				res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				itemTitleTextView.setText(getString(R.string.setting_suggestion));
				res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				break;
			}
			case 3: {
				res = inflater.inflate(R.layout.setting_item, null);
				TextView itemTitleTextView = (TextView) res
						.findViewById(R.id.title);
				itemTitleTextView.setText(getString(R.string.setting_clear_cache));
				res.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
			}
		}
		return res;
	}

	@Override
	public final View getHeaderView(int section) {
		// A section other than 0 or 1 keeps whatever title the layout defines.
		View res = inflater.inflate(R.layout.setting_header, null);
		TextView itemTitleTextView = (TextView) res.findViewById(R.id.title);
		if (section == 0) {
			itemTitleTextView.setText(getString(R.string.setting_header_general));
		} else if (section == 1) {
			itemTitleTextView.setText(getString(R.string.setting_header_about));
		}
		return res;
	}

	@Override
	public final void onItemClick(SectionPosition section) {
		// Rows are matched by the same section and item numbers used in getItemView.
		if (section.section == 0) {
			switch (section.item) {
			case 0: {// login or profile
				// Login state is checked again at click time, so the right activity opens even if
				// the row label is stale.
				if (!EudicApplication.isLoggedIn()) {
					Intent intent = new Intent(getSherlockActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getSherlockActivity(),
							UserProfileActivity.class);
					startActivity(intent);
				}
				break;
			}
			case 1: {
				// Exceptions from the sync are caught and printed, so a failure does not end the
				// click handling.
				try {
					CustomizeManager.getInstance().syncAndShow(getSherlockActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				Intent intent = new Intent(getSherlockActivity(),
						ClockManagerActivity.class);
				startActivity(intent);
				break;
			}
			case 3: {
				Intent intent = new Intent(getSherlockActivity(),
						CacheManagerListActivity.class);
				startActivity(intent);
				break;
			}
			case 4: {
				CheckBox checkBox = (CheckBox) wifiOnlyView
						.findViewById(R.id.checkbox);
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getSherlockActivity());
				// Flips the checkbox and stores the new value. For example, a checked box gives
				// isChecked true, the box is set to false, and false is committed under
				// Key_Subscribe_Wifi_Only. Because setChecked changes the state, the
				// OnCheckedChangeListener attached in onActivityCreated also fires for the same
				// change.
				boolean isChecked = checkBox.isChecked();
				checkBox.setChecked(!isChecked);
				boolean subscribe_wifi_only = !isChecked;
				preferences.edit().putBoolean("Key_Subscribe_Wifi_Only",
						subscribe_wifi_only).commit();
				break;
			}
			case 5: {
				CheckBox checkBox = (CheckBox) orientationView
						.findViewById(R.id.checkbox);
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getSherlockActivity());
				boolean isChecked = checkBox.isChecked();
				// Same toggle as row 4, for the landscape key. After the commit, a local broadcast
				// with the article_download_finish action is sent, so its receivers run only once
				// the new value is stored.
				checkBox.setChecked(!isChecked);
				boolean orientationSupport = !isChecked;
				preferences
						.edit()
						.putBoolean("KEY_SUPPORT_ORIENTATION_LANDSCAPE",
								orientationSupport).commit();
				Intent intent = new Intent(
						"com.altatro.article_download_finish");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
				break;
			}
			case 6: {
				CheckBox checkBox = (CheckBox) volumeView
						.findViewById(R.id.checkbox);
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getSherlockActivity());
				// Same toggle pattern, for the volume key.
				boolean isChecked = checkBox.isChecked();
				checkBox.setChecked(!isChecked);
				boolean volumeEnable = !isChecked;
				preferences.edit().putBoolean(
						"key_player_volume_open", volumeEnable).commit();
				break;
			}
			default:
				break;
			}
		} else if (section.section == 1) {
			switch (section.item) {
			// Row 0 (version) has no case, so clicks on it fall through to default. Errors from
			// launching the helper are caught and printed.
			case 1:
				try {
					DictionaryPermissions
							.launchHelper(R.string.app_name,
									getSherlockActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2: {// suggestion
				Intent intent = new Intent(getSherlockActivity(),
						SuggestionActivity.class);
				startActivity(intent);
				break;
			}
			case 3: {// clear cache
				// The cleaner is built on first use with the current activity and kept for later
				// clicks.
				if (cacheCleaner == null) {
					cacheCleaner = new CacheCleaner(getSherlockActivity());
				}
				cacheCleaner.clean();
				break;
			}
			default:
				break;
			}
		}
	}

	public final void showProgress(String title) {
		// Only one progress dialog is held at a time: any earlier one is dismissed before a new
		// one replaces it. The dialog is indeterminate and not cancelable, so it stays until code
		// dismisses it or showProgress is called again.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(getSherlockActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(title);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void showLogoutDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getSherlockActivity())
				.create();
		dialog.setTitle(getString(R.string.dialog_title));
		dialog.setMessage(getString(R.string.logout_message));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.logout_confirm),
				new ClearDataClickListener(this));

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.logout_cancel),
				new CancelClickListener(this));
		dialog.setOnCancelListener(new CancelListener(this));
		dialog.show();
	}

	public final void showClearCacheDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getSherlockActivity())
				.create();
		dialog.setTitle(getString(R.string.dialog_title));
		dialog.setMessage(getString(R.string.clear_cache_message));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.dialog_ok),
				new LogoutClickListener(this));

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.dialog_cancel),
				new ResetDatabaseOkListener(this));
		dialog.setOnCancelListener(new ResetDatabaseCancelListener(this));
		dialog.show();
	}

	public final void showRestartDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getSherlockActivity())
				.create();
		dialog.setTitle(getString(R.string.dialog_title));
		dialog.setMessage(getString(R.string.restart_message));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.dialog_ok),
				new ClearSubscribeListener(this));

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.dialog_cancel),
				new SettingDialogDismissListener(this));
		dialog.show();
	}


	/**
	 * Both receivers are field initializers, which run when the fragment is constructed, so they
	 * exist before onCreate registers them. Each receives this fragment.
	 */
	private BroadcastReceiver loginSuccessReceiver = new SettingSyncReceiver(this);

	private BroadcastReceiver loginStateReceiver = new SettingRefreshReceiver(this);
}
