package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages near the centre and hides pages further off.
 */
class MainPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    final MainActivity activity;

    MainPageTransformer(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View pageView, float position) {
        final int pageWidth = pageView.getWidth();
        final int pageHeight = pageView.getHeight();

        // A page fully off to the left is hidden, and progress is shown.
        if (position < -1) { // [-Infinity,-1)
            pageView.setAlpha(0);
            activity.showProgress();
        }
        else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // e.g. at position 0.5 the scale is 0.75, so a 400px-high page gets a 50px vertical
            // margin.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Pages on the left and right move vertically in opposite directions.
            if (position < 0) {
                pageView.setTranslationY(vertMargin - horzMargin / 2);
            }
            else {
                pageView.setTranslationY(-vertMargin + horzMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            pageView.setScaleX(scaleFactor);
            pageView.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            pageView.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
        else { // (1,+Infinity]
            // This page is way off-screen to the right.
            pageView.setAlpha(0);
            activity.showProgress();
        }
    }
}
