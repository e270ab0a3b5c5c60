/*
 * Drives the main screen's pages for currency rates, map place search, address geocoding, qibla
 * and the about page, under Robolectric, against a local HTTP server on port 8089. The server
 * serves stubs/data, or a temporary folder when a test restarts it. Each test opens MainActivity
 * on one drawer index through open(), which stores the chosen menu and waits for InitialDataTask
 * to finish seeding. await polls the main looper while background jobs finish. text, row and find
 * read back what views show, so the assertions compare the text a user would see.
 */
package com.dalbetor.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.world.calendar.R;

import app.calendar.db.DataStore;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The jobs that read web pages, through their pages of the main screen, with the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * A fresh folder per test, removed afterwards; tests write the files the server should serve
     * into it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Runs before every test, so each test starts with the server serving stubs/data.
     */
    @Before public void up() throws Exception { StandInServer.start(8089, new File("stubs/data")); }
    /**
     * Stopped after each test; one test also stops it partway through to make the source
     * unreachable.
     */
    @After public void down() { StandInServer.stop(); }

    /** Opens the main screen on a drawer page (its index in the menu list) with the data the first run seeds. */
    private MainActivity open(int page) {
        // The selected menu must be saved before the activity is built, because the activity reads
        // it on start to choose the page.
        new AppSettings(RuntimeEnvironment.getApplication()).setSelectedMenu(page);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        InitialDataTask seed = new InitialDataTask(a);
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must set the flag.
        boolean[] seeded = {false};
        seed.listener = state -> seeded[0] = true;
        seed.execute();
        // Blocks until the seeding listener has run, so every page sees the first-run data.
        await(() -> seeded[0]);
        return a;
    }

    /**
     * Runs up to 400 rounds of looper idle plus a 25 ms sleep, about 10 seconds in all. It does
     * not fail on timeout; the caller's next assertion reports the failure.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One more idle after the condition holds, so work the finishing job posted also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the wanted type; the AssertionError makes a missing page fail
     * the test.
     */
    private static <T extends Fragment> T page(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    /** All text a view shows, its children's in order. */
    private static String text(View v) {
        // Returning before the recursion also drops every child of a hidden group, both INVISIBLE
        // and GONE.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, buttons included, adds its text and a space, which separates the cells.
        // Callers trim the last space.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The rows of a grid page, four cells a row. */
    private static String row(GridView grid, int row) {
        StringBuilder s = new StringBuilder();
        // Row r covers adapter positions 4r to 4r+3. For example, row 21 is 84 to 87, the last
        // four of the 88 cells awaited below. Each cell is built fresh with a null convertView.
        for (int i = row * 4; i < row * 4 + 4; i++) s.append(text(grid.getAdapter().getView(i, null, grid)));
        return s.toString().trim();
    }

    private static void pickPopupItem(int position) {
        // Clicks an item of the list in the most recent popup, the menu the refresh or location
        // button opened.
        View list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        ((ListView) list).performItemClick(null, position, 0);
    }

    private static View find(View v, Class<?> type) {
        // Depth-first, including v itself; the first match wins and null means none.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    @Test public void currencyRefreshReplacesTheRatesFromTheBankPage() {
        // Fixes the clock so the update header is predictable; GregorianCalendar months are
        // zero-based, so 2 is March.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2025, 2, 10, 8, 30).getTimeInMillis());
        MainActivity a = open(6);
        View view = page(a, CurrencyFragment.class).getView();
        view.findViewById(R.id.btnRefresh).performClick();
        pickPopupItem(2); // Mandiri: no, code, buy, sell with dot thousands
        TextView title = (TextView) view.findViewById(R.id.txtCurrency);
        // Empty until the refresh has finished.
        await(() -> title.getText().length() > 0);
        assertEquals("Update: 10 Mar 2025 08:30", title.getText().toString());
        GridView grid = (GridView) view.findViewById(R.id.grdCurrency);
        assertEquals("AUD 1,00 10.475,00 10.285,00", row(grid, 0));
        // A code kept in the grid but missing from the fetched page shows empty buy and sell
        // values.
        assertEquals("BND 1,00 ,00 ,00", row(grid, 1)); // not on the page
        DataStore store = new DataStore(a);
        store.open();
        // Reads the store directly: no rows for that code proves the old rows were deleted, not
        // just hidden.
        assertTrue(store.listEntries("BND", 0).isEmpty()); // the first run's rates are replaced
        store.close();
        // Row 21 is the USD row.
        assertEquals("USD 1,00 16.095,00 15.845,00", row(grid, 21));
    }

    @Test public void currencyEachBankLayoutIsRead() {
        MainActivity a = open(6);
        View view = page(a, CurrencyFragment.class).getView();
        GridView grid = (GridView) view.findViewById(R.id.grdCurrency);
        // Indexed by popup position. Position 2 is covered by the test above, so it is null and
        // skipped by the loop.
        String[] usd = {"USD 1,00 16.032,00 15.872,00", "USD 1,00 16.120,00 15.820,00", null, "USD 1,00 16.110,00 15.835,00"};
        for (int bank : new int[] {0, 1, 3}) {
            view.findViewById(R.id.btnRefresh).performClick();
            pickPopupItem(bank);
            // Waits for all 22 rows of 4 cells and the expected USD row, so the previous source's
            // grid cannot pass for this one.
            await(() -> grid.getAdapter().getCount() == 88 && row(grid, 21).equals(usd[bank]));
            assertEquals(usd[bank], row(grid, 21));
            // JPY is quoted per 100 units, unlike the others.
            if (bank == 0) assertEquals("JPY 100,00 10.652,18 10.544,90", row(grid, 9));
        }
    }

    @Test public void currencyFromAnUnreachableSourceShowsTheError() throws Exception {
        MainActivity a = open(6);
        // A page that fails to parse (26 codes where 25 fit) shows the error and keeps the rates.
        File data = tmp.newFolder();
        StringBuilder bca = new StringBuilder();
        // 26 rows, C0 to C25, one more code than the parser accepts.
        for (int i = 0; i < 26; i++) bca.append("bca,C").append(i).append(",1,1,1\n");
        Files.write(new File(data, "rates.csv").toPath(), bca.toString().getBytes());
        // Restarting on the new folder makes the next refresh read this rates.csv.
        StandInServer.start(8089, data);
        page(a, CurrencyFragment.class).getView().findViewById(R.id.btnRefresh).performClick();
        pickPopupItem(1);
        await(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not"));
        DataStore store = new DataStore(a);
        store.open();
        // USD rows still stored after the failed parse, so a failure leaves the saved rates alone.
        assertFalse(store.listEntries("USD", 0).isEmpty());
        store.close();
        ShadowDialog.getLatestDialog().dismiss();
        // Clearing the old dialog keeps the next await from matching it at once.
        ShadowDialog.reset();
        // With no server listening, the fetch after the next pick cannot connect.
        StandInServer.stop();
        page(a, CurrencyFragment.class).getView().findViewById(R.id.btnRefresh).performClick();
        pickPopupItem(0);
        await(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not"));
        // The connection failure has its own message, different from the parse failure's.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Could not fetch the rates."));
    }

    /** The device is at Jakarta's Monas, -6.1754, 106.8272. */
    private static void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location at = new Location(LocationManager.NETWORK_PROVIDER);
        at.setLatitude(-6.1754);
        at.setLongitude(106.8272);
        // Both providers are enabled, but only the network provider gets a last known location.
        for (String p : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) shadowOf(lm).setProviderEnabled(p, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at);
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void placesOfOneTypeWithinTheRadiusAreMarkedOnTheMap() {
        locate();
        // Index 9 is the page holding YearFragment, whose view has the map search button.
        MainActivity a = open(9);
        View view = page(a, YearFragment.class).getView();
        view.findViewById(R.id.btnSearchMap).performClick();
        ok(); // the first type, mosques, within the stored radius of 1000 m
        // Waits until a place name appears in the page text.
        await(() -> text(view).contains("Mosque"));
        String map = text(view);
        assertTrue(map.contains("Istiqlal Mosque: -6.1702, 106.831")); // about 715 m away
        assertFalse(map.contains("Sunda Kelapa Mosque")); // a mosque 2.8 km away
        // Inside the radius but of another type, so the type filter is applied as well as the
        // distance.
        assertFalse(map.contains("Cathedral")); // 940 m away, a church
    }

    @Test public void anAddressIsGeocodedIntoTheLocationEditor() {
        // Index 5 is the prayer-time page, whose location button opens the lookup menu.
        MainActivity a = open(5);
        page(a, PraytimeFragment.class).getView().findViewById(R.id.btnLocation).performClick();
        pickPopupItem(2); // address
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editSearch)).setText("bandung");
        ok();
        // The region editor replaces the search dialog once the geocoder answer is back.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtRegionName) != null);
        Dialog editor = ShadowDialog.getLatestDialog();
        // Id, name, latitude and longitude fields joined with single spaces.
        assertEquals("bdg-city Bandung, West Java, Indonesia -6.9175 107.6191", Stream.of(R.id.txtRegionId, R.id.txtRegionName, R.id.txtLatitude, R.id.txtLongitude)
                .map(id -> ((TextView) editor.findViewById(id)).getText().toString()).collect(Collectors.joining(" ")));
    }

    @Test public void qiblaBearingForTheStationTurnsTheDial() {
        locate();
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registering an orientation sensor lets the qibla page find a compass to listen to.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(compass);
        MainActivity a = open(7);
        View view = page(a, QiblaFragment.class).getView();
        view.findViewById(R.id.btnSettings).performClick(); // re-locates: the nearest place within 1000 m is the station
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtDeclination1) != null);
        Dialog region = ShadowDialog.getLatestDialog();
        // The region id of the place found near the device.
        assertEquals("jkt-bi", ((TextView) region.findViewById(R.id.txtRegionId)).getText().toString());
        ((TextView) region.findViewById(R.id.txtDeclination1)).setText("1");
        ((TextView) region.findViewById(R.id.txtDeclination2)).setText("30");
        // Saving 1 degree and 30 minutes stores 1 + 30/60 = 1.5.
        ok();
        assertEquals("1.5", new AppSettings(a).getDeclinationQibla());
        view.findViewById(R.id.btnPlay).performClick();
        // great-circle bearing from -6.1822, 106.8218 to the Kaaba (21.4225, 39.8262): 295.1495, less 1.5 declination
        assertEquals("Qibla: 293.65", ((TextView) view.findViewById(R.id.tvDegree)).getText().toString());
        // The distance from the located place to the Kaaba, as text with a KM suffix.
        assertEquals("Distance to Bank Indonesia: 7916.488KM", ((TextView) view.findViewById(R.id.tvDistance)).getText().toString());
        TextView pass = (TextView) view.findViewById(R.id.tvPass);
        // A heading of 283 against the bearing of 293.65 is 10.65 off, shown as 10.0.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] {283f, 0, 0}).build());
        assertEquals("10.0", pass.getText().toString()); // whole degrees off
        // 293.3 is 0.35 away from 293.65, which shows as Correct.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] {293.3f, 0, 0}).build());
        assertEquals("Correct", pass.getText().toString());
        assertEquals("Position: 293.3 Degree", ((TextView) view.findViewById(R.id.tvHeading)).getText().toString());
        // OK with the degrees left empty keeps the stored declination.
        view.findViewById(R.id.btnSettings).performClick();
        // Waits for a new dialog, not the one already closed.
        await(() -> ShadowDialog.getLatestDialog() != region && ShadowDialog.getLatestDialog().findViewById(R.id.txtDeclination1) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDeclination1)).setText("");
        ok();
        // An empty degrees field leaves the stored value unchanged.
        assertEquals("1.5", new AppSettings(a).getDeclinationQibla());
    }

    @Test public void aboutChecksTheStoreForANewerVersion() throws Exception {
        File data = tmp.newFolder();
        StandInServer.start(8089, data); // the running server reads this folder from now on
        MainActivity a = open(11);
        View view = page(a, DefaultFragment.class).getView();
        // Written after the page is open, so only the check reads it. It announces 2.2 against the
        // installed 2.1.
        Files.write(new File(data, "store.properties").toPath(), "com.dalbetor.world.calendar=2.2\n".getBytes());
        view.findViewById(R.id.btnCheck).performClick();
        await(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("new version"));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("A new version is available (yours 2.1, current 2.2)"));
        // An equal version gives a toast instead of a dialog.
        Files.write(new File(data, "store.properties").toPath(), "com.dalbetor.world.calendar=2.1\n".getBytes());
        view.findViewById(R.id.btnCheck).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You have the latest version", text(ShadowToast.getLatestToast().getView()).trim());
        view.findViewById(R.id.btnRate).performClick();
        // Rating opens the store's details page for the app's package.
        assertEquals("market://details?id=com.dalbetor.world.calendar", shadowOf(a).getNextStartedActivity().getDataString());
        view.findViewById(R.id.imgLogo).performClick();
        // The logo starts a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }
}
