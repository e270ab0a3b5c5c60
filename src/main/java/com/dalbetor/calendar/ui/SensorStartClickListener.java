/*
 * Starts compass tracking. It swaps the play button for stop and builds a new sensor listener
 * bound to the fragment. It fetches the sensor manager, registers, refreshes the qibla info and
 * shows both containers.
 */
package com.dalbetor.calendar.ui;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;

class SensorStartClickListener implements View.OnClickListener {
	final QiblaFragment owner;

	SensorStartClickListener(QiblaFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.playButton.setVisibility(View.GONE);
		owner.stopButton.setVisibility(View.VISIBLE);
		// Both fields are set before registerSensor is called; the stop handler later unregisters
		// this same listener instance.
		owner.sensorListener = new ShakeSensorListener(owner);
		owner.sensorManager = (SensorManager) owner.activity.getSystemService(Context.SENSOR_SERVICE);
		owner.registerSensor();
		owner.updateQiblaInfo();
		owner.bottomContainer.setVisibility(View.VISIBLE);
		owner.topContainer.setVisibility(View.VISIBLE);
	}
}
