/*
 * Runs after a drawer item is picked and moves the activity's pager to that item's page. The page
 * is the item code's theme index plus the activity's pageOffset. Nothing happens while the
 * activity has no pager.
 */
package com.dalbetor.calendar.activity;

class PagerSwitchRunnable implements Runnable {
    final DrawerItemClickListener parent;
    private final int itemCode;

    PagerSwitchRunnable(DrawerItemClickListener parent, int itemCode) {
        this.parent = parent;
        this.itemCode = itemCode;
    }

    @Override
    public void run() {
        int pagerIndex = this.parent.mainActivity.indexOfTheme(this.itemCode);
        pagerIndex += this.parent.mainActivity.pageOffset;

        if(this.parent.mainActivity.pager!=null) {
            this.parent.mainActivity.pager.setCurrentItem(pagerIndex);
        }
    }
}
