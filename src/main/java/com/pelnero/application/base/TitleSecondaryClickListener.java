package com.pelnero.application.base;

import android.view.View;

final class TitleSecondaryClickListener implements View.OnClickListener {
	final PelneRoTitleActivity activity;

	TitleSecondaryClickListener( PelneRoTitleActivity pelneRoTitleActivity ) {
		this.activity = pelneRoTitleActivity;
	}

	@Override
	public final void onClick( View v ) {
		// Every click on the secondary title control calls onRightAreaClick on the activity.
		this.activity.onRightAreaClick();
	}
}
