/*
 * Turns each sensor reading into a compass rotation: the event's first value goes through the
 * fragment's formatDecimal2f and then to rotateCompass.
 */
package com.dalbetor.calendar.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeSensorListener implements SensorEventListener {
	final QiblaFragment owner;

	public ShakeSensorListener(QiblaFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float azimut = owner.formatDecimal2f(event.values[0]);
		owner.rotateCompass(azimut);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
