/*
 * Screen that lists the dates of a chosen holiday for a chosen year. onCreate runs setup in a
 * fixed order (state, settings, views, action bar, theme, banner ad), then fills the year and type
 * spinners and hands selection handling to HolidayTypeListener, HolidayYearListener and
 * HolidayItemListener. Results come from refreshResults, which reads holiday sessions from
 * DataStore for currentYear and selectedTitleRes and shows them as one titled section of rows; it
 * runs when onTextEntered fires. Fields left package-visible can be reached by those listener
 * classes in the same package.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.dalbetor.calendar.adapter.LocationSpinnerAdapter;
import com.dalbetor.calendar.adapter.SectionedAdapter;
import com.dalbetor.calendar.callback.TextEnterListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.IndexedLabel;
import com.dalbetor.world.calendar.R;
import app.calendar.Country;
import app.calendar.HolidayType;
import app.calendar.State;
import app.calendar.db.DataStore;
import app.calendar.db.Holiday;
import app.calendar2.AdUnitIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class FindHolidayActivity extends AppCompatActivity implements TypeChangeListener, TextEnterListener{

	private State themeSettings;
	private int backgroundColor, toolbarBackground, spinnerBackground;
	private Toolbar toolbar; 
	private Button titleButton;
	private LinearLayout mainLayout, adContainer, adContainerAlt;
	// Year and name spinners, reached directly by the listener classes.
	Spinner yearSpinner, nameSpinner;
	private TextView yearText, typeText, nameText;
	ArrayList<IndexedLabel> yearItems;
	private ListView resultList;
	private TextView resultText;
	private Typeface typeface;
	private int selectedYearIndex;
	// Year used for database queries, first read from prefs.getSelectedYear.
	int currentYear;
	AppSettings prefs;
	Activity activity;
	LocationSpinnerAdapter yearAdapter;
	ArrayList<IndexedLabel> tempItems;
	List<Holiday> items;
	Resources resources;
	private ArrayList typeItems;
	Spinner typeSpinner;
	// String resource id of the chosen holiday name, used both as the section header and as a
	// query key; 0 means nothing chosen and refreshResults then does nothing.
	int selectedTitleRes;
	LocationSpinnerAdapter nameAdapter, typeAdapter;
	DataStore dbHelper;
	Country settings;
	private AdView adView;
	private AdRequest adRequest;
	private AdUnitIds adUnitProvider;
	private SectionedAdapter resultAdapter;
	private List resultRows;
	
	// Builds one list row as a map whose TITLE and CAPTION keys the SimpleAdapter binds to its two
	// text views; an empty pair gives a blank spacer row.
	private Map createRow(String title, String caption){
		Map row = new HashMap();
		row.put("TITLE", title);
		row.put("CAPTION", caption);
		
		return row;
	}
	
	// Reloads calendar type and region from prefs, then runs a CalendarSyncTask for the given year
	// with this activity set as its listener.
	void loadHolidays(int selectedYear){
		settings = prefs.getCalendarType();
		themeSettings = prefs.getCalendarRegion();
		CalendarSyncTask calendar = new CalendarSyncTask(activity, settings, themeSettings, 1, selectedYear, true);
		calendar.listener = this;
		calendar.execute(new String[]{String.valueOf(selectedYear)});
	}
	
	// Screen type 22 selects AdSize.g; 21 and every other value select AdSize.a.
	private AdSize getAdSize(){
		int screenType = prefs.getScreenType();
		
		AdSize adSize;
		switch(screenType){
		case 21:
			adSize = AdSize.a;
			break;
		case 22:
			adSize = AdSize.g;
			break;
		default:
			adSize = AdSize.a;
			break;
		}
		
		return adSize;
	}
	
	// Builds a banner only when the package name does not end with "pro"; otherwise the ad
	// container is hidden. Needs adContainer from findViews and prefs from initState, so it runs
	// after both.
	private void setupAdView(){
		String packageName = activity.getPackageName();
		settings = prefs.getCalendarType();
		if (!packageName.endsWith("pro")){
			settings = prefs.getCalendarType();
			adUnitProvider = new AdUnitIds(settings);
			String unitID = adUnitProvider.getBannerAdUnit();
			
			adContainer.setVisibility(View.VISIBLE);
			adView = new AdView(activity);
			adView.setAdUnitId(unitID);
			adView.setPadding(0, 0, 0, 0);
			adView.setAdSize(getAdSize());
			adRequest = new AdRequest.Builder().a();
			adView.loadAd(adRequest);
			adContainer.addView(adView);	
		} else {
			adContainer.setVisibility(View.GONE);
		}
	}
	
	// Screen types 32 and 42 place the ad in the toolbar slot, every other type in the layout
	// slot; the unused slot is always hidden, so only one ad container shows.
	private void findViews(){
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		titleButton = (Button)toolbar.findViewById(R.id.btnTitle);
		mainLayout = (LinearLayout)findViewById(R.id.linMain);
		resultList = (ListView)findViewById(R.id.lvwDateResult); 
		typeSpinner = (Spinner) findViewById(R.id.spinType);
		yearSpinner = (Spinner)findViewById(R.id.spinYear);
		nameSpinner = (Spinner)findViewById(R.id.spinName);
		typeText = (TextView)findViewById(R.id.tvwType);
		nameText = (TextView)findViewById(R.id.tvwName);
		yearText = (TextView)findViewById(R.id.tvwYear);
		resultText = (TextView) findViewById(R.id.tvwResult);
			
		switch(prefs.getScreenType()){
			case 22:
				adContainer = (LinearLayout)findViewById(R.id.linAdMob);
				adContainerAlt = (LinearLayout)toolbar.findViewById(R.id.linAdmob2);
				break;
			case 32:
				adContainer = (LinearLayout)toolbar.findViewById(R.id.linAdmob2);
				adContainerAlt = (LinearLayout)findViewById(R.id.linAdMob);
				break;
			case 42:
				adContainer = (LinearLayout)toolbar.findViewById(R.id.linAdmob2);
				adContainerAlt = (LinearLayout)findViewById(R.id.linAdMob);
				break;
			default:
				adContainer = (LinearLayout)findViewById(R.id.linAdMob);
				adContainerAlt = (LinearLayout)toolbar.findViewById(R.id.linAdmob2);
				break;
		}
			
		adContainerAlt.setVisibility(View.GONE);
	}
	
	private void setupActionBar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);	
	}
	
	// Must run first: activity, prefs and typeface are used by every later setup step.
	private void initState(){
		activity = this;
		prefs = new AppSettings(this);
		dbHelper = new DataStore(this); 
		currentYear = prefs.getSelectedYear();
		resources = this.getResources();
		selectedTitleRes = 0;
		typeface = new FontSettings(activity).getTypeface();
	}
	
	private void loadSettings(){
		backgroundColor = prefs.getPrimaryLightColor();
		spinnerBackground = prefs.getPrimaryDarkColor();
		toolbarBackground = prefs.getGradientDrawable();
		settings = prefs.getCalendarType();
		themeSettings = prefs.getCalendarRegion();
	}
	
	// Uses colours from loadSettings and views from findViews, so both must run before it.
	private void applyTheme(){
		toolbar.setBackgroundResource(toolbarBackground);
		mainLayout.setBackgroundResource(backgroundColor);
		titleButton.setText(activity.getString(R.string.caption_find_holiday));
		titleButton.setTypeface(typeface);
		toolbar.invalidate();
		typeText.setTypeface(typeface,Typeface.BOLD);
		nameText.setTypeface(typeface,Typeface.BOLD);
		yearText.setTypeface(typeface, Typeface.BOLD);
		resultText.setTypeface(typeface, Typeface.BOLD);
		nameSpinner.setBackgroundResource(spinnerBackground);
		yearSpinner.setBackgroundResource(spinnerBackground);
		typeSpinner.setBackgroundResource(spinnerBackground);
		adContainer.setBackgroundResource(toolbarBackground);
	}
	
	// Navigates up to MainActivity with extra "noshowdialog" set to 1, then finishes this screen.
	private void returnToMain(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("noshowdialog", 1);
		NavUtils.navigateUpTo(this, intent);
		this.finish();	
	}

	// Type changes reported through this callback are ignored here.
	@Override
	public void onTypeChanged(int typePosition, DialogOption option) {
		
	}

	@Override
	public void onTextEntered(String text) {
		refreshResults();
	}

	
	// Queries with the database opened only for the call and closed before the results are walked.
	// When the query returns no sessions, the list keeps showing its previous adapter.
	public void refreshResults(){
		if (selectedTitleRes != 0){
			dbHelper.open();
			List sessions = dbHelper.listSessions(currentYear, selectedTitleRes, settings.getCode(), prefs.getCalendarRegion().getCode());
			dbHelper.close();
			
			if (sessions.size() > 0){
				resultRows = new LinkedList();
				String dateComp;
				String previousDate = "";
				int holidayCode;
				String holidayTitle;
				
				// Each kept session adds a date row, a day-name row, an optional info row and a
				// spacer. A session is skipped when its getYear value equals the LEAVE_HOLIDAY
				// code or its date equals the previous session's, so two sessions in a row on one
				// date give one block.
				for (int i = 0; i < sessions.size(); i++){
					dateComp = ((Holiday)sessions.get(i)).getDate();
					String dateTitle = prefs.formatDate(dateComp, 0);
					holidayCode = ((Holiday)sessions.get(i)).getYear();
					holidayTitle = ((Holiday)sessions.get(i)).getTitle();
					
					if (holidayCode != HolidayType.LEAVE_HOLIDAY.getCode() && !(previousDate.equals(dateComp))){
						resultRows.add(createRow(resources.getString(R.string.caption_date), dateTitle));
						resultRows.add(createRow(resources.getString(R.string.caption_day), prefs.getDayName(dateComp)));
						// The info row appears only for a non-empty title.
						if (!holidayTitle.equals("")){
							resultRows.add(createRow(resources.getString(R.string.caption_add_info), holidayTitle));				
						}
						resultRows.add(createRow("", ""));
					}
					
					// Updated for skipped sessions too, so duplicates are judged against the
					// session just before, whether it was shown or not.
					previousDate = dateComp;
				}
			
				resultAdapter = new SectionedAdapter(this.activity);
				int sessionCount = resultRows.size();
				// If every session was skipped, no section is added and an empty sectioned adapter
				// is shown.
				if (sessionCount > 0){
					// TITLE is bound to tvwComplexCaption and CAPTION to tvwComplexTitle, in that
					// order.
					resultAdapter.addSection(resources.getString(selectedTitleRes), new SimpleAdapter(this.activity, resultRows, R.layout.list_complex_daily , 
							new String[] { "TITLE", "CAPTION" }, new int[] { R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
				}
				if (resultAdapter != null){
					resultList.setAdapter(resultAdapter);
					resultList.invalidate();
				}
			}
		} 
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	// Setup order matters: later steps use fields and views set by earlier ones.
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_holiday);
		
		initState();
		loadSettings();
		findViews();	
		setupActionBar();
		applyTheme();	
		setupAdView();
		
		// Finds the current year's position in the range list; if it is absent, selectedYearIndex
		// keeps its default of 0.
		yearItems = prefs.getRangeOptions(currentYear,85);
		for (int i =0; i< yearItems.size(); i++){
			if (((IndexedLabel)yearItems.get(i)).getId() == currentYear){
				selectedYearIndex = i;
				break;
			}
		}
		
		
		yearAdapter = new LocationSpinnerAdapter(this.activity.getApplicationContext(), yearItems, selectedYearIndex);
		yearSpinner.setAdapter(yearAdapter);
		yearSpinner.setSelection(selectedYearIndex);
		yearSpinner.invalidate();
		
		// Two fixed type options with ids 0 and 1.
		typeItems = new ArrayList();		
		typeItems.add(new IndexedLabel(0, resources.getString(R.string.caption_general)));
		typeItems.add(new IndexedLabel(1, resources.getString(R.string.caption_islamic)));
		
		typeAdapter = new LocationSpinnerAdapter(this.activity.getApplicationContext(), typeItems, 0);
		
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setSelection(0);
		typeSpinner.invalidate();
		
		// Listeners are attached only after each spinner has its adapter and first selection.
		typeSpinner.setOnItemSelectedListener(new HolidayTypeListener(this));
		yearSpinner.setOnItemSelectedListener(new HolidayYearListener(this));
		nameSpinner.setOnItemSelectedListener(new HolidayItemListener(this));
		
	}

	// Reports the menu as shown without adding any items.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// Calls a() on the banner, if one was created, except under the one package name checked
	// below; any exception is printed and swallowed.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")){
				if (adView != null){
					adView.a();
				}
			}	
		} catch (Exception ex){
			ex.printStackTrace();
		}		
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		if(menuId == android.R.id.home){
			returnToMain();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Calls b() on the banner when one exists; exceptions are printed, not rethrown.
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")){
				if (adView != null){
					adView.b();
				}
				super.onPause();
			} else {
				super.onPause();
			}	
		} catch (Exception ex){
			ex.printStackTrace();
		}		
	}
	
	// Calls c() on the banner after the framework resume, if a banner was created.
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")){
				if (adView != null){
					adView.c();
				}	
			}
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
	}

}
