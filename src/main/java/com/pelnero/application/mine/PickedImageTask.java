package com.pelnero.application.mine;

import android.net.Uri;
import android.os.AsyncTask;

import com.pelnero.application.ui.PelneroMainActivity;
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
        fragment.getActivity();
        // This path must match the EXTRA_OUTPUT path given to the camera in MineFragment.
        AppUtils.compressAndRotateImage(AppUtils.getImageCacheDir() + "/pickedImage.png");
        return "";
    }

    @Override
    protected final void onPostExecute(final Object result) {
        PelneroMainActivity activity = fragment.activity;
        AppUtils.dismissLoading();
        String ImageToPictureName = "pelnero_image.jpg";
        File file = new File(AppUtils.getStorageDir(), ImageToPictureName);
        Uri temUri = Uri.fromFile(file);
        fragment.startCrop(temUri);
    }

    @Override
    protected final void onPreExecute() {
        AppUtils.showLoading(fragment.activity, "", false);
    }
}
