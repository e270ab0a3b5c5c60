/*
 * Runs a first-run setup wizard as a chain of dialogs over a blank activity. onCreate picks the
 * app name and theme from the package name, then either jumps straight to WizardSplash or shows a
 * welcome dialog. Each dialog reports its buttons back to onTypeChanged under the numeric id it
 * was created with (1000 welcome, 2000 GPS details, 3000 country, 4000 stored locations, 6000 GPS
 * search, 9000 warning), and that handler opens the next step or finishes. Only one dialog is
 * tracked at a time, in the shared dialog field. The GPS path polls GpsLocationService through a
 * Handler, looks up place details with PlaceQueryTask, and saves coordinates, region and timezone
 * to DataStore and AppSettings.
 */
package com.dalbetor.calendar.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.Country;
import app.calendar.State;
import app.calendar.db.CurrencyRate;
import app.calendar.db.DataStore;
import app.calendar2.DateUtils;
import com.dalbetor.calendar.adapter.CountryListAdapter;
import com.dalbetor.calendar.adapter.LocationAdapter;
import com.dalbetor.calendar.callback.DetailsSaveListener;
import com.dalbetor.calendar.callback.PositionSelectListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.GpsLocationService;
import com.dalbetor.calendar.dialog.InitialDataTask;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.PlaceQueryTask;
import com.dalbetor.calendar.model.CountryProvider;
import com.dalbetor.calendar.model.LocationInfo;
import com.dalbetor.world.calendar.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Every dialog and background task built here gets this activity as its listener or callback, so
 * control returns through the three overridden callback methods.
 */
public class WizardBegin extends Activity implements TypeChangeListener, PositionSelectListener, DetailsSaveListener
{
	private DataStore database;
	private AppSettings settings;
	private Resources resources;
	private String packageName;
	private String appName;
	private MessageDialog2 dialog;		
	/**
	 * Read from settings.getAppReady(). A value of 1 skips the wizard straight to the splash, and
	 * 0 also lets initCountry store a default theme.
	 */
	private int savedCountryCode;
	private Country country;
	private State calendarRegion;
	private CountryProvider countryRepository;
	/**
	 * Raw list from CountryProvider. The OK handler for id 3000 casts element selectedCountry to
	 * LocationInfo and parses its name as an integer country code.
	 */
	ArrayList countries;
	/**
	 * Index into countries of the chosen row; showCountryDialog resets it to 0.
	 */
	int selectedCountry;
	ListView countryListView;
	CountryListAdapter countryAdapter;
	/**
	 * Last coordinates read from GPS, rounded to four decimals. The pair 0,0 is treated as no fix
	 * yet.
	 */
	double latitude;
	double longitude;
	private EditText longitudeField;
	private EditText latitudeField;
	private EditText regionIdField;
	private EditText regionNameField;
	private Spinner timezoneSpinner;
	Handler handler;
	String regionId;
	private String serverId;
	private String regionName;
	private double timezone;
	ArrayList locations;
	ListView locationListView;
	int selectedLocation;
	LocationAdapter locationAdapter;
	private PlaceQueryTask lookupTask;
	GpsLocationService gpsLocator;
	/**
	 * Guards showGpsDialog so the GPS details dialog and its fields are built only once per
	 * activity.
	 */
	private boolean gpsInitialized;
	/**
	 * String forms of the coordinates, used to fill the GPS dialog fields and passed to the place
	 * lookup.
	 */
	String latitudeText = "";
	String longitudeText = "";	
	boolean gpsFound = false;
	private int timezoneIndex = 0;
	/**
	 * Hours from UTC in spinner order: position i of timezoneSpinner is read as
	 * timezoneOffsets[i], so position 23 is 7.0 and 24 is 8.0. The spinner entries must stay in
	 * this order, 31 of them.
	 */
	private double[] timezoneOffsets = { -11.0, -10.0, -8.0, -7.0, -6.0, -5.0, -4.5, -4.0, -3.0, 
			-2.5, -2.0, -1.0, 0, 1.0, 2.0, 3.0, 4.0, 4.5, 5.0, 5.5, 5.75, 6.0, 6.5, 7.0, 8.0, 9.0, 9.5, 10.0, 11.0, 12.0, 13.0 };
		
	/**
	 * Rounds by formatting with pattern 0.0000 and parsing the text back, so 106.84559 becomes
	 * "106.8456" and then 106.8456. The separator is forced to '.' because Double.valueOf accepts
	 * only a dot, while a default locale may format with a comma. On a NumberFormatException the
	 * value comes back unrounded.
	 */
	double roundToFourDecimals(double pValue) 
	{
		try
		{ 
			DecimalFormat df = new DecimalFormat("0.0000");
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();  
			dfs.setDecimalSeparator('.');
			df.setDecimalFormatSymbols(dfs);
			pValue = Double.valueOf(df.format(pValue)); 
		}
		catch (NumberFormatException e) 
		{ 
					
		} 
	    return pValue;
    }
	
	/**
	 * Appends one row to locations. loadLocationList calls it once per stored station, in order,
	 * so a row's index equals the station's index in the database list.
	 */
	private void addLocationItem(String pId, String pRegionName, String pMinimumRate, int pImageId, int pSelected, 
			double pCenterRate, double pCounterRate, double pDeliveryCharge)
	{
       	LocationInfo item = new LocationInfo(pId, pRegionName, pMinimumRate, pImageId, pSelected, pCenterRate, pCounterRate, pDeliveryCharge);
       	locations.add(item);
	}
	
	/**
	 * Persists the confirmed GPS dialog values. Commas are turned into dots first, so text such as
	 * "-6,2088" parses to -6.2088. The timezone comes from the spinner position and is then
	 * overridden for the listed countries. Any exception, including a parse failure, is printed,
	 * and no step after the failing one runs.
	 */
	private void saveLocation(String pLatitude, String pLongitude, String pServerId, String pRegionName, int pCountry)
	{
		try
		{			
			database.open();  			
			pLatitude = pLatitude.replace(",", ".");
			pLongitude = pLongitude.replace(",", ".");			
			timezoneIndex = timezoneSpinner.getSelectedItemPosition();
			timezone = timezoneOffsets[timezoneIndex];

			latitude = Double.parseDouble(pLatitude);
			longitude = Double.parseDouble(pLongitude);
			
			timezoneIndex = timezoneSpinner.getSelectedItemPosition();
			timezone = timezoneOffsets[timezoneIndex]; 
			
			// Fixed offsets win over the spinner choice for these countries: 8.0 for all of them
			// except Vietnam, which gets 7.0. Every other country keeps the spinner's value.
			switch (country)
			{
			case MALAYSIA:
				
				timezone = 8.0;
				break;
			case SINGAPORE:
				
				timezone = 8.0;
				break;
			case BRUNEI:
				
				timezone = 8.0;
				break;
			case PHILIPPINES:
				
				timezone = 8.0;
				break;
			case VIETNAM:
				
				timezone = 7.0;
				break;
			case CHINA:
				
				timezone = 8.0;
				break;
			default:
				break;
			}		
	    	
			// pServerId is the region id typed in the dialog. An empty id writes no station and
			// leaves the saved region unchanged, although the coordinates are still parsed.
			if (pServerId.length() > 0)
			{
				database.saveStation(pServerId, pServerId, pRegionName, latitude, longitude, timezone, pCountry);			
				settings.setRegion(pServerId);						
			}
	    	
	    	database.close();
      	}
      	catch (Exception e)
      	{
            e.printStackTrace();
        }
    }
	
	/**
	 * Shows dialog 1000 with OK and Cancel. Through onTypeChanged, OK continues to
	 * checkDatabaseSetup and Cancel finishes the activity.
	 */
	private void showWelcomeDialog()
	{
		dialog = new MessageDialog2(this, 1000, resources.getString(R.string.caption_welcome, appName), R.layout.wizard_begin, DialogOption.STYLE_OK_CANCEL);
    	dialog.setCloseVisible(true);
    	dialog.listener = this;
    	
    	View dialogView = dialog.getContentView();
    	TextView txtWelcome = (TextView) dialogView.findViewById(R.id.txtSplash);    	
    	txtWelcome.setText(resources.getString(R.string.label_wizard_one, appName));
    	
    	dialog.show();
	}	
		
	/**
	 * Loads the settings and resources that every later dialog uses, so it has to run before them;
	 * onCreate calls it first. The first package-name key that matches decides the app name, and
	 * when getAppReady returns 0 it also stores a theme index.
	 */
	private void initCountry()
	{
		// DataStore is opened and closed once here. Later methods each open it again around their
		// own queries.
		database = new DataStore(this);
		database.open();
		database.close();
			
		settings = new AppSettings(this);
		resources = getResources();
		savedCountryCode = settings.getAppReady();
		country = settings.getCalendarType();
		calendarRegion = settings.getCalendarRegion();						
		packageName = getPackageName();		
		gpsInitialized = false;
		
		// Branches are tried in order, so a package name holding two keys uses the one listed
		// first. A package that matches none keeps the current theme and gets the generic app
		// name.
		if (packageName.contains("indonesia"))
		{							
			if (savedCountryCode == 0)
				settings.setTheme(0);
				
			appName = getString(R.string.app_name_indonesia);			
		}
		else if (packageName.contains("malaysia"))
		{			
			if (savedCountryCode == 0)
				settings.setTheme(2);
			
			appName = getString(R.string.app_name_malaysia);			
		}
		else if (packageName.contains("brunei"))
		{
			if (savedCountryCode == 0)
				settings.setTheme(11);
			
			appName = getString(R.string.app_name_brunei);			
		}
		else if (packageName.contains("singapore"))
		{	
			if (savedCountryCode == 0)
				settings.setTheme(13);
			
			appName = getString(R.string.app_name_singapore);			
		}
		else if (packageName.contains("philippines"))
		{
			if (savedCountryCode == 0)
				settings.setTheme(5);
			
			appName = getString(R.string.app_name_philippines);			
		}
		else if (packageName.contains("vietnam"))
		{
			if (savedCountryCode == 0)
				settings.setTheme(12);
			
			appName = getString(R.string.app_name_vietnam);			
		}
		else if (packageName.contains("usa"))
		{			
			if (savedCountryCode == 0)
				settings.setTheme(2);
			
			appName = getString(R.string.app_name_usa);			
		}				
		else if (packageName.contains("china"))
		{	
			
			if (savedCountryCode == 0)
				settings.setTheme(0);
			
			appName = getString(R.string.app_name_china);			
		}	
		else if (packageName.contains("hijr"))
		{													
			if (savedCountryCode == 0)
				settings.setTheme(1);
			
			appName = getString(R.string.app_name_hijriyah);			
		}
		else if (packageName.contains("kalenesia"))
		{	
			
			if (savedCountryCode == 0)
				settings.setTheme(4);
			
			appName = getString(R.string.app_name_indonesia);			
		}				
		else
		{
			appName = getString(R.string.app_name);			
		}		
		
		// A value of 1 skips the wizard. Any other value, 0 included, starts it at the welcome
		// dialog.
		if (savedCountryCode == 1)
			openSplash();								
		else
			showWelcomeDialog();
	}
	
	/**
	 * Runs after OK on the welcome dialog. It derives the country and region from the package name
	 * and saves both first, so the country field is set before loadLocationList and saveLocation
	 * read its code. getPrepare then picks the next step: 0 builds the data first, 1 moves on to
	 * choosing a country or location, and any other value opens nothing.
	 */
	private void checkDatabaseSetup()
	{
		int preparedState = settings.getPrepare();		
		String packageName = getPackageName();
		
		// Every country except Malaysia uses the GENERAL region; Malaysia defaults to
		// KUALA_LUMPUR.
		calendarRegion = State.GENERAL;
		
		// Unlike initCountry, this chain also knows hongkong and india. hongkong is tested before
		// china and india after hijr, and unknown packages fall back to INDONESIA.
		if (packageName.contains("indonesia"))		
			country = Country.INDONESIA;
		else if (packageName.contains("malaysia"))		
		{
			country = Country.MALAYSIA;	
			calendarRegion = State.KUALA_LUMPUR;
		}
		else if (packageName.contains("brunei"))		
			country = Country.BRUNEI;
		else if (packageName.contains("singapore"))		
			country = Country.SINGAPORE;
		else if (packageName.contains("philippines"))		
			country = Country.PHILIPPINES;
		else if (packageName.contains("vietnam"))		
			country = Country.VIETNAM;
		else if (packageName.contains("usa"))		
			country = Country.USA;
		else if (packageName.contains("hongkong"))		
			country = Country.HONGKONG;
		else if (packageName.contains("china"))
			country = Country.CHINA;	
		else if (packageName.contains("hijr"))
			country = Country.HIJRIYAH;
		else if (packageName.contains("india"))
			country = Country.INDIA;
		else if (packageName.contains("kalenesia"))
			country = Country.INDONESIA;		
		else
			country = Country.INDONESIA;		
		
		settings.setCalendarType(country);
		settings.setCalendarRegion(calendarRegion);

		// While InitialDataTask runs, a dialog with no buttons that cannot be dismissed stays up;
		// this activity is given to the task as its listener.
		if (preparedState == 0)
		{
			dialog = new MessageDialog2(this, 1010, resources.getString(R.string.caption_preparing), R.layout.wizard_begin, DialogOption.STYLE_NO_BUTTON);
	    	dialog.setDismissable(false);
	    	dialog.setCloseVisible(false);
	    	dialog.listener = this;
	    	
	    	View dialogView = dialog.getContentView();
	    	TextView txtWizardOne = (TextView) dialogView.findViewById(R.id.txtSplash);    	
	    	txtWizardOne.setText(resources.getString(R.string.label_wizard_database));
	    	
	    	dialog.show();
	    	
        	InitialDataTask task = new InitialDataTask(this);
        	task.listener = this;        	
        	task.execute("");
    	}
		else if (preparedState == 1)
		{	
			// Packages containing "world" first ask for a country. The others already fixed it
			// above and go straight to location detection.
			if (packageName.contains("world"))
			{
				showCountryDialog();
			}
			else
			{
				startLocationDetection(); 
			}
		}
	}		
	
	/**
	 * Dialog 4000 lists the stations stored for the current country. OK saves regionId only when a
	 * row is selected and otherwise raises warning 9000, whose OK reopens this list. Cancel
	 * returns to the welcome dialog.
	 */
	private void showLocationDialog()
	{
		dialog = new MessageDialog2(this, 4000, resources.getString(R.string.caption_location, appName), R.layout.wizard_location, DialogOption.STYLE_OK_CANCEL);
    	dialog.setCloseVisible(true);
    	dialog.listener = this;
    	 	
    	View dialogView = dialog.getContentView();
    	TextView txtWizard = (TextView) dialogView.findViewById(R.id.txtSplash);    	
    	txtWizard.setText(resources.getString(R.string.label_wizard_five, appName));
    	
    	// The value -1 marks no selection for the OK check under id 4000. loadLocationList below
    	// resets it to -1, or to the index of the matching stored region.
    	selectedLocation = -1;
    	locationListView = (ListView) dialogView.findViewById(R.id.lvwLocation);
    	loadLocationList();
		// Row taps are handed to BeginRegionClickListener, which is given this activity.
		locationListView.setOnItemClickListener(new BeginRegionClickListener(this));
    	
    	dialog.show();
    }
	
	/**
	 * Dialog 3000 lists countries from CountryProvider with row 0 already in selectedCountry, so
	 * OK without a tap uses the first country. OK stores the calendar type and starts location
	 * detection, and Cancel finishes the activity.
	 */
	private void showCountryDialog()
	{
		dialog = new MessageDialog2(this, 3000, resources.getString(R.string.caption_country, appName), R.layout.wizard_country, DialogOption.STYLE_OK_CANCEL);
    	dialog.setCloseVisible(true);
    	dialog.listener = this;
    	 	
    	View dialogView = dialog.getContentView();
    	TextView txtWizard = (TextView) dialogView.findViewById(R.id.txtSplash);    	
    	txtWizard.setText(resources.getString(R.string.label_wizard_four, appName));
    	
    	countryListView = (ListView) dialogView.findViewById(R.id.lvwCountry);
    	countryRepository = new CountryProvider(this);
    	countries = countryRepository.getCountries();
    	countryAdapter = new CountryListAdapter(this, countries);
    	countryListView.setAdapter(countryAdapter);
    	
    	selectedCountry = 0;
		countryListView.setOnItemClickListener(new BeginItemClickListener(this));
    	
		dialog.show();
    }
		
	/**
	 * With a network it creates the GPS service, shows the cancel-only search dialog 6000 and
	 * takes the first reading. Without one it goes straight to the manual list 4000.
	 */
	private void startLocationDetection()
	{
		if (isNetworkAvailable())
		{
			gpsLocator = new GpsLocationService(this);		
			dialog = new MessageDialog2(this, 6000, resources.getString(R.string.caption_gps_location, appName), R.layout.wizard_search, DialogOption.STYLE_CANCEL_ONLY);
	    	dialog.setCloseVisible(true);
	    	dialog.listener = this;

	    	View dialogView = dialog.getContentView();
	    	TextView txtWizardTwo = (TextView) dialogView.findViewById(R.id.txtSplash);    	
	    	txtWizardTwo.setText(resources.getString(R.string.label_wizard_two, appName));
	    	dialog.show();
	    	retrieveGpsLocation();
		}
		else
			showLocationDialog();
    }
	
	/**
	 * Closes the current dialog. Position 1 continues the way checkDatabaseSetup does for prepared
	 * state 1, and any other position leaves no dialog open.
	 */
	@Override
	public void onPositionSelected(int pPosition)
	{		
		dialog.dismiss();

		if (pPosition == 1)
		{
			if (getPackageName().contains("world"))
			{
				showCountryDialog();
			}
			else
			{
				startLocationDetection(); 
			}			
		}
	}	
	
	/**
	 * Routes dialog buttons by the id each dialog was created with. Most branches dismiss the
	 * tracked dialog before opening the next one, because the dialog field holds only one
	 * instance.
	 */
	@Override
	public void onTypeChanged(int ID, DialogOption pChoice)
	{
		int countryCode;
		
		switch(ID)
		{
		case 1000:
			switch(pChoice)
			{
			case BUTTON_OK:
				
				dialog.dismiss();
				checkDatabaseSetup();
				
				break;
			case BUTTON_CANCEL:
				
				dialog.dismiss();
				finish();
			
				break;
			}
			break;
		case 2000:
			switch(pChoice)
			{
			case BUTTON_OK:
				
				// Values are read from the editable fields, so whatever the user changed in the
				// coordinates, region id or name is what gets saved.
				latitudeText = latitudeField.getText().toString();
				longitudeText = longitudeField.getText().toString();			
				regionId = regionIdField.getText().toString();
				regionName = regionNameField.getText().toString();
				
				saveLocation(latitudeText, longitudeText, regionId, regionName, country.getCode());							
				// Polling and GPS updates are stopped before leaving, so no queued retryTask fires
				// after the activity finishes.
				handler.removeCallbacks(retryTask);
				gpsLocator.stopUpdates();			
				
				dialog.dismiss();
				openSplash();
				
				break;
			case BUTTON_CANCEL:
				
				dialog.dismiss();
				// Cancel on the GPS details falls back to picking a stored location by hand.
				showLocationDialog();
				
				break;
			}
			break;			
		case 3000:
			switch(pChoice)
			{
			case BUTTON_OK:
				// The selected row's name holds the numeric country code and is parsed with
				// Integer.parseInt, so a name "62" gives the code 62.
				countryCode = Integer.parseInt(((LocationInfo) countries.get(selectedCountry)).getName());							
				country = countryRepository.selectCalendarType(countryCode);
				settings.setCalendarType(country);
								
				// Malaysia gets its own default region and every other country uses GENERAL, as in
				// checkDatabaseSetup.
				if (country == Country.MALAYSIA)
					settings.setCalendarRegion(State.KUALA_LUMPUR);
				else
					settings.setCalendarRegion(State.GENERAL);
				
				dialog.dismiss();													
				startLocationDetection();
				
				break;
			case BUTTON_CANCEL:
				dialog.dismiss();
				finish();
					
				break;
			}
			break;			
		case 4000:
			switch(pChoice)
			{
			case BUTTON_OK:

				if (selectedLocation >= 0)
				{
					// Saves the regionId field as it stands; loadLocationList first set it from
					// settings.getRegion().
					settings.setRegion(regionId);
					dialog.dismiss();
					openSplash();					
				}
				else
				{
					dialog.dismiss();	
										
					// Warning 9000 gets this activity as its callback. Its OK reopens the location
					// list through the 9000 branch below.
					MessageDialog msg = new MessageDialog(this, 9000, resources.getString(R.string.caption_attention), resources.getString(R.string.caption_error_select_location), 
					    DialogOption.STYLE_OK_ONLY, DialogOption.TYPE_WARNING);
				    msg.callback = this;			    
				}
	
				break;
			case BUTTON_CANCEL:
				dialog.dismiss();	
				// Cancel here goes all the way back to the welcome dialog, whose OK reruns
				// checkDatabaseSetup.
				showWelcomeDialog();				

				break;
			}
			break;
		case 5000:						
			switch(pChoice)
			{
			case BUTTON_OK:
				dialog.dismiss();
				openSplash();
				
				break;
			case BUTTON_CANCEL:
				dialog.dismiss();
				finish();
				
				break;
			}
			break;
		case 6000:
			switch(pChoice)
			{
			// Cancelling the search removes the pending retryTask and stops GPS updates before
			// switching to the manual list, so polling cannot start a lookup afterwards.
			case BUTTON_CANCEL:
				handler.removeCallbacks(retryTask);
				gpsLocator.stopUpdates();
				dialog.dismiss();		
				showLocationDialog();
				
				break;
			}
			// falls through to the 9000 handling
		case 9000:
			// Reached directly for warning 9000 and by fall-through from 6000. Only OK acts here,
			// so a cancel from 6000 does nothing more.
			switch(pChoice)
			{
			case BUTTON_OK:				
				showLocationDialog();
				
				break;
			}
		}
	}
	
	/**
	 * Receives place details as strings. Empty coordinates fall back to the manual list; otherwise
	 * the GPS details dialog is shown and filled. An empty region id is replaced by a fixed
	 * placeholder id and the unknown-place caption. Parse failures are printed and leave the
	 * current dialog as it was.
	 */
	@Override
	public void onDetailsSaved(String pLatitude, String pLongitude, String pRegionId, String pRegionName)
	{
		try
		{
			if (pLatitude.equals("") || pLongitude.equals(""))
				showLocationDialog();
			else
			{			
				latitude = Double.parseDouble(pLatitude);
				longitude = Double.parseDouble(pLongitude);
				
				// showGpsDialog builds the dialog and its fields only once, so later calls here
				// refill the fields that already exist.
				showGpsDialog();
				
				if (!pRegionId.equals(""))
				{
					if (regionIdField != null) regionIdField.setText(pRegionId);
					if (regionNameField != null) regionNameField.setText(pRegionName);
					if (longitudeField != null) longitudeField.setText(pLongitude);
					if (latitudeField != null) latitudeField.setText(pLatitude);
				}
				else
				{
					String place = getResources().getString(R.string.caption_unknow);
					
					if (regionIdField != null) regionIdField.setText("000.00.00.0000");
					if (regionNameField != null) regionNameField.setText(place);
					if (longitudeField != null) longitudeField.setText(pLongitude);
					if (latitudeField != null) latitudeField.setText(pLatitude);				
				}
			}
		}
      	catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Builds dialog 2000 with editable region id, name and coordinates plus a timezone spinner.
	 * Once gpsInitialized is true, later calls from onDetailsSaved or the offline path of
	 * fetchLocationInfo change nothing and keep the existing dialog and fields.
	 */
	private void showGpsDialog()
	{
		if (!gpsInitialized)
		{
			if (dialog != null)
			{
				if (dialog.isShowing())
					dialog.dismiss();
			}
			
			dialog = new MessageDialog2(this, 2000, resources.getString(R.string.caption_location), R.layout.wizard_gps, DialogOption.STYLE_OK_CANCEL);		
			dialog.setCloseVisible(true);
			dialog.listener = this;
			
			View dialogView = dialog.getContentView();
			regionIdField = (EditText) dialogView.findViewById(R.id.txtRegionId);
			regionNameField = (EditText) dialogView.findViewById(R.id.txtRegionName);
			longitudeField = (EditText) dialogView.findViewById(R.id.txtLongitude);
			latitudeField = (EditText) dialogView.findViewById(R.id.txtLatitude);
			timezoneSpinner = (Spinner) dialogView.findViewById(R.id.spinTimezone);
			DateUtils utils = new DateUtils();
			timezone = utils.getUtcOffset();			
			packageName = getPackageName();
			gpsInitialized = false;
			
			// The default offset depends on the package: 8.0 for the Malaysia, Brunei, Singapore
			// and Philippines builds, and 7.0 for every other.
			if (packageName.contains("indonesia"))		
				timezone = 7.0;
			else if (packageName.contains("malaysia"))
				timezone = 8.0;
			else if (packageName.contains("brunei"))		
				timezone = 8.0;
			else if (packageName.contains("singapore"))		
				timezone = 8.0;
			else if (packageName.contains("philippines"))		
				timezone = 8.0;
			else if (packageName.contains("vietnam"))		
				timezone = 7.0;
			else if (packageName.contains("kalenesia"))
				timezone = 7.0;			
			else
				timezone = 7.0;
			
			// Finds the spinner position of that offset, so 7.0 matches index 23 and 8.0 matches
			// index 24. With no match, timezoneIndex keeps its previous value, which starts at 0.
			for (int i = 0; i < timezoneOffsets.length; i++)
			{
				if (timezone == timezoneOffsets[i])
					timezoneIndex = i;
			}
			
			timezoneSpinner.setSelection(timezoneIndex); 
			dialog.show();
			gpsInitialized = true;
		}
    }

	/**
	 * First GPS reading after the search dialog opens. The Handler created here is the one that
	 * retryTask is posted on and that fetchLocationInfo and the cancel handlers remove it from. A
	 * real fix goes on to the place lookup. A service that cannot give a location sends the user
	 * to the manual list.
	 */
	private void retrieveGpsLocation()
	{
		handler = new Handler();
		
		if (gpsLocator.isCanGetLocation())
		{
			try														
            {            	
            	latitude = roundToFourDecimals(gpsLocator.getLatitude());
                longitude = roundToFourDecimals(gpsLocator.getLongitude());
                latitudeText = String.valueOf(latitude);
				longitudeText = String.valueOf(longitude);	
				                
                // Only an exact zero on both axes counts as no fix; a point with just one zero
                // coordinate is accepted. No fix schedules retryTask 5000 ms later.
                if (latitude == 0 && longitude == 0)
            	{
					gpsFound = false;
					handler.postDelayed(retryTask, 5000);                		                    		
            	}
                else
            	{
                	gpsFound = true;
                	fetchLocationInfo();  
            	}          
            } 
			catch (Exception e)
			{
				e.printStackTrace();
			}
				                    
           }
           else
           {
        	   gpsFound = true;
       	    
        	   showLocationDialog();
           }        
    }

    /**
     * True only when an active network exists and is connected or connecting. A missing network,
     * or any exception, gives false.
     */
    private boolean isNetworkAvailable()
    {    	 
    	boolean result = false;
    	
    	try
    	{
    		ConnectivityManager networkManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = networkManager.getActiveNetworkInfo();
		    
		    if (networkInfo != null && networkInfo.isConnectedOrConnecting())
		        result = true;
		    else
		        result = false;
    	}
    	catch (Exception e)
      	{
            e.printStackTrace();
        }
         
        return result;
    }
    
    /**
     * Starts the place lookup for the current coordinates. Pending retries are removed first, so
     * polling stops once a fix is in. Online, it passes latitude, longitude, the saved region and
     * the settings value from getRadius to PlaceQueryTask with this activity as listener. Offline,
     * it opens the GPS dialog with a placeholder region so the details can be entered by hand.
     */
    final void fetchLocationInfo()
	{
		try
		{
			handler.removeCallbacks(retryTask); 
					
			if (isNetworkAvailable())
			{
				// If both coordinates are zero, no lookup starts and no dialog opens.
				if (latitude !=0 || longitude !=0)
				{
					serverId = settings.getRadius();
					regionId = settings.getRegion();
					latitudeText = String.valueOf(latitude);
					longitudeText = String.valueOf(longitude);			
					lookupTask = new PlaceQueryTask(this);
					lookupTask.listener = this;
			    	lookupTask.execute(latitudeText, longitudeText, regionId, serverId);
				}
			}
			else
			{
				showGpsDialog();
				
				String place = getResources().getString(R.string.caption_unknow);
				
				if (regionIdField != null) regionIdField.setText("000.00.00.0000");
				if (regionNameField != null) regionNameField.setText(place);
				if (longitudeField != null) longitudeField.setText(longitudeText);
		    	if (latitudeField != null) latitudeField.setText(latitudeText);					
			}			
		}
	  	catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}
    
    /**
     * Repeats the reading done in retrieveGpsLocation every 5000 ms, posting itself again until a
     * non-zero fix arrives. If the service can no longer give a location it stops without opening
     * any dialog, so the search dialog stays up until cancelled.
     */
    private Runnable retryTask = new Runnable()
	{
		public void run() 
		{
			if (gpsLocator.isCanGetLocation())
			{
				try														
	            {      
					latitude = roundToFourDecimals(gpsLocator.getLatitude());
					longitude = roundToFourDecimals(gpsLocator.getLongitude());	
					latitudeText = String.valueOf(latitude);
					longitudeText = String.valueOf(longitude);
					
	                if (latitude == 0 && longitude == 0)
	            	{
	                	gpsFound = false;
	                    handler.postDelayed(retryTask, 5000);                		                    		
	            	}
	                else
	            	{
	                	gpsFound = true;
	                	fetchLocationInfo();                	
	            	}          
	            } 
				catch (Exception e)
				{
					e.printStackTrace();		
				}					
			}
		}
	};
	
	/**
	 * Rebuilds locations from the stations stored for the current country and binds them to
	 * locationListView, which showLocationDialog must set first. Each caption shows both rates
	 * rounded to four decimals as " (counter | center)", so 3.14159 and 101.7 give " (3.1416 |
	 * 101.7)". The row whose name equals the saved region zone, ignoring outer spaces, is marked
	 * selected and its index is kept in selectedLocation.
	 */
	private void loadLocationList()
  	{
		try
      	{
    		selectedLocation = -1;
    		locations = new ArrayList();         		
    		regionId = settings.getRegion();
    		// This local shadows the regionName field. It holds the saved zone name and is used
    		// only to match rows.
    		String regionName = settings.getRegionZone();
    		
    		database.open();			    
		    List items = database.listStations(country.getCode());
		    database.close();
		    
		    for (int i=0; i < items.size(); i++)
        	{
		    	int selected = 0;	      		   	
		    	String locationName = ((CurrencyRate)items.get(i)).getCurrencyName();
		    	String locationId = ((CurrencyRate)items.get(i)).getCurrencyCode();
		    	double locationCenter = ((CurrencyRate)items.get(i)).getSell();
		    	double locationCounter = ((CurrencyRate)items.get(i)).getValue();     	    	
		    	DecimalFormat df = new DecimalFormat("0.0000");
		    	DecimalFormatSymbols dfs = new DecimalFormatSymbols();  
				dfs.setDecimalSeparator('.');
				df.setDecimalFormatSymbols(dfs);
				String centerChange = df.format(locationCenter);
				String counterChange = df.format(locationCounter);
				double roundedCenter = Double.valueOf(centerChange);
				double roundedCounter = Double.valueOf(counterChange);		        	
        	    
        	    double locationDelivery = ((CurrencyRate)items.get(i)).getBuy();
        	    String locationRate = " (" + String.valueOf(roundedCounter) +  " | " + String.valueOf(roundedCenter) + ")";
        	        	    
        	    if (regionName != null)
        	    {
        	       	if (regionName.trim().equals(locationName.trim()))
        	       	{
        	       		selectedLocation = i;
        	       		selected = 1;
        	       	}
        	    }
        	    
        	    // The row keeps the unrounded values; only the caption uses the rounded ones.
        	    addLocationItem(locationId, locationName, locationRate, R.drawable.ic_place_black, selected, locationCenter, locationCounter, locationDelivery);
        	}				
			
			locationAdapter = new LocationAdapter(this, locations);		
			locationListView.setAdapter(locationAdapter);
			
			if (selectedLocation > 0)
    			((LocationInfo) locations.get(selectedLocation)).setOffset(1);
		}
      	catch (Exception e)
      	{
        	e.printStackTrace();
		}			
	}
    
	/**
	 * Starts WizardSplash and finishes this activity, so Back from the splash does not return to
	 * the wizard.
	 */
	private void openSplash()
	{
		Intent intent;		
		intent = new Intent(this, WizardSplash.class);
		startActivity(intent);
		finish();
	}  	
	
	/**
	 * A blank layout serves as the backdrop. Every visible step is a dialog, and initCountry
	 * starts the first.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_blank);        
        initCountry();        
    }
    
	@Override
	protected void onStart()
	{
		super.onStart();
		
		setVisible(true);
	}
	
	/**
	 * Loads the native library hello-jni when the class is initialized. If it cannot be found,
	 * System.loadLibrary throws UnsatisfiedLinkError and the activity cannot be created.
	 */
	static
	{
		System.loadLibrary("hello-jni");
	}	
}
