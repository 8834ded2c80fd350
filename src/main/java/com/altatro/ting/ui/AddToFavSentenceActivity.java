/*
 * Lets the user save a sentence and its explanation to the study list, either as a new entry or by
 * editing one already saved. onCreate reads the sentence, explanation, edit flag and metadata
 * string from the intent and fills the two edit boxes. It parses the metadata to show where the
 * sentence came from: an article source with channel, article name and thumbnail, or a dictionary
 * source with the headword and its explanation. The Save action writes the current text through
 * CustomizeManager and closes the screen.
 */
package com.altatro.ting.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.altatro.dict.CustomizeManager;
import com.altatro.dict.DBIndex;
import com.altatro.dict.SpeechPlayer;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.DrawableIds;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaUtility;

import java.util.HashMap;
import java.util.Map;

public class AddToFavSentenceActivity extends BaseActivity {
	/**
	 * Keys for the intent extras read in onCreate; only the sentence extra is required.
	 */
	public static final String EXTRA_WORD = "sent_word";
	public static final String EXTRA_EXPLAIN = "sent_explain";
	public static final String EXTRA_EDIT = "sent_edit";
	public static final String EXTRA_META = "sent_meta";

	private String word;
	/**
	 * Only decides whether an article source row gets a click listener; a dictionary source gets
	 * one either way.
	 */
	private boolean isEditMode;
	/**
	 * Kept as the raw string and handed unchanged to addStudySentence on save.
	 */
	private String metaData;
	private EditText wordEdit;
	private EditText explainEdit;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppLayouts.activity_add_fav_sentence);

		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionbar.setTitle(getString(ResourceIds.add_fav_sentence));
		getSupportActionBar().setHomeButtonEnabled(true);

		try {
			word = getIntent().getStringExtra(EXTRA_WORD);
			// A missing or empty sentence closes the screen before any view is bound.
			if (TextUtils.isEmpty(word)) {
				finish();
				return;
			}
			isEditMode = getIntent().getBooleanExtra(EXTRA_EDIT, false);
			String explain = getIntent().getStringExtra(EXTRA_EXPLAIN);
			metaData = getIntent().getStringExtra(EXTRA_META);

			wordEdit = (EditText) findViewById(ResourceIdsPrimary.sentence_edit);
			explainEdit = (EditText) findViewById(ResourceIdsPrimary.explain_edit);

			wordEdit.setText(word);
			explainEdit.setText(explain);

			HashMap<String, Object> meta = MediaUtility
					.parseSentenceMeta(metaData);

			// Becomes true only for an article or dictionary source, and the source row is made
			// visible only then, so daily or absent metadata leaves it as the layout set it.
			boolean bMetaDateUabled = false;

			View fromLink = findViewById(ResourceIdsPrimary.source_link);

			if (meta != null) {
				if (meta.containsKey("ting")) {
					bMetaDateUabled = true;
					// The ting entry must itself be a map, or the cast fails and the catch below
					// ends setup. Its channel and article names fill the two lines of the source
					// title.
					final Map<String, Object> ting = (Map<String, Object>) meta
							.get("ting");
					((TextView) findViewById(ResourceIdsPrimary.source_title))
							.setText(String.format("%s \n %s",
									ting.get("channel_name"),
									ting.get("article_name")));
					String picUrl = String
							.valueOf(ting.get("thumbnail_url"));
					ImageView iv = (ImageView) findViewById(ResourceIdsPrimary.source_image);
					// The image is loaded only when the helper exists and the URL text is not
					// empty.
					if(EudicApplication.obtainActivityHelper(this)!=null && !TextUtils.isEmpty(picUrl)){
						EudicApplication.obtainActivityHelper(this).loadImage(
								picUrl, iv);
					}

					if (isEditMode) {
						fromLink.setOnClickListener(new ArticleSourceClickListener(this, ting));
					}

				} else if (meta.containsKey("dict")) {
					bMetaDateUabled = true;
					final Map<String, Object> dict = (Map<String, Object>) meta
							.get("dict");
					TextView dictTitle = (TextView) findViewById(ResourceIdsPrimary.source_title);
					final String title = String.valueOf(dict.get("word"));
					// A DBIndex with only its word set is passed to getExplain; an empty
					// explanation is replaced by two spaces so the title keeps its second line.
					DBIndex index = new DBIndex();
					index.word = title;
					String explains = SpeechPlayer.getInstance().getExplain(
							title, index);
					dictTitle.setText(String.format("%s \n %s", title,
							TextUtils.isEmpty(explains) ? "  " : explains));
					((ImageView) findViewById(ResourceIdsPrimary.source_image))
							.setBackgroundResource(DrawableIds.dict_source_icon);
					fromLink.setOnClickListener(new FavSentenceClickListener(
							AddToFavSentenceActivity.this, title));

				} else if (meta.containsKey("daily")) {
					bMetaDateUabled = false;
				}
			}

			if (bMetaDateUabled) {
				fromLink.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A final field with a constant initialiser, so it can serve as a case label in
	 * onOptionsItemSelected.
	 */
	final public int MENU_SAVE_ID = 100;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem save_action = menu.add(0, MENU_SAVE_ID, 0,
				ResourceIds.save).setIcon(
				DrawableIds.ic_action_save);
		save_action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_SAVE_ID: {
			try {
				// This local shadows the field, which still holds the sentence the screen opened
				// with.
				String word = wordEdit.getText().toString();
				// If the text was cleared, saving closes the screen without removing or adding
				// anything.
				if (TextUtils.isEmpty(word)) {
					finish();
					break;
				}
				if (this.word.length() > 0) {
					// When the text was edited, the entry under the original sentence is removed
					// before the new text is added.
					if (!word.equals(this.word)) {
						CustomizeManager.removeFromStudyList(this.word);
					}
				}
				CustomizeManager.addStudySentence(word, explainEdit.getText()
						.toString(), metaData);
				Toast.makeText(AddToFavSentenceActivity.this,
						getString(ResourceIds.save_success), Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after both a successful save and a caught failure, so the screen closes
			// either way.
			finish();
			break;
		}
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each call makes a new dialog and drops the reference to any earlier one, so pair every call
	 * with hideProgress.
	 */
	void showProgress() {
		try {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void hideProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
