/*
 * Builds the cache-management screen as a two-section list: SectionedAdapter draws it, while this
 * activity, as its SectionProvider, supplies the counts, rows, headers and click handling. Section
 * 0 sums up the cached channels, articles and total size and offers clearing; section 1 shows the
 * auto-clean setting and a restore-data action. Clicks open dialogs whose listeners receive this
 * activity, and showProgress and showRestoreSuccessDialog can be called from the same package. A
 * local receiver for finished downloads is registered in onCreate and removed in onDestroy.
 */
package com.altatro.ting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ColorRes;
import com.altatro.ting.DrawableRes;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.ui.adapter.SectionPosition;
import com.altatro.ting.ui.adapter.SectionProvider;
import com.altatro.ting.ui.adapter.SectionedAdapter;
import com.altatro.ting.util.ArticleFileUtil;

import java.util.ArrayList;

public class CacheManagerListActivity extends SherlockListActivity implements
		SectionProvider {
	/**
	 * At most one dialog is referenced; showProgress dismisses the previous one before making
	 * another.
	 */
	ProgressDialog progressDialog;

	SectionedAdapter adapter;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionbar.setTitle(getString(ResourceIds.cache_manager));

		getListView().setBackgroundResource(DrawableRes.list_background);
		inflater = LayoutInflater.from(this);
		adapter = new SectionedAdapter();
		// The provider is set before the adapter is attached to the list.
		adapter.sectionProvider = this;
		setListAdapter(adapter);
		// Item clicks go to the adapter's listener rather than to this activity directly.
		getListView().setOnItemClickListener(adapter.clickListener);
		getListView().setDividerHeight(0);
		// downloadReceiver already exists here, because field initialisers run before onCreate.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				downloadReceiver,
				new IntentFilter(
						"com.altatro.article_subscribe_download_finish"));
		EudicApplication.obtainActivityHelper(this);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				downloadReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final int getSectionCount() {
		return 2;
	}

	@Override
	public final int getItemCount(int sectionIndex) {
		switch (sectionIndex) {
		case 0:
			return 2;
		case 1:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	public final View getItemView(SectionPosition position) {
		// Stays null for any position outside the handled cases.
		View view = null;
		if (position.section == 0) {
			// 缓存的资源
			switch (position.item) {
			case 0: {
				view = inflater.inflate(AppLayouts.cache_detail_item, null);
				TextView textView = (TextView) view
						.findViewById(ResourceIdsPrimary.item_title);
				TextView textViewDownload = (TextView) view
						.findViewById(ResourceIdsPrimary.item_detail);
				(view.findViewById(ResourceIdsPrimary.item_arrow)).setVisibility(View.INVISIBLE);

				final ArrayList<MediaChannel> channels = MediaProviderHelper
						.getChannelsFiltered(getContentResolver(), true);
				// One query runs per cached channel each time this row is built. For example,
				// channels holding 4, 0 and 2 articles give 3 channels and 6 articles in the
				// summary; a null cursor adds nothing.
				int count = 0;
				Cursor c;
				for (MediaChannel channel : channels) {
					c = getContentResolver().query(
							ArticleContract.buildCachedChannelUri(
									channel.channel_id),
							MediaArticle.ArticlesQuery.PROJECTION, null,
							null,
							"res_create_time DESC, _id DESC");
					if (null != c) {
						count += c.getCount();
						c.close();
					}
				}
				textView.setText(String.format(
						getString(ResourceIds.cache_summary_format),
						channels.size(), count));
				textViewDownload.setText(getString(ResourceIds.cache_size_label)
						+ ArticleFileUtil.getTotalSizeText());
				break;
			}
			case 1: {
				view = inflater.inflate(AppLayouts.cache_action_item, null);
				((TextView) view.findViewById(ResourceIdsPrimary.item_title)).setText(getString(ResourceIds.clear_cache));
				(view.findViewById(ResourceIdsPrimary.item_arrow)).setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
			}
		} else if (position.section == 1) {
			switch (position.item) {
			case 0: {
				view = inflater.inflate(AppLayouts.cache_detail_item, null);
				TextView textView = (TextView) view
						.findViewById(ResourceIdsPrimary.item_title);
				textView.setText(getString(ResourceIds.auto_clean_cache));

				SharedPreferences userPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				// Stored index of the chosen option; it indexes the options array directly, so it
				// must lie within that array.
				int config = userPref.getInt("key_auto_clean_cache", 0);

				String[] items = getResources().getStringArray(
						ColorRes.auto_clean_cache_options);
				TextView textViewDownload = (TextView) view
						.findViewById(ResourceIdsPrimary.item_detail);
				// The preference is read fresh each time the row is built, so the row shows the
				// latest saved choice.
				textViewDownload.setText(items[config]);
				(view.findViewById(ResourceIdsPrimary.item_arrow)).setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				view = inflater.inflate(AppLayouts.cache_action_item, null);
				TextView textView = (TextView) view
						.findViewById(ResourceIdsPrimary.item_title);
				textView.setText("恢复数据");
				(view.findViewById(ResourceIdsPrimary.item_arrow)).setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
			}
		}
		return view;
	}

	@Override
	public final View getHeaderView(int section) {
		View view = inflater.inflate(AppLayouts.cache_section_header, null);
		TextView tv = (TextView) view.findViewById(ResourceIdsPrimary.item_title);
		if (section == 0) {
			tv.setText(getString(ResourceIds.cached_resources));
		} else if (section == 1) {
			tv.setText(getString(ResourceIds.cache_settings));
		}
		return view;
	}

	@Override
	public final void onItemClick(SectionPosition position) {
		// In section 0 only the clear-cache row reacts; the summary row does nothing on click.
		if (position.section == 0) {
			switch (position.item) {
			case 1: {
				showClearCacheDialog();
				break;
			}
			default:
				break;
			}
		} else if (position.section == 1) {
			switch (position.item) {
			case 0: {
				SharedPreferences userPref = PreferenceManager
						.getDefaultSharedPreferences(this);
				int config = userPref.getInt("key_auto_clean_cache", 0);

				// The same stored index preselects the dialog's option, and val has four slots, so
				// the index must also be 0 to 3 here.
				final int[] item = { config };
				boolean[] val = { false, false, false, false };
				val[config] = true;

				// Picking an option and confirming are handled by listeners built with this
				// activity.
				new AlertDialog.Builder(this)
						.setTitle(getString(ResourceIds.auto_clean_cache))
						.setSingleChoiceItems(ColorRes.auto_clean_cache_options, item[0],
										new AutoCleanChoiceListener(
												this))
						.setNegativeButton(getString(ResourceIds.dialog_cancel), null)
						.setPositiveButton(getString(ResourceIds.dialog_ok),
										new EmptyDialogClickListener(
												this))
						.show().show();
				break;
			}
			case 1: {
				showRestoreDataDialog();
				break;
			}
			default:
				break;
			}
		}
	}

	private BroadcastReceiver downloadReceiver = new CacheChangedReceiver(this);

	/**
	 * Confirm, cancel and cancelling the dialog each go to a listener built with this activity;
	 * the title and message are fixed strings in the code, not resources.
	 */
	private void showRestoreDataDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle("修复数据丢失");
		ad.setMessage("修复后,丢失数据会显示在本地听力restoreData频道里面");
		ad.setButton(AlertDialog.BUTTON_POSITIVE,
				getString(ResourceIds.confirm),
				new ClearCacheClickListener(this));
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
				new NoOpClickListener(this));
		ad.setOnCancelListener(new NoOpCancelListener(this));
		ad.show();
	}

	/**
	 * Same button layout as the restore dialog, with text from string resources and
	 * CleanCacheClickListener on confirm.
	 */
	private void showClearCacheDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle(getString(ResourceIds.clear_cache_title));
		ad.setMessage(getString(ResourceIds.clear_cache_message));
		ad.setButton(AlertDialog.BUTTON_POSITIVE,
				getString(ResourceIds.confirm),
				new CleanCacheClickListener(this));
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
				new NoOpDialogClickListener(this));
		ad.setOnCancelListener(new NoOpDialogCancelListener(this));
		ad.show();
	}

	/**
	 * Not cancelable, so Back does not close it; inside this class only the next call dismisses
	 * it.
	 */
	public final void showProgress(String message) {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Cannot be cancelled, so the only way out is the confirm button and its CacheRestartListener.
	 */
	void showRestoreSuccessDialog() {
		new AlertDialog.Builder(CacheManagerListActivity.this)
				.setTitle("重启提示")
				.setMessage("恢复完成，点击重启")
				.setCancelable(false)
				.setPositiveButton(getString(ResourceIds.confirm),
						new CacheRestartListener(this)).show();
	}
}
