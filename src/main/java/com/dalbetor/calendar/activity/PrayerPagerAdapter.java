/*
 * Feeds the pager on the prayer notification screen with five pages, one per prayer, each a
 * NotifSettingsFragment titled from a string resource upper-cased in the default locale.
 */
package com.dalbetor.calendar.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import com.dalbetor.world.calendar.R;

import java.util.Locale;

public class PrayerPagerAdapter extends FragmentPagerAdapter {

    final PraytimeNotifActivity activity;

    public PrayerPagerAdapter(PraytimeNotifActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence result = null;

        Locale locale = Locale.getDefault();
        // Positions 0 to 4 map to fajr, dhuhr, asr, maghrib and isha; any other position gets a
        // null title.
        switch (position) {
            case 0:
                result = activity.getString(R.string.caption_fajr).toUpperCase(locale);
                break;
            case 1:
                result = activity.getString(R.string.caption_dhuhr).toUpperCase(locale);
                break;
            case 2:
                result = activity.getString(R.string.caption_asr).toUpperCase(locale);
                break;
            case 3:
                result = activity.getString(R.string.caption_maghrib).toUpperCase(locale);
                break;
            case 4:
                result = activity.getString(R.string.caption_isha).toUpperCase(locale);
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public int getCount() {
        // This has to stay equal to the number of titled cases in getPageTitle.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are numbered from 1, so position 0 creates newInstance(1), the fajr page.
        return NotifSettingsFragment.newInstance(position + 1);
    }
    
}
