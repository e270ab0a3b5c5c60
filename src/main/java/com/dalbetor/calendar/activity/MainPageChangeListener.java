package com.dalbetor.calendar.activity;

import android.support.v4.view.ViewPager;

import com.dalbetor.calendar.adapter.DrawerAdapter;

/**
 * Keeps the chosen month, the drawer highlight and the progress indicator in step with the pager.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is wrapped to a month index before it is saved and used for the
        // drawer.
        activity.selectedMonthIndex = MainActivity.wrapPosition(activity, position);
        activity.prefs.setSelectedMonth(activity.selectedMonthIndex);
        int selected = activity.selectedMonthIndex;

        // reset
        activity.backPressCount = 0;

        if (activity.drawerMenuList != null) {
            activity.drawerMenuList.setItemChecked(selected, true);
            // The adapter is read again from the list in case it has been replaced.
            activity.drawerAdapter = (DrawerAdapter) activity.drawerMenuList.getAdapter();
            activity.drawerAdapter.setSelectedIndex(selected);
            activity.drawerAdapter.notifyDataSetChanged();
            activity.drawerMenuList.invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the page has settled.
        if(positionOffset == 0) {
            activity.hideProgress();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is dragging and 0 is idle.
        if (state == 1) {
            activity.showProgress();
        }
        else if (state == 0) {
            activity.hideProgress();
        }
    }
}
