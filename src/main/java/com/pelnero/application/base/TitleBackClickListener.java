package com.pelnero.application.base;

import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
	final PelneRoTitleActivity activity;

	TitleBackClickListener( PelneRoTitleActivity pelneRoTitleActivity ) {
		this.activity = pelneRoTitleActivity;
	}

	@Override
	public final void onClick( View v ) {
		// Finishes unless a back handler exists and reports the back press handled.
		if ( this.activity.backHandler == null
				|| !this.activity.backHandler.handleBack() ) {
			this.activity.finish();
		}
	}
}
