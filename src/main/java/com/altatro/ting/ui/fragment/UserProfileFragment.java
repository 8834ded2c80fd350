/*
 * Hosts a web-view profile page and the native dialogs and background work it uses: editing the
 * nickname, logout and clear confirmations, one shared progress dialog, clearing subscription
 * caches, and setting an avatar. Avatar images from request 1 (an image URI in the result) or
 * request 2 (a fixed file on external storage) are sent to a crop activity. Its result comes back
 * as request 3 and is compressed to PNG, then uploaded on a worker thread. uploadThread keeps only
 * the latest worker and is interrupted in onDestroy.
 */
package com.altatro.ting.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragment;
import com.altatro.ting.AppLayouts;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.ResourceIdsPrimary;
import com.altatro.ting.data.MediaProviderHelper;
import com.altatro.ting.io.model.MediaArticle;
import com.altatro.ting.io.model.MediaChannel;
import com.altatro.ting.provider.ArticleContract;
import com.altatro.ting.provider.ProviderInfo;
import com.altatro.ting.ui.view.ExProgressWebView;
import com.altatro.ting.util.ArticleFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class UserProfileFragment extends SherlockFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignored until onViewCreated has set webView.
     */
    public final void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    ExProgressWebView webView;
    /**
     * Reused by the avatar, nickname and sign-in tasks, so only the most recently started thread
     * is kept.
     */
    Thread uploadThread;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        webView = (ExProgressWebView) view.findViewById(ResourceIdsPrimary.profileWebView);
        webView.setListener(new UserProfileWebViewClient(this));
        webView.applyCacheMode(getSherlockActivity(), true, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout root's own layout params are not applied to a parent.
        View view = inflater.inflate(AppLayouts.userProfileFragment, null);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public final void showNicknameDialog(String name) {
        final EditText input = new EditText(getSherlockActivity());

        // Either way the text is fully selected by the line after this branch, so typing replaces
        // it.
        if (TextUtils.isEmpty(name)) {
            input.setText("");
            input.selectAll();
        } else {
            input.setText(name);
        }
        input.selectAll();
        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity())
                .setTitle("修改昵称")
                .setView(input);
        builder.setNegativeButton(android.R.string.cancel, new NoOpDialogClickListener(this))
                .setPositiveButton(android.R.string.ok, new UserNameEditConfirmListener(this, input, name));

        // AlertDialog.Builder.setOnDismissListener exists only from API 17. Older versions set the
        // dismiss listener on the created dialog. The focus listener is attached after showing,
        // given the builder in one branch and the dialog in the other.
        if (Build.VERSION.SDK_INT >= 17) {
            builder.setOnDismissListener(new ProfileDialogDismissListener(this));
            builder.show();
            input.setOnFocusChangeListener(new DialogFocusChangeListener(this, builder));
        } else {
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new EditTextDismissListener(this, input));
            dialog.show();
            input.setOnFocusChangeListener(new AlertDialogFocusChangeListener(this, dialog));
        }
    }

    /**
     * Synchronized on the fragment. Each call builds and shows a new dialog.
     */
    public final synchronized void showLogoutConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(getSherlockActivity()).create();
        dialog.setTitle(getString(ResourceIds.dialogTitle));
        dialog.setMessage(getString(ResourceIds.logoutMessage));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(ResourceIds.logoutConfirm), new UserProfileLogoutClickListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(ResourceIds.cancel),
                new CancelDialogClickListener(this));
        // Cancelling, for example with back, goes to its own listener rather than the negative
        // button's.
        dialog.setOnCancelListener(new UserProfileCancelListener(this));
        dialog.show();
    }

    ProgressDialog progressDialog;

    /**
     * Any earlier dialog is dismissed first, so at most one spinner created here is open. It is
     * not cancellable, so it closes only through dismissProgress.
     */
    public final void showProgress(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getSherlockActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both buttons start actions through their own listeners, and cancelling has a third listener.
     */
    public final void showClearConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(getSherlockActivity()).create();
        dialog.setTitle(getString(ResourceIds.dialogTitle));
        dialog.setMessage(getString(ResourceIds.clearMessage));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(ResourceIds.clearPositive), new UserLogoutConfirmListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(ResourceIds.clearNegative),
                new UserSyncResetConfirmListener(this));
        dialog.setOnCancelListener(new UserSyncResetCancelListener(this));
        dialog.show();
    }

    /**
     * Runs on the calling thread. For each channel it unsubscribes, deletes the article, mp3 and
     * zip paths of every article, and queues one update per article that sets downloaded and
     * audio_downloaded to 0. Channels with has_cache equal to 1 also have their downloads cleared.
     * All updates are then applied in one batch.
     */
    public final void clearSubscribeCache() {
        ContentResolver resolver = getSherlockActivity().getContentResolver();
        ArrayList<MediaChannel> channels = MediaProviderHelper
                .getChannelList(resolver);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (MediaChannel channel : channels) {
            String channelId = channel.channel_id;
            MediaProviderHelper.setChannelSubscribe(resolver, channelId, false, true);
            ArrayList<MediaArticle> articles = MediaProviderHelper
                    .getChannelArticles(resolver, channelId);
            ContentValues values = new ContentValues();
            values.put("downloaded", Integer.valueOf(0));
            values.put("audio_downloaded", Integer.valueOf(0));
            for (MediaArticle article : articles) {
                ArticleFileUtil.deleteRecursively(ArticleFileUtil
                        .toFile(ArticleFileUtil.articlePath(article.uuid)));
                ArticleFileUtil.deleteRecursively(ArticleFileUtil
                        .toFile(ArticleFileUtil
                                .mp3Path(article.uuid)));
                ArticleFileUtil.deleteRecursively(ArticleFileUtil
                        .toFile(ArticleFileUtil
                                .articleZipPath(article.uuid)));
                Uri uri = ArticleContract
                        .buildArticleUri(article.uuid);
                ContentProviderOperation clearCache = ContentProviderOperation
                        .newUpdate(uri).withValues(values).build();
                operations.add(clearCache);
            }
            if (channel.has_cache == 1) {
                MediaProviderHelper.clearChannelDownloads(resolver, channelId);
            }
        }
        // Skipped when no channel had articles. A failed batch is only printed.
        if (operations.size() > 0) {
            try {
                resolver.applyBatch(ProviderInfo.getAuthority(), operations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both broadcasts are sent even if the batch failed.
        LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(
                new Intent("com.altatro.article_subscribe_download_finish"));
        LocalBroadcastManager.getInstance(getSherlockActivity()).sendBroadcast(
                new Intent("com.altatro.subscribe_clear"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 1 for a result carrying an image URI, 2 for the fixed userIcon.jpg
        // file, and 3 for the crop result.
        switch (requestCode) {
            case 1:
                if (null != data) {
                    startCrop(data.getData());
                }
                break;

            case 2:
                File newfile = new File(Environment.getExternalStorageDirectory()
                        + "/userIcon.jpg");
                // Code 2 needs both RESULT_OK and an existing file, so a cancelled capture is
                // ignored.
                if (resultCode == Activity.RESULT_OK && newfile.exists()) {
                    startCrop(Uri.fromFile(newfile));
                }
                break;
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            // If the "data" extra is missing, bitmap is null and compress throws,
                            // and the catch below only prints it. PNG is lossless, so the quality
                            // value 100 has no effect.
                            Bitmap bitmap = extras.getParcelable("data");
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            uploadAvatar(baos.toByteArray());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the platform crop activity for a square 150×150 image returned inline, with the result
     * arriving as request 3. If no activity handles the action, the exception is printed.
     */
    private void startCrop(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty array starts nothing and shows no progress.
     */
    private void uploadAvatar(final byte[] array) {
        if (array.length > 0) {
            showProgress("正在上传...");
            uploadThread = new Thread(new AvatarUploadTask(this, array));
            uploadThread.start();
        }
    }

    public final void processAsync(final String nickname) {
        showProgress("正在处理...");
        uploadThread = new Thread(new UserNameUpdateTask(this, nickname));
        uploadThread.start();
    }

    public final void runProcessing() {
        showProgress("正在处理...");
        uploadThread = new Thread(new SignInTask(this));
        uploadThread.start();
    }

    /**
     * Interrupt only signals the latest worker; how the task reacts to it is up to the task
     * itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
    }

}
