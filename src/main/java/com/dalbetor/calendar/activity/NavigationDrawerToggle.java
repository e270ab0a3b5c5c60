/*
 * Extends the support drawer toggle so the main content layout slides along with whichever drawer
 * is moving. It also resyncs the activity's drawer state when the menu drawer finishes opening or
 * closing. The month drawer pushes the content one way and the menu drawer pushes it the other
 * way, by the drawer's width times the slide offset. Opened and closed events from any other
 * drawer leave the state alone.
 */
package com.dalbetor.calendar.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.dalbetor.world.calendar.R;

class NavigationDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final MainActivity mainActivity;
    LinearLayout contentLayout;
    /**
     * Holds the last offset applied on devices before API 11. It is the start point of the next
     * zero-length animation, so each frame continues from where the previous one ended.
     */
    private float lastTranslateX;

    NavigationDrawerToggle(MainActivity mainActivity, final Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.lastTranslateX = 0.0f;
        this.mainActivity = mainActivity;
        this.contentLayout = (LinearLayout) mainActivity.activity.findViewById(R.id.linContent);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if(drawerView.equals(this.mainActivity.drawerMenuView)) {
            this.mainActivity.syncDrawerState();
            this.mainActivity.drawerToggle.syncState();
        }
    }

    @Override
    @TargetApi(11)
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

        // Shift the content along with the sliding drawer
        float moveFactor;
        // The sign sets the direction. For example, a 300 px month drawer at offset 0.5 gives +150
        // px, and a 300 px menu drawer at 0.5 gives -150 px.
        if (this.mainActivity.drawerMonthView == drawerView) {
            moveFactor = (float)this.mainActivity.drawerMonthView.getWidth() * slideOffset;
        } else {
            moveFactor = (float)this.mainActivity.drawerMenuView.getWidth() * (-slideOffset);
        }

        if (Build.VERSION.SDK_INT >= 11) {
            this.contentLayout.setTranslationX(moveFactor);
        } else {
            // setTranslationX is not available below API 11. An instant animation with fillAfter
            // keeps the content at the new offset instead.
            TranslateAnimation translateAnimation = new TranslateAnimation(this.lastTranslateX, moveFactor, 0.0F, 0.0F);
            translateAnimation.setDuration(0L);
            translateAnimation.setFillAfter(true);
            this.contentLayout.startAnimation(translateAnimation);
            this.lastTranslateX = moveFactor;
        }

    }

    @Override
    public void onDrawerClosed(View view) {
        if(view.equals(this.mainActivity.drawerMenuView)) {
            this.mainActivity.syncDrawerState();
            this.mainActivity.drawerToggle.syncState();
        }
    }
}
