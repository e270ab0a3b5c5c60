/*
 * Updates the owning YearFragment's radiusLabel as the seek bar moves, showing progress times 100
 * in meters. For example, progress 5 reads "500 meter". Touch start and stop do nothing.
 */
package com.dalbetor.calendar.ui;

import android.widget.SeekBar;

class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final YearFragment owner;

    DistanceSeekListener(YearFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.radiusLabel.setText(String.valueOf(progress*100) + " meter");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
