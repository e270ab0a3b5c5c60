/*
 * Applies a month picked from the month drawer. If it differs from selectedMonth, it stores it,
 * saves it to prefs, shows the new name on the month button, resets the theme index to 0 and
 * rebuilds the pager.
 */
package com.dalbetor.calendar.activity;

class SpinnerSelectRunnable implements Runnable {
    final SpinnerItemClickListener parent;
    private final int position;

    SpinnerSelectRunnable(SpinnerItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        // Picking the month that is already selected does nothing, so the pager is not rebuilt.
        if (this.position!=this.parent.mainActivity.selectedMonth) {
            this.parent.mainActivity.selectedMonth = this.position;
            // Saved before reading the name back, so getMonthName returns the new month.
            this.parent.mainActivity.prefs.setSelectedMonth(this.parent.mainActivity.selectedMonth);
            this.parent.mainActivity.monthName = this.parent.mainActivity.prefs.getMonthName();
            this.parent.mainActivity.monthButton.setText(this.parent.mainActivity.monthName);
            this.parent.mainActivity.setThemeIndex(0);
            this.parent.mainActivity.refreshPager();
        }
    }
}
