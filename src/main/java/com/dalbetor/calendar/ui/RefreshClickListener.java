/*
 * Forwards every click to the owning QiblaFragment's location search.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final QiblaFragment owner;

	RefreshClickListener(QiblaFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.searchLocation();
	}
}
