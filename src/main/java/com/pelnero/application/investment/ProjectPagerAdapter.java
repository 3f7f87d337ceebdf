/*
 * Supplies the two pages of the project details pager. Each fragment is created the first time it
 * is requested and stored on the activity, where the details response listener later reaches it to
 * show the loaded data.
 */
package com.pelnero.application.investment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnero.application.base.BaseFragment;

public final class ProjectPagerAdapter extends FragmentPagerAdapter {

	final ProjectDetailsActivity activity;

	public ProjectPagerAdapter(ProjectDetailsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int pos) {
		// Positions other than 0 and 1 return null; getCount keeps the pager to those two. Both
		// page titles are null.
		BaseFragment fragment = null;

		switch (pos) {
		case 0:
			if (activity.detailFragment == null) {
				activity.detailFragment = new ProjectInfoFragment();
			}
			fragment= activity.detailFragment;
			break;
		case 1:
			if (activity.recordFragment == null) {
				activity.recordFragment = new ProjectDetailsFragment();
			}
			fragment= activity.recordFragment;
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int pos) {

		switch (pos) {
		case 0:
			return null;
		case 1:
			return null;
		}

		return null;
	}
}
