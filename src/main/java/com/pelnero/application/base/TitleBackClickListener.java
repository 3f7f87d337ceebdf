package com.pelnero.application.base;

import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
	final PelneRoTitleActivity activity;

	TitleBackClickListener( PelneRoTitleActivity pelneRoTitleActivity ) {
		this.activity = pelneRoTitleActivity;
	}

	@Override
	public final void onClick( View v ) {
		// Finishes unless a state listener exists and reports the back press handled.
		if ( this.activity.stateListener == null
				|| !this.activity.stateListener.handleBack() ) {
			this.activity.finish();
		}
	}
}
