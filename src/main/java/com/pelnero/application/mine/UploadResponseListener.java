/*
 * Handles the avatar upload response. On success it clears the avatar cache, saves the returned
 * header_img into the stored LogInBean, reloads the avatar and shows the server message. On
 * failure it shows a fixed upload-failed toast.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.bean.HeaderImageBean;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.io.File;

final class UploadResponseListener implements Listener<DataObject<HeaderImageBean>> {
    final MineFragment fragment;

    UploadResponseListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(DataObject<HeaderImageBean> data) {
        if (data.isOk()) {
            File file = new File(AppUtils.getCacheDir());
            // Clearing the cache makes loadHeaderImage fetch the new picture instead of reusing a
            // cached copy.
            fragment.imageLoader.clearMyDir(fragment.activity, file);

            LogInBean loginBean = PelneroBaseApplication.getLogInBean();
            // The bean is updated and saved before loadHeaderImage, because that method reads
            // header_img from getLogInBean.
            loginBean.header_img = data.getData().header_img;
            PelneroBaseApplication.saveLogInBean(loginBean);

            // 设置头像
            fragment.loadHeaderImage();

            // The success toast shows the server's message text; the failure branch uses a fixed
            // string resource.
            Toast.makeText(fragment.getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.toast_upload_img, Toast.LENGTH_SHORT).show();
        }
    }
}
