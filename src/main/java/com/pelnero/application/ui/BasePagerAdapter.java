/*
 * Supplies ViewPager pages as fragments and reuses any fragment the FragmentManager already holds
 * under the page's tag. instantiateItem and destroyItem only queue attach, add and detach
 * operations on one shared transaction, which whichever of them runs first opens. finishUpdate
 * commits that transaction and runs it at once, so the ViewPager must call finishUpdate after each
 * batch. setPrimaryItem leaves the menu and user-visible hint on for the current page only.
 */
package com.pelnero.application.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that adds each page's fragment under getFragmentTag(position), so the
 * activity can find its fragments again after a recreation.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Pending transaction shared by one update batch; it is null between batches.
     */
    private FragmentTransaction transaction = null;
    /**
     * Fragment currently marked primary; it stays null until setPrimaryItem first runs.
     */
    private Fragment primaryItem = null;

    public BasePagerAdapter(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    public abstract Fragment getItem(int position);

    public static String getFragmentTag(int position) {
        // Position 2 gives the tag "pelnero:page:2".
        return "pelnero:page:" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Pages leave only by detach, so a fragment found by tag keeps its state and is reattached
        // instead of being built again.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // New and reattached pages start hidden, so only the primary page shows its menu items.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // The transaction may commit after the host has saved its state. It is cleared so the
            // next batch opens a new one, and executePendingTransactions runs the queued adds and
            // attaches before the call returns.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
