/*
 * Calls MineFragment.refreshUserInfo; MineFragment.onRefresh posts it with runOnUiThread.
 */
package com.pelnero.application.mine;

final class UserInfoRefreshRunnable implements Runnable {
    final MineFragment fragment;

    UserInfoRefreshRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshUserInfo();
    }
}
