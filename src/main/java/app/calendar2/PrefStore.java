package app.calendar2;

import android.content.Context;
import android.content.SharedPreferences;

import app.calendar.Country;
import app.calendar.State;

/**
 * The app's preference store: one SharedPreferences file, the same whichever Context opens it.
 */
public class PrefStore {
	private SharedPreferences preferences;

	public PrefStore(Context context) {
		// MODE_PRIVATE and a fixed name, so every Context reads and writes the same file.
		preferences = context.getSharedPreferences("calendar", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int value) {
		return preferences.getInt(key, value);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public String getString(String key, String value) {
		return preferences.getString(key, value);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/** The country is stored by its code. */
	public Country getCountry(Country value) {
		// An unknown stored code falls back to the passed default.
		int code = getInt("Country", value.getCode());
		for (Country country : Country.values()) {
			if (country.getCode() == code) return country;
		}
		return value;
	}

	public void putCountry(Country country) {
		putInt("Country", country.getCode());
	}

	/**
	 * Same effect as putCountry.
	 */
	public void setCountry(Country country) {
		putCountry(country);
	}

	/** The state is stored by its code under "State", the key AppSettings.getState reads. */
	public State getState(State value) {
		// An unknown stored code falls back to the passed default.
		int code = getInt("State", value.getCode());
		for (State state : State.values()) {
			if (state.getCode() == code) return state;
		}
		return value;
	}

	public void putState(State state) {
		putInt("State", state.getCode());
	}

	/**
	 * DatabaseHelper.onUpgrade has dropped the seeded tables: clear the flags so that the first-run
	 * seeding (InitialDataTask, the first CalendarSyncTask) runs again.
	 */
	public void onDatabaseUpgraded() {
		// apply() updates memory at once and writes to disk in the background.
		preferences.edit().putInt("Prepare", 0).putInt("AppReady", 0).putInt("LocationReady", 0).apply();
	}
}
