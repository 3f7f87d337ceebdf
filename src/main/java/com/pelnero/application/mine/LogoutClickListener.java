/*
 * Handles both buttons of the logout confirmation dialog that MineFragment builds. The log_out
 * button sends the member/logout request, clears the local session and blanks the avatar. Any
 * other button, such as cancel_btn, falls to the default case. Either way the dialog is dismissed
 * afterwards.
 */
package com.pelnero.application.mine;

import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.view.DialogHelper;

import java.lang.reflect.Type;

final class LogoutClickListener implements View.OnClickListener {
    final MineFragment fragment;
    final DialogHelper dialogHelper;
    LogoutClickListener(MineFragment fragment, DialogHelper dialogHelper) {
        this.fragment = fragment;
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_out:
                // Sent before logout() so the request still carries the token.
                Type type = new LogoutTypeToken(this).getType();
                final String url = "member/logout";
                // No response handling is passed, so the result of this request is not read here.
                ApiClient.getInstance().request(url, type, null, null);

                // 注销了
                PelneroBaseApplication.logout();

                fragment.headerImage.setImageBitmap(null);
                break;
            default:
                break;
        }
        dialogHelper.dismissDialog();
    }

}
