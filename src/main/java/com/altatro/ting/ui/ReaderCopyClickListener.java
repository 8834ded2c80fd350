/*
 * Copies the reader's current selection, activity.selectedText, to the system clipboard and
 * confirms with a short toast.
 */
package com.altatro.ting.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.altatro.ting.ResourceStrings;

/**
 * 复制选中文字到剪贴板的点击监听器。
 */
final class ReaderCopyClickListener implements View.OnClickListener {

    @SuppressWarnings("hiding")
    final ReaderActivity activity;

    ReaderCopyClickListener(ReaderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        try {
            // API level 11 added android.content.ClipboardManager and ClipData; older systems only
            // offer setText on android.text.ClipboardManager.
            if (Build.VERSION.SDK_INT >= 11) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // "label" is the clip's description, not its content.
                android.content.ClipData clip = android.content.ClipData
                        .newPlainText("label", activity.selectedText);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(activity.selectedText);
            }
            // The toast is inside the try, so it appears only when copying did not throw; an
            // exception is printed and the click ends without a message.
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(ResourceStrings.copiedToClipboard),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
