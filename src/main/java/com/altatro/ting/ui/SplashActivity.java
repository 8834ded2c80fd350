/*
 * Launch screen that first checks the storage state in LocalStorage: path types 0 to 4 or a move
 * in progress bring up the matching alert, and any other value goes straight to the fade
 * animation. The alerts call back through ProgressCallback, where 1 starts the animation, 2 shows
 * an exit alert that cannot be cancelled, and onComplete closes the screen. The order of the
 * checks counts: types 3 and 2 are tested before isMoving, so they take precedence over a move in
 * progress.
 */
package com.altatro.ting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.altatro.dict.LocalStorage;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.util.NetworkUtil;
import com.altatro.ting.util.ProgressCallback;

public class SplashActivity extends Activity implements ProgressCallback {

    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.splash);
        // Set here, before any alert, and read later by other screens such as SettingListActivity.
        EudicApplication.supportLandscape = NetworkUtil.supportsLandscape(SplashActivity.this);
        try {
            if (LocalStorage.MAIN_PATH_TYPE == 3) {
                LocalStorage.showKitkatPathAlert(this, this);
            }else if (LocalStorage.MAIN_PATH_TYPE == 2) {
                LocalStorage.showMainLocalPathChangeAlert(SplashActivity.this, this);
            }else if (LocalStorage.MAIN_PATH_TYPE == 1 || LocalStorage.isMoving()) {
                LocalStorage.showMovingAlert(this, null, this);
            }else if (LocalStorage.MAIN_PATH_TYPE == 0 || LocalStorage.MAIN_PATH_TYPE == 4) {
                LocalStorage.showNotSDCardAlert(this, this);
            }else {
                startSplashAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void startSplashAnimation(){
        ImageView image = (ImageView)findViewById(ResourceIdsPrimary.splash_image);
        AnimationSet animset = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // The fade runs for 5.5 seconds, but the next step is posted after 1 second, so it starts
        // while the image is still fading.
        alpha.setDuration(5500);
        animset.addAnimation(alpha);
        image.startAnimation(animset);
        Handler handler = new Handler();
        handler.postDelayed(new SplashStartRunnable(SplashActivity.this), 1000);
    }
    private void showExitAlert() {
        // Not cancellable, so the dialog can only be closed through its button listener.
        new AlertDialog.Builder(SplashActivity.this)
        .setTitle(getString(ResourceIds.splash_alert_title))
        .setMessage(getString(ResourceIds.splash_alert_message))
        .setCancelable(false)
        .setPositiveButton(getString(ResourceIds.splash_alert_button),
                new SplashExitClickListener(SplashActivity.this)).show();
    }
    @Override
    public final void onProgress(int msg) {
        if (msg == 1) {
            startSplashAnimation();
        } else if (msg == 2) {
            try {
                showExitAlert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onComplete() {
        finish();
    }
    void showLoadingDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check and reset make repeated calls harmless.
     */
    void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
