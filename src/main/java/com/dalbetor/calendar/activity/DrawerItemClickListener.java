package com.dalbetor.calendar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.DrawerItem;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;

    DrawerItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long l) {
        // index must line up with the order of monthList.
        DrawerItem drawerItem = mainActivity.monthList.get(index);
        int itemCode = drawerItem.getId();
        switch(itemCode) {
            // Code 112 ends the activity; every other code switches the pager 300 ms later.
            case 112:
                mainActivity.onExitRequested();
                mainActivity.finish();
                break;
            default:
                mainActivity.drawerLayout.closeDrawer(mainActivity.drawerMenuView);
                mainActivity.drawerLayout.postDelayed(new PagerSwitchRunnable(this, itemCode), 300);
        }
        // Runs for both branches, including the one that finishes the activity.
        mainActivity.drawerMenuList.setSelection(index);
    }
}
