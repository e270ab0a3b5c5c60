/*
 * Stops compass tracking by swapping the buttons back and unregistering the listener that the
 * start handler created.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class SensorStopClickListener implements View.OnClickListener {
	final QiblaFragment owner;

	SensorStopClickListener(QiblaFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.stopButton.setVisibility(View.GONE);
		owner.playButton.setVisibility(View.VISIBLE);
		// The guard covers a stop before any start has set sensorManager.
		if (owner.sensorManager != null) owner.sensorManager.unregisterListener(owner.sensorListener);
	}
}
