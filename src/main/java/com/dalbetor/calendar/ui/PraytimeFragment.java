/*
 * Runs the prayer-time screen. It shows two grids bound to adapters taken from MainActivity, a
 * location caption, and two buttons wired to PrayMenuClickListener and ExtMenuClickListener. Each
 * dialog it opens is a MessageDialog2 kept in the shared dialog field under a numeric id, and
 * onTypeChanged handles its OK or Cancel by that id: 2000 is the location editor, 4000 the station
 * list, 5000 the address search, 7001 the angles and 7002 the added minutes. GPS and address
 * lookups run through PlaceQueryTask with this fragment as listener, and onDetailsSaved then opens
 * the location editor with the result filled in. Confirmed changes go to AppSettings or DataStore,
 * and refreshView then reloads the times and restarts CalendarService.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.PraytimeNotifActivity;
import com.dalbetor.calendar.adapter.LocationAdapter;
import com.dalbetor.calendar.adapter.PrayTimeAdapter;
import com.dalbetor.calendar.adapter.PrayerTimeAdapter;
import com.dalbetor.calendar.callback.DetailsSaveListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.GpsLocationService;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.PlaceQueryTask;
import com.dalbetor.calendar.model.LocationInfo;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.world.calendar.R;
import app.calendar.Country;
import app.calendar.db.CurrencyRate;
import app.calendar.db.DataStore;
import app.calendar2.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener both for the dialogs it creates (TypeChangeListener) and for PlaceQueryTask
 * results (DetailsSaveListener), so every dialog and task built here points its callback back at
 * this instance.
 */
public class PraytimeFragment extends Fragment  implements TypeChangeListener,DetailsSaveListener {
	private GridView praytimeGrid;
	private GridView labelGrid;
	private TextView locationText;
	private RelativeLayout locationLayout;
	private AppSettings settings;



	private String latitudeText;
	private String longitudeText;
	private String regionId;
	private String regionName;
	/**
	 * Only one editable dialog is tracked at a time. Every show method overwrites this field, and
	 * onTypeChanged dismisses whatever it holds, so the id being handled must belong to the dialog
	 * that is currently stored.
	 */
	private MessageDialog2 dialog;
	/**
	 * Shown while a PlaceQueryTask lookup runs; onDetailsSaved dismisses it when one exists.
	 */
	private MessageDialog2 progressDialog;
	private EditText searchInput;
	private Spinner fajrMinuteSpinner;
	private Spinner dhuhrMinuteSpinner;
	private Spinner asrMinuteSpinner;
	private Spinner maghribMinuteSpinner;
	private Spinner ishaMinuteSpinner;
	private Spinner highAngleSpinner;
	private Spinner shubuhAngleSpinner;
	private Spinner dhuhurAngleSpinner;
	private Spinner asharAngleSpinner;
	private Spinner isyaAngleSpinner;
	private Spinner thuluAngleSpinner;
	private Spinner dhuhaAngleSpinner;
	private Spinner ihtiyatAngleSpinner;
	private Spinner imsakAngleSpinner;
	private Spinner timezoneSpinner;
	/**
	 * UTC offset in hours, which may be fractional (for example 5.75). It is resolved in
	 * showLocationEditor and taken from the spinner again in saveLocation.
	 */
	private double timezone;
	private double latitude;
	private double longitude;


	private EditText longitudeInput;
	private EditText latitudeInput;
	private EditText regionIdInput;
	private EditText regionNameInput;
	private GpsLocationService gps;
	private PlaceQueryTask lookupTask;
	private double highAngle;
	private double shubuhAngle;
	private double thuluAngle;
	private double dhuhaAngle;
	private double ihtiyatAngle;
	private double dhuhurAngle;
	private double asharAngle;
	private double isyaAngle;
	private double imsakAngle;
	private int fajrMinute;
	private int dhuhrMinute;
	private int asrMinute;
	private int maghribMinute;
	private int ishaMinute;
	private PrayerTimeAdapter labelAdapter;
	private DataStore database;
	private Country country;
	private PrayTimeAdapter praytimeAdapter;
	private String praytimeAction;
	private Typeface typeface;
	/**
	 * Position shared by timezoneOffsets and timezoneSpinner. It survives between calls, so an
	 * offset with no table entry leaves the spinner on the last matched position, or on 0 the
	 * first time.
	 */
	private int timezoneIndex = 0;
	/**
	 * Holds 31 offsets whose order must match the entries of the timezone spinner in dialog_gps,
	 * because saveLocation reads the value at the selected spinner position. For example, position
	 * 24 gives 8.0 and position 20 gives 5.75.
	 */
	private double[] timezoneOffsets = { -11.0, -10.0, -8.0, -7.0, -6.0, -5.0,
			-4.5, -4.0, -3.0, -2.5, -2.0, -1.0, 0.0, 1.0, 2.0, 3.0, 4.0, 4.5,
			5.0, 5.5, 5.75, 6.0, 6.5, 7.0, 8.0, 9.0, 9.5, 10.0, 11.0, 12.0,
			13.00 };
	ListView locationList;
	ArrayList<LocationInfo> locations;
	LocationAdapter locationAdapter;

	/**
	 * Row index highlighted after the station list loads; loadLocationList applies it only when it
	 * is positive.
	 */
	int selectedLocation = 0;
	/**
	 * Region code written to settings when the station list is confirmed with OK. showLocationList
	 * seeds it with the saved region, so OK without picking a row keeps the same region.
	 */
	String pendingRegionId = "";
	MainActivity mainActivity;
	ImageButton locationButton;
	ImageButton extensionButton;

	/**
	 * Used when the framework recreates the fragment. In that case mainActivity is still null, and
	 * onAttach runs init.
	 */
	public PraytimeFragment() {
	}

	/**
	 * Binds to the activity straight away, which also makes the later onAttach skip init. The
	 * activity passed in must be a MainActivity, or the cast in init fails.
	 */
	public PraytimeFragment(Activity main) {
		init(main);
	}

	/**
	 * Reads the calendar type and region zone once, at construction or at the first attach. The
	 * calendar type selects the stations listed and the fixed offsets applied in
	 * showLocationEditor.
	 */
	private void init(Activity main) {
		this.mainActivity = (MainActivity) main;
		this.settings   = new AppSettings(main);
		this.database   = new DataStore(main);
		this.country    = settings.getCalendarType();
		this.regionName = settings.getRegionZone();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Skips init when the two-argument constructor already ran it, so settings, database and
		// the calendar type are read only once. onAttach runs before onCreateView, so the fields
		// are ready there in both paths.
		if (mainActivity == null) {
			init(activity);
		}
	}

	/**
	 * Opens the notification screen as a separate activity started from MainActivity.
	 */
	final void openPraytimeNotif(){
		startActivity(new Intent(mainActivity, PraytimeNotifActivity.class));
	}
	/**
	 * Rereads the region zone because saveLocation or the station list may have changed it.
	 * MainActivity recomputes the times before its prayer adapter is fetched again, and the
	 * background service is then restarted so it sees the new settings.
	 */
	private void refreshView() {
		regionName = settings.getRegionZone();
		mainActivity.loadPrayerTimes();
		praytimeAdapter = mainActivity.getPrayerAdapter();
		locationText.setText(regionName);

		if (praytimeAdapter != null) {
			praytimeGrid.setAdapter(praytimeAdapter);
		}

		startPraytimeService();
		praytimeGrid.invalidate();
	}

	/**
	 * Expects regionId to be non-null. Its only caller in this file, onDetailsSaved, sets it just
	 * before the call. Confirming the dialog (id 2000) reads every field back in onTypeChanged.
	 */
	private void showLocationEditor() {

		dialog = new MessageDialog2(mainActivity, 2000,
				mainActivity.getString(R.string.caption_location),
				R.layout.dialog_gps,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;

		View layout = dialog.getContentView();

		TextView regionIdLabel = (TextView) layout.findViewById(R.id.txtLabelRegionId);
		TextView longitudeLabel = (TextView) layout.findViewById(R.id.txtLabelLongitude);
		TextView latitudeLabel = (TextView) layout.findViewById(R.id.txtLabelLatitude);
		TextView timezoneLabel = (TextView) layout.findViewById(R.id.txtLabelTimezone);
		TextView regionNameLabel = (TextView) layout.findViewById(R.id.txtLabelRegionName);
		regionIdLabel.setTypeface(typeface);
		longitudeLabel.setTypeface(typeface);
		latitudeLabel.setTypeface(typeface);
		timezoneLabel.setTypeface(typeface);
		regionNameLabel.setTypeface(typeface);

		regionIdInput = (EditText) layout.findViewById(R.id.txtRegionId);
		regionNameInput = (EditText) layout.findViewById(R.id.txtRegionName);
		longitudeInput = (EditText) layout.findViewById(R.id.txtLongitude);
		latitudeInput = (EditText) layout.findViewById(R.id.txtLatitude);
		timezoneSpinner = (Spinner) layout.findViewById(R.id.spinTimezone);

		// A non-empty code fills every field from the lookup result. An empty code gets a
		// placeholder id and the localized unknown caption, while the coordinates from the lookup
		// are still shown.
		if (!regionId.equals(""))
		{
			if (regionIdInput != null) {
				regionIdInput.setText(regionId);
			}
			if (regionNameInput != null) {
				regionNameInput.setText(regionName);
			}
			if (longitudeInput != null) {
				longitudeInput.setText(longitudeText);
			}
			if (latitudeInput != null) {
				latitudeInput.setText(latitudeText);
			}
		} else {
			String unknow = getResources().getString(R.string.caption_unknow);
			if (regionIdInput != null) {
				regionIdInput.setText("000.00.00.0000");
			}
			if (regionNameInput != null) {
				regionNameInput.setText(unknow);
			}
			if (longitudeInput != null) {
				longitudeInput.setText(longitudeText);
			}
			if (latitudeInput != null) {
				latitudeInput.setText(latitudeText);
			}
		}

		// A stored offset of exactly 0 is taken as unset, so such a zone takes the device's
		// current UTC offset from DateUtils instead. For example, a stored 0.0 on a device at
		// UTC+7 gives 7.0.
		timezone = settings.getRegionTimezoneOffset();
		if (timezone == 0.0) {
			timezone = (new DateUtils()).getUtcOffset();
		}
		// these calendars always use a fixed UTC offset
		switch (country) {
			case MALAYSIA:
				timezone = 8;
				break;
			case SINGAPORE:
				timezone = 8;
				break;
			case BRUNEI:
				timezone = 8;
				break;
			case PHILIPPINES:
				timezone = 8;
				break;
			case VIETNAM:
				timezone = 7;
				break;
			case CHINA:
				timezone = 8;
				break;
		}

		// Looks for an exact match in the table. For example, 8.0 matches position 24 and 7.0
		// matches position 23. An offset not in the table, such as -9.0 or 3.5, matches nothing,
		// and timezoneIndex keeps its earlier value.
		for (int i = 0; i < timezoneOffsets.length; i++) {
			if (timezone == timezoneOffsets[i]) {
				timezoneIndex = i;
			}
		}

		timezoneSpinner.setSelection(timezoneIndex);

		dialog.show();
	}

	/**
	 * Formats to four decimals and parses the text back. For example, 101.68694 becomes "101.6869"
	 * and then 101.6869. If the text cannot be parsed, the NumberFormatException is swallowed and
	 * the unrounded value is returned.
	 */
	private double roundTo4Decimals(double val) {
		try {
			DecimalFormat df = new DecimalFormat("0.0000");
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			// Forces '.' as the separator so Double.valueOf can parse the text in locales that use
			// a comma. Without it, "3,1390" would throw and the value would stay unrounded.
			dfs.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(dfs);

			val = Double.valueOf(df.format(val));
		} catch (NumberFormatException e) {
		}

		return val;
	}

	private void addLocation(
			String id,
			String name,
			String countryName,
			int icon,
			int selected,
			double value,
			double sell, double buy) {
		LocationInfo locInfo = new LocationInfo(id, name, countryName, icon,selected,value,sell,buy);
		locations.add(locInfo);
	}

	/**
	 * Reads a GPS fix, rounds it to four decimals and keeps both numbers and text. With network
	 * access and a non-zero fix, it shows a progress dialog and starts PlaceQueryTask, whose
	 * result arrives in onDetailsSaved. Without GPS or network it only shows a warning. Any
	 * exception along the way is printed and the screen is left as it was.
	 */
	final void lookupCurrentLocation() {
		gps = new GpsLocationService(mainActivity);
		// check if GPS enabled
		if (gps.isCanGetLocation()) {
			try {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				latitude = roundTo4Decimals(latitude);
				longitude = roundTo4Decimals(longitude);
				latitudeText =  String.valueOf(latitude);
				longitudeText =  String.valueOf(longitude);

				if (settings.isNetworkAvailable()) {
					// A fix of exactly (0, 0) is treated as no position. Nothing is shown or
					// started, and only the text fields are updated.
					if (!(latitude == 0.0 && longitude == 0.0)) {
						String radius = settings.getRadius();
						regionId = settings.getRegion();

						latitudeText =  String.valueOf(latitude);
						longitudeText =  String.valueOf(longitude);
						progressDialog =
								new MessageDialog2(mainActivity,
										1000,
										mainActivity.getResources().getString(R.string.caption_process),
										mainActivity.getResources().getString(R.string.label_splash_grab)
								);
						progressDialog.show();
						lookupTask = new PlaceQueryTask(mainActivity);
						lookupTask.listener = this;
						// Passes four arguments in this order: latitude text, longitude text,
						// saved region code and the radius from settings.
						lookupTask.execute(latitudeText, longitudeText,regionId,radius);
					}
				} else {
					// The warning uses id 1000, which has no case in onTypeChanged, so its buttons
					// cause no further action here.
					new MessageDialog(
							mainActivity,
							1000,
							mainActivity.getString(R.string.caption_attention),
							mainActivity.getString(R.string.label_alert_connect),
							DialogOption.STYLE_OK_ONLY,
							DialogOption.TYPE_WARNING
					).callback = this;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			new MessageDialog(
					mainActivity,
					1000,
					mainActivity.getString(R.string.caption_attention),
					mainActivity.getString(R.string.label_alert_gps),
					DialogOption.STYLE_OK_ONLY,
					DialogOption.TYPE_WARNING

			).callback = this;

		}
	}


	/**
	 * Collects a free-text address. Its OK (id 5000) starts an address lookup with the text held
	 * in searchInput.
	 */
	final void showSearchDialog() {

		dialog = new MessageDialog2(mainActivity, 5000, getString(R.string.caption_address),
				R.drawable.ic_search_white,
				R.layout.dialog_search,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;

		View layout = dialog.getContentView();
		TextView lbl1 = (TextView) layout.findViewById(R.id.txtLabelSearch);
		lbl1.setTypeface(typeface);


		searchInput = (EditText) layout.findViewById(R.id.editSearch);

		dialog.show();
	}

	/**
	 * Rebuilds the locations list from the stations DataStore stores for the current calendar
	 * type's code, then binds it to locationList. That view must already be looked up, which
	 * showLocationList does first. Any failure is printed and leaves the list as far as it got.
	 */
	private void loadLocationList() {
		try {
			locations = new ArrayList();

			regionId = settings.getRegion();
			String currencyZone = settings.getRegionZone();

			database.open();
			// Station rows come back as CurrencyRate objects. The name holds the zone caption, the
			// code holds the station id, and value, sell and buy hold numbers shown beside each
			// row.
			List<CurrencyRate> stations = database.listStations(country.getCode());
			database.close();

			Log.i("count", "" + stations.size());


			for (int i = 0; i < stations.size(); ++i) {
				String regionZone = stations.get(i).getCurrencyName();
				String regionStation = stations.get(i).getCurrencyCode();
				double currencyValue = stations.get(i).getValue();
				double currencySell = stations.get(i).getSell();

				// Rounds value and sell to four decimals only for the caption. The unrounded
				// numbers are still passed to addLocation below.
				DecimalFormat df = new DecimalFormat("0.0000");
				DecimalFormatSymbols dfs = new DecimalFormatSymbols();
				dfs.setDecimalSeparator('.');
				df.setDecimalFormatSymbols(dfs);
				String value =  df.format(currencyValue);
				String sell  =  df.format(currencySell);

				double  _value   =  Double.valueOf(value);
				double  _sell    =  Double.valueOf(sell);
				double currencyBuy = stations.get(i).getBuy();
				int locIcon = R.drawable.ic_place_black;
				int selected = 0;
				// String.valueOf drops trailing zeros from the rounded numbers. For example, sell
				// 3.5 and value 2.25 give " (3.5 | 2.25)".
				String market =" (" + String.valueOf(_sell)+" | "+String.valueOf(_value)+")";

				// A row is marked selected when its trimmed zone name equals the saved region
				// zone. More than one row can be marked if names repeat.
				if ((currencyZone != null) && (currencyZone.trim().equals(regionZone.trim()))) {
					selected = 1;
				}
				addLocation(regionStation, regionZone,market, locIcon, selected,currencyValue,currencySell,currencyBuy);
			}

			locationAdapter = new LocationAdapter(mainActivity, locations);
			locationList.setAdapter(locationAdapter);
			locationList.invalidate();

			// highlight selected row, if found
			if (selectedLocation > 0) {
				LocationInfo selectedRow =(LocationInfo) locations
						.get(selectedLocation);
				selectedRow.setOffset(1);
			}

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Opens the station list as id 4000. The region is saved only when OK is pressed, from
	 * pendingRegionId, and refreshView then follows.
	 */
	final void showLocationList() {

		dialog = new MessageDialog2(mainActivity,
				4000,
				mainActivity.getString(R.string.caption_location),
				R.layout.dialog_location,
				DialogOption.STYLE_OK_CANCEL);

		dialog.setCloseVisible(true);
		dialog.listener = this;
		dialog.setDismissable(true);

		View layout = dialog.getContentView();

		locationList = (ListView) layout.findViewById(R.id.lvwLocation);
		// Seeded before the list loads, so the value committed on OK starts as the current region.
		pendingRegionId = settings.getRegion();
		loadLocationList();
		locationList.setOnItemClickListener(new RegionItemClickListener(this));
		dialog.show();
	}

	/**
	 * Opens the angle dialog as id 7001. It fills nine spinners from the stored angles, and OK in
	 * onTypeChanged writes the chosen values back.
	 */
	final void showAngleDialog() {
		dialog = new MessageDialog2(mainActivity,
				7001,
				mainActivity.getString(R.string.caption_angle),
				R.layout.dialog_angle,
				DialogOption.STYLE_OK_CANCEL);

		dialog.setCloseVisible(true);
		dialog.listener = this;
		dialog.setDismissable(true);

		View layout = dialog.getContentView();
		TextView labelAdvance1 = (TextView) layout.findViewById(R.id.lblAdvance1);
		TextView labelAdvance2 = (TextView) layout.findViewById(R.id.lblAdvance2);
		TextView labelAdvance3 = (TextView) layout.findViewById(R.id.lblAdvance3);
		TextView labelAdvance4 = (TextView) layout.findViewById(R.id.lblAdvance4);
		TextView labelAdvance10 = (TextView) layout.findViewById(R.id.lblAdvance10);
		TextView labelAdvance5 = (TextView) layout.findViewById(R.id.lblAdvance5);
		TextView labelAdvance7 = (TextView) layout.findViewById(R.id.lblAdvance7);
		TextView labelAdvance8 = (TextView) layout.findViewById(R.id.lblAdvance8);
		TextView labelAdvance9 = (TextView) layout.findViewById(R.id.lblAdvance9);

		labelAdvance1.setTypeface(typeface);
		labelAdvance2.setTypeface(typeface);
		labelAdvance3.setTypeface(typeface);
		labelAdvance4.setTypeface(typeface);
		labelAdvance5.setTypeface(typeface);
		labelAdvance7.setTypeface(typeface);
		labelAdvance8.setTypeface(typeface);
		labelAdvance9.setTypeface(typeface);
		labelAdvance10.setTypeface(typeface);

		highAngleSpinner     = (Spinner) layout.findViewById(R.id.spinHigh);
		shubuhAngleSpinner   = (Spinner) layout.findViewById(R.id.spinShubuh);
		dhuhurAngleSpinner   = (Spinner) layout.findViewById(R.id.spinDhuhur);
		asharAngleSpinner    = (Spinner) layout.findViewById(R.id.spinAshar);
		isyaAngleSpinner     = (Spinner) layout.findViewById(R.id.spinIsya);
		thuluAngleSpinner    = (Spinner) layout.findViewById(R.id.spinThulu);
		dhuhaAngleSpinner    = (Spinner) layout.findViewById(R.id.spinDhuha);
		ihtiyatAngleSpinner  = (Spinner) layout.findViewById(R.id.spinIhtiyat);
		imsakAngleSpinner    = (Spinner) layout.findViewById(R.id.spinImsak);

		highAngle    = settings.getElevation();
		shubuhAngle  = settings.getFajr();
		thuluAngle   = settings.getSunrise();
		dhuhaAngle   = settings.getDhuha();
		ihtiyatAngle = settings.getPrecaution();
		dhuhurAngle  = settings.getDhuhr();
		asharAngle   = settings.getAshar();
		isyaAngle    = settings.getIsya();
		imsakAngle   = settings.getImsak();





		// Each spinner is preselected by matching entry text against the stored value cut to an
		// int. For example, 18.7 looks for "18". When nothing matches, the spinner stays on its
		// default entry.
		for (int i=0;i<imsakAngleSpinner.getAdapter().getCount();i++)
		{

			if (imsakAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)imsakAngle)))
			{
				imsakAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<ihtiyatAngleSpinner.getAdapter().getCount();i++)
		{

			if (ihtiyatAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)ihtiyatAngle)))
			{
				ihtiyatAngleSpinner.setSelection(i);
				break;
			}
		}

		for (int i=0;i<dhuhaAngleSpinner.getAdapter().getCount();i++)
		{

			// Dhuha alone is matched with the full double text. For example, 4.0 looks for "4.0"
			// and 4.5 looks for "4.5", so its entries must be written in that form.
			if (dhuhaAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf(dhuhaAngle)))
			{
				dhuhaAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<thuluAngleSpinner.getAdapter().getCount();i++)
		{

			if (thuluAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)thuluAngle)))
			{
				thuluAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<isyaAngleSpinner.getAdapter().getCount();i++)
		{

			if (isyaAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)isyaAngle)))
			{
				isyaAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<asharAngleSpinner.getAdapter().getCount();i++)
		{

			if (asharAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)asharAngle)))
			{
				asharAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<dhuhurAngleSpinner.getAdapter().getCount();i++)
		{

			if (dhuhurAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)dhuhurAngle)))
			{
				dhuhurAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<highAngleSpinner.getAdapter().getCount();i++)
		{

			if (highAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)highAngle)))
			{
				highAngleSpinner.setSelection(i);
				break;
			}

		}

		for (int i=0;i<shubuhAngleSpinner.getAdapter().getCount();i++)
		{

			if (shubuhAngleSpinner.getAdapter().getItem(i).toString().equals(String.valueOf((int)shubuhAngle)))
			{
				shubuhAngleSpinner.setSelection(i);
				break;
			}

		}





		fajrMinute = settings.getAddShubuh();
		dhuhrMinute = settings.getAddDhuhur();
		asrMinute = settings.getAddAshar();
		maghribMinute = settings.getAddMaghrib();
		ishaMinute = settings.getAddIsya();

		dialog.show();
	}

	/**
	 * Opens the added-minutes dialog as id 7002. It reads the five stored minute offsets,
	 * preselects the matching spinner entries, and OK writes them back.
	 */
	final void showMinuteDialog() {
		dialog = new MessageDialog2(mainActivity,
				7002,
				mainActivity.getString(R.string.caption_add_minutes),
				R.layout.dialog_add_minute,
				DialogOption.STYLE_OK_CANCEL);

		dialog.setCloseVisible(true);
		dialog.listener = this;
		dialog.setDismissable(true);

		View layout = dialog.getContentView();
		TextView labelAdvance1 = (TextView) layout.findViewById(R.id.lblAdvance1);
		TextView labelAdvance2 = (TextView) layout.findViewById(R.id.lblAdvance2);
		TextView labelAdvance3 = (TextView) layout.findViewById(R.id.lblAdvance3);
		TextView labelAdvance4 = (TextView) layout.findViewById(R.id.lblAdvance4);
		TextView labelAdvance5 = (TextView) layout.findViewById(R.id.lblAdvance5);

		labelAdvance1.setTypeface(typeface);
		labelAdvance2.setTypeface(typeface);
		labelAdvance3.setTypeface(typeface);
		labelAdvance4.setTypeface(typeface);
		labelAdvance5.setTypeface(typeface);

		fajrMinuteSpinner = (Spinner) layout.findViewById(R.id.spinFajr);
		dhuhrMinuteSpinner = (Spinner) layout.findViewById(R.id.spinDhuhr);
		asrMinuteSpinner = (Spinner) layout.findViewById(R.id.spinAsr);
		maghribMinuteSpinner = (Spinner) layout.findViewById(R.id.spinMaghrib);
		ishaMinuteSpinner = (Spinner) layout.findViewById(R.id.spinIsha);


		fajrMinute = settings.getAddShubuh();
		dhuhrMinute = settings.getAddDhuhur();
		asrMinute = settings.getAddAshar();
		maghribMinute = settings.getAddMaghrib();
		ishaMinute = settings.getAddIsya();


		// Matches entry text against the integer minute. For example, 2 looks for "2". A value
		// with no entry leaves the spinner on its default entry.
		for (int i = 0; i < ishaMinuteSpinner.getAdapter().getCount(); i++) {

			if (ishaMinuteSpinner.getAdapter().getItem(i).toString()
					.equals(String.valueOf(ishaMinute))) {
				ishaMinuteSpinner.setSelection(i);
				break;
			}

		}

		for (int i = 0; i < maghribMinuteSpinner.getAdapter().getCount(); i++) {

			if (maghribMinuteSpinner.getAdapter().getItem(i).toString()
					.equals(String.valueOf(maghribMinute))) {
				maghribMinuteSpinner.setSelection(i);
				break;
			}

		}

		for (int i = 0; i < asrMinuteSpinner.getAdapter().getCount(); i++) {

			if (asrMinuteSpinner.getAdapter().getItem(i).toString()
					.equals(String.valueOf(asrMinute))) {
				asrMinuteSpinner.setSelection(i);
				break;
			}

		}

		for (int i = 0; i < dhuhrMinuteSpinner.getAdapter().getCount(); i++) {

			if (dhuhrMinuteSpinner.getAdapter().getItem(i).toString()
					.equals(String.valueOf(dhuhrMinute))) {
				dhuhrMinuteSpinner.setSelection(i);
				break;
			}

		}

		for (int i = 0; i < fajrMinuteSpinner.getAdapter().getCount(); i++) {

			if (fajrMinuteSpinner.getAdapter().getItem(i).toString()
					.equals(String.valueOf(fajrMinute))) {
				fajrMinuteSpinner.setSelection(i);
				break;
			}

		}

		dialog.show();
	}


	/**
	 * Sends CalendarService an intent whose action is the prayer-time action string. The
	 * RefreshPraytime preference is then reset to 0.
	 */
	private void startPraytimeService() {
		praytimeAction = getString(R.string.extra_action_praytime);
		Intent intentAgenda = new Intent(mainActivity, CalendarService.class);
		intentAgenda.setAction(praytimeAction);
		mainActivity.startService(intentAgenda);
		settings.setPrefInt("RefreshPraytime", 0);
	}

	/**
	 * Saves the edited location. It normalizes decimal commas, parses the coordinates, takes the
	 * offset from the spinner position, and stores the station only when the code is non-empty. A
	 * parse error is printed and skips both the save and the refresh.
	 */
	private void saveLocation(String lat,String lon,String code,String name){
		try {

			database.open();

			// Lets coordinates typed with a comma parse. For example, "3,1390" becomes "3.1390"
			// and then 3.139.
			lat = lat.replace(",",".");
			lon = lon.replace(",",".");

			// Reads the offset from the spinner position through timezoneOffsets, so the offset
			// the user picked overrides the one resolved when the editor opened.
			timezoneIndex = timezoneSpinner.getSelectedItemPosition();
			timezone = timezoneOffsets[timezoneIndex];

			latitude  = Double.parseDouble(lat);
			longitude = Double.parseDouble(lon);
			timezoneIndex = timezoneSpinner.getSelectedItemPosition();
			timezone = timezoneOffsets[timezoneIndex];

			// The code is used both as id and as station code. It also becomes the saved region,
			// which is what refreshView and loadLocationList match against.
			if (code.length()>0) {
				database.saveStation(
						code, code, name, latitude, longitude, timezone,
						country.getCode());

				settings.setRegion(code);
			}
			database.close();
			refreshView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on mainActivity and settings being set by the constructor or by onAttach. Adapters
	 * that are still null are left unbound, and refreshView binds the prayer adapter later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Loads the times first so getAgendaRowAdapter and getPrayerAdapter return adapters that
		// already hold the current data.
		mainActivity.loadPrayerTimes();
		labelAdapter = mainActivity.getAgendaRowAdapter();
		praytimeAdapter = mainActivity.getPrayerAdapter();
		typeface = (new FontSettings(mainActivity)).getTypeface();

		View view = inflater.inflate(R.layout.fragment_praytime,container, false);
		labelGrid = (GridView) view.findViewById(R.id.grdLabelPray);
		praytimeGrid = (GridView) view.findViewById(R.id.grdPraytime);
		locationText = (TextView) view.findViewById(R.id.txtLocation);
		locationLayout = (RelativeLayout) view.findViewById(R.id.relLocation);
		locationButton = (ImageButton) view.findViewById(R.id.btnLocation);
		locationButton.setBackgroundResource(settings.getCircleDrawable());

		extensionButton = (ImageButton) view.findViewById(R.id.btnExtension);
		extensionButton.setBackgroundResource(settings.getCircleDrawable());

		locationLayout.setBackgroundResource(settings.getSelectorDrawable());
		locationText.setTypeface(typeface, Typeface.BOLD);
		locationText.setText(regionName);

		if (labelAdapter != null) {
			labelGrid.setAdapter(labelAdapter);
		}
		if (praytimeAdapter != null) {
			praytimeGrid.setAdapter(praytimeAdapter);
		}

		praytimeGrid.invalidate();
		locationButton.setOnClickListener(new PrayMenuClickListener(this));
		extensionButton.setOnClickListener(new ExtMenuClickListener(this));

		return view;
	}

	/**
	 * Dispatches by dialog id and then by button. Ids with no case, such as 1000, and other
	 * buttons do nothing. Each OK reads from views found when its dialog was built, so it needs
	 * that dialog to be the one shown last.
	 */
	@Override
	public void onTypeChanged(int callback, DialogOption value) {
		switch (callback) {
			case	7001:
					switch (value) {
						case BUTTON_OK:
							// Every angle entry must be numeric text, or Double.parseDouble throws
							// here before any setting is saved.
							highAngle    = Double.parseDouble(highAngleSpinner.getSelectedItem().toString());
							shubuhAngle  = Double.parseDouble(shubuhAngleSpinner.getSelectedItem().toString());
							thuluAngle   = Double.parseDouble(thuluAngleSpinner.getSelectedItem().toString());
							dhuhaAngle   = Double.parseDouble(dhuhaAngleSpinner.getSelectedItem().toString());
							ihtiyatAngle = Double.parseDouble(ihtiyatAngleSpinner.getSelectedItem().toString());
							dhuhurAngle  = Double.parseDouble(dhuhurAngleSpinner.getSelectedItem().toString());
							asharAngle   = Double.parseDouble(asharAngleSpinner.getSelectedItem().toString());
							isyaAngle    = Double.parseDouble(isyaAngleSpinner.getSelectedItem().toString());
							imsakAngle   = Double.parseDouble(imsakAngleSpinner.getSelectedItem().toString());

							// Persisted before refreshView so the reload computes times with the
							// new angles.
							settings.setElevation(highAngle);
							settings.setFajr(shubuhAngle);
							settings.setSunrise(thuluAngle);
							settings.setDhuha(dhuhaAngle);
							settings.setPrecaution(ihtiyatAngle);
							settings.setDhuhr(dhuhurAngle);
							settings.setAshar(asharAngle);
							settings.setIsya(isyaAngle);
							settings.setImsak(imsakAngle);

							dialog.dismiss();
							refreshView();
							break;
						case BUTTON_CANCEL:
							dialog.dismiss();
							break;
					}
					break;
			case	7002:
				switch (value) {
					case BUTTON_OK:
						// Minute entries are parsed as integers, so an entry like "2.5" would
						// throw before anything is saved.
						fajrMinute    = Integer.parseInt(fajrMinuteSpinner.getSelectedItem().toString());
						dhuhrMinute   = Integer.parseInt(dhuhrMinuteSpinner.getSelectedItem().toString());
						asrMinute     = Integer.parseInt(asrMinuteSpinner.getSelectedItem().toString());
						maghribMinute = Integer.parseInt(maghribMinuteSpinner.getSelectedItem().toString());
						ishaMinute    = Integer.parseInt(ishaMinuteSpinner.getSelectedItem().toString());

						settings.setAddShubuh(fajrMinute);
						settings.setAddDhuhur(dhuhrMinute);
						settings.setAddAshar(asrMinute);
						settings.setAddMaghrib(maghribMinute);
						settings.setAddIsya(ishaMinute);


						dialog.dismiss();
						refreshView();
						break;
					case BUTTON_CANCEL:
						dialog.dismiss();
						break;
				}
				break;
			case 2000:
				switch (value) {
					case BUTTON_OK:
						// Takes the coordinates, code and name as typed, so edits made to the
						// prefilled lookup result are what get saved.
						latitudeText = latitudeInput.getText().toString();
						longitudeText = longitudeInput.getText().toString();
						regionId = regionIdInput.getText().toString();
						regionName =regionNameInput.getText().toString();
						saveLocation(latitudeText,longitudeText,regionId,regionName);
						// gps exists only after a GPS lookup. Its updates are stopped once a
						// location is confirmed.
						if (gps !=null)
							gps.stopUpdates();
						dialog.dismiss();
						break;
					case BUTTON_CANCEL:
						dialog.dismiss();
						break;

				}
				break;
			case 4000:
				switch (value) {
					case BUTTON_OK:
						// Commits the region held in pendingRegionId; refreshView then reloads the
						// times for it.
						settings.setRegion(pendingRegionId);
						dialog.dismiss();
						refreshView();
						break;
					case BUTTON_CANCEL:
						dialog.dismiss();
						break;
				}
				break;
			case 5000:
				switch (value) {
					case BUTTON_OK:
						dialog.dismiss();
						// The search dialog is closed first, so the shared field is free for the
						// editor that onDetailsSaved opens later. The progress dialog stays up
						// until that callback runs.
						progressDialog = new MessageDialog2(mainActivity,
								1000,
								mainActivity.getResources().getString(R.string.caption_process),
								mainActivity.getResources().getString(R.string.label_splash_grab)
						);
						progressDialog.show();

						String address = searchInput.getText().toString();

						// The one-argument execute with an extra constructor flag of 1 runs an
						// address query rather than the coordinate query used by
						// lookupCurrentLocation.
						lookupTask = new PlaceQueryTask(mainActivity,1);
						lookupTask.listener = this;
						lookupTask.execute(address);
						break;
					case BUTTON_CANCEL:
						dialog.dismiss();
						break;

				}
				break;


		}
	}

	/**
	 * Receives a lookup result, closes any progress dialog, stores the four values and opens the
	 * location editor filled with them. A null code makes the editor throw on regionId, and the
	 * catch here only prints that error.
	 */
	@Override
	public void onDetailsSaved(String lat, String lon, String code, String name) {
		try {
			if (progressDialog !=null)
				progressDialog.dismiss();
			this.regionId   = code;
			this.regionName = name;
			this.longitudeText = lon;
			this.latitudeText = lat;
			showLocationEditor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
