package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The profile's head-icon choice: the camera writes to the file onActivityResult reads for request
 * 2, the gallery answers request 1; both then go to the crop and the upload.
 */
final class HeadIconOptionHandler implements HeadIconOptionCallback {
    final UserProfileWebViewClient client;

    HeadIconOptionHandler(UserProfileWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void onOptionSelected(int option) {
        try {
            if (option == UserChangeHeadIconDialogFragment.OPTION_CAMERA) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/userIcon.jpg")));
                client.fragment.startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                client.fragment.startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
