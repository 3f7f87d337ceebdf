/*
 * Fragment pager adapter for the main activity's three tabs: home, investment list and mine. It
 * creates each fragment lazily and stores it in the activity's fields, so the activity and the
 * pager share one instance per tab. It also supplies the tab icon for each position and selection
 * state.
 */
package com.pelnero.application.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.mine.MineFragment;
import com.pelnero.application.view.IconResolver;

public final class MainPagerAdapter extends BasePagerAdapter implements IconResolver {
    final PelneroMainActivity activity;
    // Pairs of tab icons per page: unselected, then selected.
    private final int[] iconResIds = new int[]{R.drawable.icon_home, R.drawable.icon_home_selected, R.drawable.icon_list, R.drawable.icon_list_selected, R.drawable.icon_mine, R.drawable.icon_mine_selected};

    public MainPagerAdapter(PelneroMainActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final int resolveIcon(int position, boolean selected) {
        // Page p uses index 2p when unselected and 2p+1 when selected; for example, page 1
        // selected gives index 3, icon_list_selected. Positions must be 0 to 2, because position 3
        // would index past the six entries.
        int index;
        if(selected) {
            index = position * 2 + 1;
        } else {
            index = position * 2;
        }

        return this.iconResIds[index];
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch(position) {
            case 0:
                if(this.activity.homeFragment == null) {
                    this.activity.homeFragment = new HomeFragment();
                }

                fragment = this.activity.homeFragment;
                break;
            case 1:
                if(this.activity.investmentFragment == null) {
                    this.activity.investmentFragment = new InvestmentListFragment();
                }

                fragment = this.activity.investmentFragment;
                break;
            case 2:
                if(this.activity.mineFragment == null) {
                    this.activity.mineFragment = new MineFragment();
                }

                fragment = this.activity.mineFragment;
                break;
        }

        // A position other than 0, 1 or 2 returns null.
        return fragment;
    }
}
