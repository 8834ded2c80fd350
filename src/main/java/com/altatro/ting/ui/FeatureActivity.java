/*
 * Shows the feature layout without a title bar, then lets the base class's setupMainView finish
 * the setup.
 */
package com.altatro.ting.ui;

import android.os.Bundle;
import android.view.Window;

import com.altatro.ting.AppLayouts;

public class FeatureActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(AppLayouts.feature_activity);
		this.setupMainView();
	}
}
