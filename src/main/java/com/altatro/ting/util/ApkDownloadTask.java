/*
 * Downloads an update package on a background thread into a temporary file, then renames it to its
 * final versioned path. Progress is published as a percentage to the owning checker's download
 * dialog. On success, onPostExecute dismisses that dialog and starts a view intent for the
 * package; on failure it shows a toast. Cancelling the task stops the copy loop, and onCancelled
 * then deletes the partial file. The checker must have created downloadDialog before execute,
 * since both the progress and the completion callbacks use it.
 */
package com.altatro.ting.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.altatro.ting.ResourceIds;
import com.altatro.ting.data.FrdicApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask {
    final CacheCleaner checker;
    private String apkPath;

    private ApkDownloadTask(CacheCleaner checker) {
        this.checker = checker;
    }

    /**
     * The byte argument is ignored; it only tells this package-visible constructor apart from the
     * private one.
     */
    ApkDownloadTask(CacheCleaner checker, byte b) {
        this(checker);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Expects exactly two strings: the download URL and the version. The version fills the
        // apkZipPath format for both the temporary and the final file names.
        String[] strings = (String[]) params;
        String downloadUrl = strings[0];
        String version = strings[1];

        // Kept in a field so onCancelled can find and delete the partial file.
        apkPath = String.format(ArticleFileUtil.apkZipPath + "_tmp", version);

        File temp = new File(apkPath);
        if (temp.exists()) { // delete downloaded left over
            temp.delete();
        }

        try {
            URL url = new URL(downloadUrl);

            // Any earlier file at the final path for this version is removed before the new copy
            // is fetched.
            File tier1 = new File(String.format(ArticleFileUtil.apkZipPath, version));
            if (tier1.exists()) // delete old cached files
            {
                tier1.delete();
            }

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", FrdicApiClient.userAgent);
            conn.setRequestProperty("EudicUserAgent", FrdicApiClient.userAgent);

            // AUTH
            String auth = null;
            // A malformed URI is only logged; the request still goes out, with auth left null.
            try {
                auth = HttpApi.buildAuthHeader(new URI(downloadUrl));
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
            conn.setRequestProperty("Authorization", auth);

            conn.setRequestMethod("GET");
            conn.connect();

            int status = conn.getResponseCode();
            // Any status outside 200–299 ends the task with a null result, which onPostExecute
            // reports as a failed download.
            if (status < 200 || status >= 300) {
                return null;
            }
            InputStream input = conn.getInputStream();
            int contentLength = conn.getContentLength();
            FileOutputStream fos;
            // If the target file cannot be created or opened, the input stream is closed before
            // rethrowing to the outer catch, which yields null.
            try {
                File mediaFile = ArticleFileUtil.toFile(apkPath);
                if (!mediaFile.exists()) {
                    new File(mediaFile.getParent()).mkdirs();
                    mediaFile.createNewFile();
                }

                fos = new FileOutputStream(mediaFile);
            } catch (Exception e) {
                input.close();
                throw e;
            }

            try {
                byte[] buffer = new byte[1024];

                // A float, so the percentage keeps its fraction: 512 of 2048 bytes gives 0.25 ×
                // 100 = 25.0, which the dialog truncates to 25.
                float bytes_read = 0;
                int len;

                while ((len = input.read(buffer)) != -1) {
                    bytes_read += len;
                    fos.write(buffer, 0, len);
                    fos.flush();
                    // Checked after each chunk of up to 1024 bytes is written. Returning null here
                    // leaves the cleanup to onCancelled, which runs instead of onPostExecute.
                    if (isCancelled()) {
                        return null;
                    }

                    Float[] v = new Float[1];
                    v[0] = (bytes_read / contentLength) * 100;
                    publishProgress(v);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                fos.close();
                input.close();
            }

            // The finished temporary file is renamed to the final path, and that path is returned
            // for onPostExecute to hand to the installer.
            File oldfile = new File(apkPath);
            File newfile = new File(String.format(ArticleFileUtil.apkZipPath, version));
            oldfile.renameTo(newfile);
            return newfile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        String apkZipPath = (String) result;
        if (isCancelled()) {
            return;
        }
        checker.downloadDialog.dismiss();

        if (apkZipPath != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type routes the file to the system's package installer.
            intent.setDataAndType(Uri.fromFile(new File(apkZipPath)), "application/vnd.android.package-archive");
            checker.activity.startActivity(intent);
        } else {
            String msg = checker.activity.getString(ResourceIds.downloadFailed);
            Toast.makeText(checker.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onProgressUpdate(Object[] params) {
        Float[] percent = (Float[]) params;

        checker.downloadDialog.setProgress(percent[0].intValue());
    }

    @Override
    protected void onCancelled() {
        // The temporary file can be deleted only if doInBackground got far enough to set apkPath.
        if (!TextUtils.isEmpty(apkPath)) {
            File temp = new File(apkPath);
            if (temp.exists()) {
                temp.delete();
            }

            super.onCancelled();
        }
    }
}
