/*
 * Supplies the main ViewPager's pages from the menu items stored in AppSettings. The pager reports
 * getMenuExtent pages, and each position is reduced modulo getMenuMaxIndex to pick a tab whose
 * DrawerItem id decides which fragment class is built. Page titles come from IconSpanBuilder with
 * the same reduced position, so a title and its page refer to the same tab. Tabs, page count and
 * cycle length are read once in the constructor, so a changed menu needs a new adapter.
 */
package com.dalbetor.calendar.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.IconSpanBuilder;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.ui.AgendaFragment;
import com.dalbetor.calendar.ui.CalendarFragment;
import com.dalbetor.calendar.ui.CurrencyFragment;
import com.dalbetor.calendar.ui.DayFragment;
import com.dalbetor.calendar.ui.DefaultFragment;
import com.dalbetor.calendar.ui.HolidayFragment;
import com.dalbetor.calendar.ui.PraytimeFragment;
import com.dalbetor.calendar.ui.QiblaFragment;
import com.dalbetor.calendar.ui.SettingFragment;
import com.dalbetor.calendar.ui.ToolsFragment;
import com.dalbetor.calendar.ui.WeekFragment;
import com.dalbetor.calendar.ui.YearFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private Activity activity;

    private int pageCount;
    /**
     * Number of distinct tabs the pages cycle through; it must not be zero, since wrapPosition
     * divides by it.
     */
    private int cycleLength;

    private IconSpanBuilder titles;

    private ArrayList tabs;

    private AppSettings preferences;

    public MainPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
        preferences = new AppSettings(activity);
        tabs = preferences.getMenuItems();
        titles = new IconSpanBuilder(activity);
        pageCount = preferences.getMenuExtent();
        cycleLength = preferences.getMenuMaxIndex();
    }

    /**
     * Maps a pager position onto a tab index. Example: with cycleLength 5, positions 2, 7 and 12
     * all map to tab 2. The tabs list needs at least cycleLength items, or getItem fails with
     * IndexOutOfBoundsException.
     */
    private int wrapPosition(int position) {
        return position % cycleLength;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public Fragment getItem(int pos) {
        pos = wrapPosition(pos);

        Fragment fragment;

        // The tab's id, not its position, picks the fragment class, so reordering the menu
        // reorders pages without touching this switch.
        int id = ((DrawerItem) tabs.get(pos)).getId();

        // Ids 100 to 110 each map to one fragment class; 111 and any unknown id give
        // DefaultFragment.
        switch (id) {
            case 100:
                fragment = new SettingFragment(activity);
                break;
            case 101:
                fragment = new CalendarFragment(activity);
                break;
            case 102:
                fragment = new WeekFragment(activity);
                break;
            case 103:
                fragment = new DayFragment(activity);
                break;
            case 104:
                fragment = new AgendaFragment(activity);
                break;
            case 105:
                fragment = new PraytimeFragment(activity);
                break;
            case 106:
                fragment = new CurrencyFragment(activity);
                break;
            case 107:
                fragment = new QiblaFragment(activity);
                break;
            case 108:
                fragment = new ToolsFragment(activity);
                break;
            case 109:
                fragment = new YearFragment(activity);
                break;
            case 110:
                fragment = new HolidayFragment(activity);
                break;
            case 111:
                fragment = new DefaultFragment(activity);
                break;
            default:
                fragment = new DefaultFragment(activity);
                break;
        }

        // Retained fragments keep their instance across configuration changes such as rotation
        // instead of being rebuilt.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        position = wrapPosition(position);

        return titles.createSpan(position);
    }
}
