/*
 * Any click opens the holiday fragment's search dialog; the clicked view is not used.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class SensorClickListener implements View.OnClickListener {
    final HolidayFragment fragment;

    SensorClickListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showSearchDialog();
    }
}
