/*
 * When the logout confirmation dialog is cancelled instead of answered, records analytics event
 * 114 through MobclickAgent; no logout happens.
 */
package com.pelnero.application.mine;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

final class LogoutCancelListener implements DialogInterface.OnCancelListener {
    final MineFragment fragment;

    LogoutCancelListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        MobclickAgent.onEvent(fragment.getActivity(), "114");
    }
}
