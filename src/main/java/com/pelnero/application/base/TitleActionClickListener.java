package com.pelnero.application.base;

import android.view.View;

final class TitleActionClickListener implements View.OnClickListener {
	final PelneRoTitleActivity activity;

	TitleActionClickListener( PelneRoTitleActivity pelneRoTitleActivity ) {
		this.activity = pelneRoTitleActivity;
	}

	@Override
	public final void onClick( View v ) {
		// Every click on the error view calls onRetry on the activity.
		this.activity.onRetry();
	}
}
