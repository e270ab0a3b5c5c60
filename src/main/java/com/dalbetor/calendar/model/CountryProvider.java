/*
 * Maps a numeric category from 0 to 8 onto a Country constant and saves that choice through
 * PrefStore, and builds the list of selectable countries for display. Each list row carries its
 * category number as text, so a row picked from getCountries can be turned back into the argument
 * selectCalendarType expects.
 */
package com.dalbetor.calendar.model;

import android.content.Context;

import app.calendar.Country;
import app.calendar2.PrefStore;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class CountryProvider {
    /**
     * Keeps the last chosen Country across calls on this instance, so an unmatched category reuses
     * it, and it is null before any category has matched.
     */
    private Country selectedType;
    private Context c;
    private PrefStore typeManager;

    public CountryProvider(Context context) {
        c = context;
    }

    /**
     * A category outside 0 to 8 hits no case, so the previous selection, or null on a fresh
     * instance, is saved and returned unchanged.
     */
    public Country selectCalendarType(int category) {
        switch (category) {
            case 0:
                selectedType = Country.HIJRIYAH;
                break;
            case 1:
                selectedType = Country.INDONESIA;
                break;
            case 2:
                selectedType = Country.MALAYSIA;
                break;
            case 3:
                selectedType = Country.SINGAPORE;
                break;
            case 4:
                selectedType = Country.BRUNEI;
                break;
            case 5:
                selectedType = Country.PHILIPPINES;
                break;
            case 6:
                selectedType = Country.VIETNAM;
                break;
            case 7:
                selectedType = Country.USA;
                break;
            case 8:
                selectedType = Country.CHINA;
                break;
        }

        // Saving runs on every call, including when no case matched.
        typeManager = new PrefStore(c);
        typeManager.setCountry(selectedType);

        return selectedType;
    }

    public ArrayList getCountries() {
        // Each row is LocationInfo(category as text, localized country label, empty timezone, flag
        // drawable in the id slot, offset p).
        ArrayList arrayList = new ArrayList();

        // p is passed as the offset of every row, so all rows carry offset 0.
        int p = 0;
        // indonesia is a running category counter: Indonesia uses 1, and the pre-increments on the
        // next five rows give 2 through 6 for Malaysia to Vietnam.
        int indonesia = 1;

        // the ids match the categories accepted by selectCalendarType
        arrayList.add(new LocationInfo("" + indonesia, c.getString(R.string.country_indonesia), "", R.drawable.ic_indonesia, p));
        arrayList.add(new LocationInfo("" + ++indonesia, c.getString(R.string.country_malaysia), "", R.drawable.ic_malaysia, p));
        arrayList.add(new LocationInfo("" + ++indonesia, c.getString(R.string.country_singapore), "", R.drawable.ic_singapore, p));
        arrayList.add(new LocationInfo("" + ++indonesia, c.getString(R.string.country_brunei), "", R.drawable.ic_brunei, p));
        arrayList.add(new LocationInfo("" + ++indonesia, c.getString(R.string.country_philippines), "", R.drawable.ic_philippines, p));
        arrayList.add(new LocationInfo("" + ++indonesia, c.getString(R.string.country_vietnam), "", R.drawable.ic_vietnam, p));
        // China and USA use the literal ids 8 and 7, and Islamic uses 0, so list position is not
        // the category; for example, the row at position 6 is China with category 8.
        arrayList.add(new LocationInfo("8", c.getString(R.string.country_china), "", R.drawable.ic_china, p));
        arrayList.add(new LocationInfo("7", c.getString(R.string.country_usa), "", R.drawable.ic_usa, p));
        arrayList.add(new LocationInfo("" + 0, "Islamic", "", R.drawable.ic_hijriyah, p));

        return arrayList;
    }
}
