/*
 * A login and registration screen. onClick validates the account and password, shows a
 * non-cancelable spinner, and runs LoginTask (password or reset mode) or RegisterTask (register
 * mode) on the thread pool. onLoginResult receives the result code, dismisses the spinner,
 * broadcasts login success, and then either finishes the activity or, in reset mode, runs
 * LoginCheckTask through fetchAccountData. setMode switches the form between its login and
 * register layouts, or starts LoginWebActivity for third-party and web login; onResume then
 * fetches account data when a user id has been stored. loginSuccessReceiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.ResourceIdsTertiary;
import com.altatro.ting.data.AccountApi;
import com.altatro.ting.ui.LoginActivity;
import com.altatro.ting.ui.LoginWebActivity;
import com.altatro.ting.ui.ResetPasswordActivity;
import com.altatro.ting.util.NetworkUtil;

import java.util.List;
import java.util.regex.Pattern;

public class LoginFragment extends SherlockFragment implements View.OnClickListener {

	public static final String TAG = LoginFragment.class.getSimpleName();

	/**
	 * Mode values are also sent as the "mode" extra to LoginActivity and LoginWebActivity.
	 */
	public static final int MODE_PASSWORD = 0;

	public static final int MODE_THIRD_PARTY = 1;

	public static final int MODE_WEB = 2;

	public static final int MODE_REGISTER = 3;

	public static final int MODE_RESET = 4;

	EditText accountInput;
	EditText passwordInput;
	SharedPreferences preferences;
	AccountApi accountStore;

	private Button loginButton, thirdPartyButton, webLoginButton;
	private View dividerTop, dividerBottom;
	private TextView resetPasswordLink;

	/**
	 * An int field defaults to 0, so the fragment behaves as MODE_PASSWORD until setMode assigns
	 * another value.
	 */
	int mode;

	/**
	 * onClick creates a new dialog for each submit; onLoginResult dismisses it, and
	 * fetchAccountData shows the same instance again.
	 */
	ProgressDialog progressDialog;

	private static boolean hasWeiboInstalled(Activity pActivity) {
		try {
			PackageManager pm = pActivity.getPackageManager();
			List<PackageInfo> pacList = pm.getInstalledPackages(0);
			for (int i = 0; i < pacList.size(); i++) {
				PackageInfo p = pacList.get(i);
				if (p.packageName.equalsIgnoreCase("com.sina.weibo")) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The meaning of each result code depends on newAccount: a login (authorize) answers 0, 1 or 3
	 * (wrong password), a registration 0, 1 or 2 (name taken).
	 */
	public final void onLoginResult(boolean newAccount, Integer loginResult) {
		try {
			// Dismisses only a dialog that is showing while its activity is still attached and not
			// finishing.
			if (progressDialog != null && progressDialog.isShowing() && getSherlockActivity() != null && !getSherlockActivity().isFinishing()) {
				progressDialog.dismiss();
			}
			if (!newAccount) {
				// The Integer is unboxed here, so a null result throws; the outer catch prints the
				// error after the dialog has already been dismissed.
				switch (loginResult) {
				case 0:
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_new_account_error), Toast.LENGTH_LONG).show();
					break;
				// On this path the login is broadcast and account data is fetched in every mode,
				// without hiding the keyboard.
				case 1:
					LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(new Intent("com.altatro.login_success"));
					fetchAccountData();
					break;
				case 3:
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_new_account_rejected), Toast.LENGTH_SHORT).show();
					break;
				// Codes not listed above, such as 2, take the success path: keyboard hidden,
				// success broadcast, then fetch in reset mode or finish otherwise.
				default:
					hideKeyboard();
					LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(new Intent("com.altatro.login_success"));
					if (mode == MODE_RESET) {
						fetchAccountData();
					} else {
						activity.finish();
					}
					break;
				}
			} else {
				switch (loginResult) {
				case 0:
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_error), Toast.LENGTH_SHORT).show();
					break;
				// Registration success follows the same steps as the login default branch.
				case 1:
					hideKeyboard();
					LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(new Intent("com.altatro.login_success"));
					if (mode == MODE_RESET) {
						fetchAccountData();
					} else {
						activity.finish();
					}
					break;
				case 2:
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_rejected), Toast.LENGTH_SHORT).show();
					break;
				default:
					hideKeyboard();
					LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(new Intent("com.altatro.login_success"));
					if (mode == MODE_RESET) {
						fetchAccountData();
					} else {
						activity.finish();
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the existing dialog again, ignoring any failure to show it, then runs LoginCheckTask
	 * with the plain serial execute.
	 */
	private void fetchAccountData() {
		try {
			if (progressDialog != null) {
				progressDialog.show();
			}
		} catch (Exception e) {
		}
		new LoginCheckTask(this).execute();
	}

	/**
	 * Set in onAttach and used for finish() and for string lookups; onDetach does not clear it.
	 */
	Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	};

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public static LoginListener loginListener = null;
	private boolean pending = false;
	/**
	 * Set when web or third-party login is launched, so that onResume checks for a stored user id
	 * when the user returns.
	 */
	private boolean webLoginStarted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		accountStore = new AccountApi(getSherlockActivity());
		// This fragment sends the same action from onLoginResult, so its own receiver also gets
		// those broadcasts.
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(loginSuccessReceiver, new IntentFilter("com.altatro.login_success"));
	}

	BroadcastReceiver loginSuccessReceiver = new LoginFinishReceiver(this);

	public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
			+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

	private boolean isNotEmail(String email) {
		return !emailPattern.matcher(email).matches();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(AppLayouts.fragment_login, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);

		preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
		accountInput = (EditText) view.findViewById(ResourceIdsPrimary.login_account);
		passwordInput = (EditText) view.findViewById(ResourceIdsPrimary.login_password);

		loginButton = (Button) view.findViewById(ResourceIdsPrimary.login_button);
		loginButton.setOnClickListener(this);
		thirdPartyButton = (Button) view.findViewById(ResourceIdsPrimary.login_third_party);
		thirdPartyButton.setOnClickListener(this);
		webLoginButton = (Button) view.findViewById(ResourceIdsPrimary.login_web);
		webLoginButton.setOnClickListener(this);
		dividerTop = view.findViewById(ResourceIdsPrimary.login_divider_top);
		dividerBottom = view.findViewById(ResourceIdsPrimary.login_divider_bottom);
		resetPasswordLink = (TextView) view.findViewById(ResourceIdsPrimary.login_reset_password);
		resetPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		resetPasswordLink.getPaint().setAntiAlias(true);
		resetPasswordLink.setOnClickListener(this);

		// Prefills the account field from the last login name stored in the default preferences,
		// only when that value is non-empty.
		String email = preferences.getString("key_lastLoginInputName", null);
		if (!TextUtils.isEmpty(email)) {
			accountInput.setText(email);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(loginSuccessReceiver);
		hideKeyboard();
		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
		if (webLoginStarted) {
			// Fetches only when the setting read through JniApi holds a user id and
			// EudicApplication.isVip() is false.
			if (!TextUtils.isEmpty(JniApi.getAppSetting("tool_auth_UserId"))) {
				if (!EudicApplication.isVip()) {
					fetchAccountData();
				}
			}
		}
	}

	/**
	 * onDestroy also calls this; if the view was never created the fields are null and the
	 * exception is caught and printed.
	 */
	final void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Only MODE_PASSWORD inflates the register menu; setMode calls invalidateOptionsMenu so
		// this runs again after each mode change.
		switch (mode) {
		case MODE_PASSWORD:
			inflater.inflate(ResourceIdsTertiary.login, menu);
			menu.getItem(0).setTitle(getString(ResourceIds.register_menu_title));
			break;
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
		// Registration opens a new LoginActivity with the register mode extra instead of switching
		// this fragment's mode.
		if (itemId == ResourceIdsPrimary.menu_register) {
			Intent intent = new Intent(getSherlockActivity(), LoginActivity.class);
			intent.putExtra("mode", MODE_REGISTER);
			getSherlockActivity().startActivity(intent);
		} else if (itemId == android.R.id.home) {
			hideKeyboard();
			activity.finish();
		}
		// Returns true for every item, so unknown items are also reported as handled.
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIdsPrimary.login_button) {
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			boolean isCheckOk = true;
			// Emptiness is tested on trimmed text, but the length check uses the raw password. In
			// register mode "12345" is rejected as too short, while "  1234" (6 characters)
			// passes. Only register mode checks length and email format.
			if (account.trim().length() == 0) {
				Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_account_empty), Toast.LENGTH_LONG).show();
				isCheckOk = false;
			} else if (password.trim().length() == 0) {
				Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_password_empty), Toast.LENGTH_LONG).show();
				isCheckOk = false;
			} else if (mode == MODE_REGISTER) {
				if (password.length() < 6) {
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_password_too_short), Toast.LENGTH_LONG).show();
					isCheckOk = false;
				} else if (isNotEmail(account)) {
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_invalid_email), Toast.LENGTH_LONG).show();
					isCheckOk = false;
				}
			}
			if (isCheckOk) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Any earlier dialog is dismissed before its replacement, so only one spinner is
				// shown at a time.
				progressDialog = new ProgressDialog(getSherlockActivity());
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(getString(ResourceIds.login_progress_message));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();

				if (mode == MODE_PASSWORD || mode == MODE_RESET) {
					LoginTask loginTask = new LoginTask(this);
					if (NetworkUtil.hasHoneycomb()) {
						// Casting null to Integer passes a one-element array holding null, not a
						// null array, to the varargs parameter.
						loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
					} else {
						loginTask.execute((Integer) null);
					}
				} else if (mode == MODE_REGISTER) {
					RegisterTask registerTask = new RegisterTask(this);
					if (NetworkUtil.hasHoneycomb()) {
						registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
					} else {
						registerTask.execute((Integer) null);
					}
				}
			}
		} else if (id == ResourceIdsPrimary.login_third_party) {
			setMode(MODE_THIRD_PARTY);
		} else if (id == ResourceIdsPrimary.login_web) {
			setMode(MODE_WEB);
		} else if (id == ResourceIdsPrimary.login_reset_password) {
			Intent intent = new Intent(getSherlockActivity(), ResetPasswordActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Register, password and reset store the mode and reshape the form. Web and third-party modes
	 * leave mode unchanged, set webLoginStarted and start LoginWebActivity with the chosen mode as
	 * an extra. The options menu is invalidated for any value, including unknown ones.
	 */
	public final void setMode(int setingsMode) {
		switch (setingsMode) {
		case MODE_REGISTER:
			mode = setingsMode;
			getSherlockActivity().getSupportActionBar().setTitle(getString(ResourceIds.register_title));
			// Uses the activity stored in onAttach, so setMode must be called only after the
			// fragment is attached and its view is created.
			accountInput.setHint(activity.getString(ResourceIds.register_email_hint));
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setText(getString(ResourceIds.register_button_text));
			thirdPartyButton.setVisibility(View.GONE);
			webLoginButton.setVisibility(View.GONE);
			dividerTop.setVisibility(View.GONE);
			dividerBottom.setVisibility(View.GONE);
			resetPasswordLink.setVisibility(View.GONE);
			break;
		case MODE_PASSWORD:
		case MODE_RESET:
			mode = setingsMode;
			getSherlockActivity().getSupportActionBar().setTitle(getString(ResourceIds.login_title));
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setText(getString(ResourceIds.login_button_text));
			thirdPartyButton.setVisibility(View.VISIBLE);
			webLoginButton.setVisibility(View.VISIBLE);
			dividerTop.setVisibility(View.VISIBLE);
			dividerBottom.setVisibility(View.VISIBLE);
			resetPasswordLink.setVisibility(View.VISIBLE);
			break;
		case MODE_WEB:
			webLoginStarted = true;
		case MODE_THIRD_PARTY:
			webLoginStarted = true;
			Intent webIntent = new Intent(getSherlockActivity(), LoginWebActivity.class);
			webIntent.putExtra("mode", setingsMode);
			getSherlockActivity().startActivity(webIntent);
			break;
		}
		getSherlockActivity().invalidateOptionsMenu();
	}

	private boolean checkInput() {
		boolean isCheckOk = false;
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (account.trim().length() == 0) {
			Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_account_empty), Toast.LENGTH_LONG).show();
		} else if (password.trim().length() == 0) {
			Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_password_empty), Toast.LENGTH_LONG).show();
		} else {
			if (mode == MODE_REGISTER) {
				if (password.length() < 6) {
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_password_too_short), Toast.LENGTH_LONG).show();
					return isCheckOk;
				}
				if (isNotEmail(account)) {
					Toast.makeText(getSherlockActivity(), getString(ResourceIds.login_invalid_email), Toast.LENGTH_LONG).show();
					return isCheckOk;
				}
			}
			isCheckOk = true;
		}
		return isCheckOk;
	}

	private void showProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(getSherlockActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(ResourceIds.login_progress_message));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
