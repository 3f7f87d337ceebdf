/*
 * Supplies the two pages of the redeem details pager: position 0 is a RedeemInfoFragment and
 * position 1 a RedeemProjectInfoFragment. Each is created on first request and then stored on the
 * activity.
 */
package com.pelnero.application.investment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnero.application.base.BaseFragment;

public final class RedeemDetailsPagerAdapter extends FragmentPagerAdapter {
    final RedeemDetailsActivity activity;

    public RedeemDetailsPagerAdapter(RedeemDetailsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // The fragment is stored on the activity, so the activity can reach the same
                // instance the pager shows, and later calls return it again.
                if (this.activity.infoFragment == null) {
                    this.activity.infoFragment = new RedeemInfoFragment();
                }
                fragment = this.activity.infoFragment;
                break;
            case 1:
                if (this.activity.projectFragment == null) {
                    this.activity.projectFragment = new RedeemProjectInfoFragment();
                }
                fragment = this.activity.projectFragment;
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // No page titles are supplied.
        return null;
    }
}
