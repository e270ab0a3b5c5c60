/*
 * Forwards every click to the owning DefaultFragment's update check.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class CalcClickListener implements View.OnClickListener {
	final DefaultFragment owner;

	CalcClickListener(DefaultFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.checkForUpdate();
	}
}
