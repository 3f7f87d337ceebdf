package com.pelnero.application.mine;

import android.net.Uri;
import android.os.AsyncTask;

import com.pelnero.application.utils.AppUtils;

import java.io.File;

/**
 * Compresses and rotates the camera photo off the UI thread with a loading indicator shown. It
 * then crops a different file, pelnero_image.jpg in the storage directory.
 */
final class PickedImageTask extends AsyncTask {
    final MineFragment fragment;

    PickedImageTask(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // This path must match the EXTRA_OUTPUT path given to the camera in MineFragment.
        AppUtils.compressAndRotateImage(AppUtils.getImageCacheDir() + "/pickedImage.png");
        return "";
    }

    @Override
    protected final void onPostExecute(final Object result) {
        AppUtils.dismissLoading();
        File file = new File(AppUtils.getStorageDir(), "pelnero_image.jpg");
        fragment.startCrop(Uri.fromFile(file));
    }

    @Override
    protected final void onPreExecute() {
        AppUtils.showLoading(fragment.activity, "", false);
    }
}
