/*
 * Screen where the user picks two dates, each from year, month and day spinners, in a chosen
 * calendar type, and sees the span between them as years, months and days in a sectioned list.
 * onCreate runs its setup helpers in a fixed order (dependencies, preferences, views, toolbar,
 * colours, ads), then fills the month, year and type spinners and attaches one listener object per
 * spinner, each given this activity. onTextEntered rebuilds the day spinners when a month's length
 * changes, formats both dates as year-month-day text and calls calculateDuration.
 * calculateDuration converts the dates through AppSettings and walks month by month to split the
 * total into whole months and leftover days. The selected type, year, month and day fields are the
 * state shared between these steps and the sync calls in checkFirstYear and checkLastYear.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import app.calendar2.AdUnitIds;
import app.calendar.Country;
import app.calendar.State;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class DateCalcActivity extends android.support.v7.app.AppCompatActivity implements TypeChangeListener , TextEnterListener {
	// One adapter per spinner; the day adapters are only created in onTextEntered, while the
	// others are created in onCreate.
	LocationSpinnerAdapter arrayAdapterDayFirst;
	LocationSpinnerAdapter arrayAdapterDayLast;
	LocationSpinnerAdapter arrayAdapterMonthFirst;
	LocationSpinnerAdapter arrayAdapterMonthLast;
	LocationSpinnerAdapter arrayAdapterYearFirst;	
	LocationSpinnerAdapter arrayAdapterYearLast;
	LocationSpinnerAdapter arrayAdapterType;
	Spinner firstDaySpinner; 
	Spinner dayLastSpinner;
	Spinner firstMonthSpinner;
	Spinner monthLastSpinner;
	Spinner firstYearSpinner;
	Spinner lastYearSpinner;
	Spinner typeSpinner;

	Activity activity;
	AppSettings appSettings;
	private Toolbar toolbar;
	private TextView typeView; 
	private TextView firstDateView;
	private TextView lastDateView;
	private TextView resultView; 
	private ListView resultList; 
	private LinearLayout mainLayout;
	private Resources resources; 
	private Button titleButton;

	private ArrayList typeList;
	ArrayList firstDayList;
	ArrayList firstMonthList;
	ArrayList<IndexedLabel> firstYearList;
	ArrayList lastDayList;
	ArrayList lastMonthList;
	ArrayList<IndexedLabel> lastYearList;

	private int baseMonth;
	private int baseYear;
	private int defaultType;
	
	private int mainBackground;
	private int toolbarBackground;
	private int spinnerBackground;
	
	// Current selections. Month and day are 1-based, and years are values matched against
	// IndexedLabel ids. They are read by onTextEntered and the checkFirstYear/checkLastYear calls.
	int selectedType;
	int firstDay;
	int firstMonth;
	int firstYear;
	
	int lastDay;
	int lastMonth;
	int lastYear;
	
	String firstDateText;
	String lastDateText;
	private String startDate;
	private String endDate;
	private Typeface typeface;	
	// Spinner positions are 0-based. A year index stays 0 if no list entry has the id baseYear.
	int firstYearIndex; 
	int firstMonthIndex;
	int firstDayIndex;
	int lastYearIndex;
	int lastMonthIndex;
	int lastDayIndex;
	private SectionedAdapter resultAdapter;
	private Country primaryTheme;
	private State secondaryTheme;
	private List resultRows;

	// Takes the year length from February's length in daysInMonth, so 2000 gives 366 and 1900
	// gives 365.
	private int daysInYear(int tahun){
		int result = 0;
		if (daysInMonth(2, tahun) ==29){
			result =366;
		}
		else{
			result =365;
		}
		return result;
	}
	private LinearLayout firstAdContainer;
	private LinearLayout secondAdContainer;
	// Day counts of the months last used to build the day spinners. As int fields they start at 0,
	// so the first onTextEntered builds both day adapters unless getMonthDays returns 0.
	int cachedFirstCount;
	int cachedLastCount;
	private AdRequest adRequest;
	private AdView adView ;
	private AdUnitIds adUnitProvider;
	
	private int daysInMonth(int bulan,int tahun ) {
		int hariBulanan = 30;
		
		// February follows the Gregorian rule: 29 days when the year divides by 4 but not by 100,
		// or divides by 400. So 2024 and 2000 give 29, and 1900 and 2023 give 28.
		if (bulan == 2) {
			hariBulanan = tahun % 4;
						if (hariBulanan == 0) {
				
				hariBulanan = tahun % 100;
				if (hariBulanan != 0) {
					hariBulanan = 29;
				}
				else {
					// hitung tahun kabisat
					hariBulanan = tahun % 400;
					if (hariBulanan == 0) {
						hariBulanan = 29 ;
					} else {
						hariBulanan = 28 ;
					}
				}
			}
			else {
			hariBulanan =28;
			}
		} else {
					
			// Months before February and after it share one formula. For month 4, (4-1)%7 is 3,
			// which is odd, so 30 days. For month 8, 7%7 is 0, so 31. For month 12, 11%7 is 4,
			// which is even, so 31.
			hariBulanan =(bulan -1 )%7 %2 ;
			if (hariBulanan!=0){
				hariBulanan = 30;
			}
			else{
				hariBulanan = 31;
			}
		}
		
		return hariBulanan ;
	}
	// The keys TITLE and CAPTION must match the "from" array given to the SimpleAdapter in
	// calculateDuration.
	private Map createRow(String title, String caption){
		Map item = new HashMap();
		item.put("TITLE", title);
		item.put("CAPTION", caption);
		return item;
	}
	// Reads the first two "-" separated parts as year and month and counts the months inclusively.
	// Start 2020-03 and end 2021-02 give 12 + (2-3) + 1 = 12, and the same month on both sides
	// gives 1. Text with non-numeric parts throws NumberFormatException, and fewer than two parts
	// throws ArrayIndexOutOfBoundsException.
	private int monthsBetween(String sdate, String edate){
		String stdate[] = sdate.split("-"); 
		String endate[] = edate.split("-"); 
		int syear = Integer.parseInt(stdate[0]);
		int smonth = Integer.parseInt(stdate[1]);

		int eyear = Integer.parseInt(endate[0]);
		int emonth = Integer.parseInt(endate[1]);

		int months = eyear - syear;
		months *= 12 ;
		months += (emonth - smonth) + 1;
		
		return months;
	}

	@Override
	public void onBackPressed() { 
		super.onBackPressed();
	}
	
	// Screen type 22 selects AdSize.g, and every other screen type selects AdSize.a.
	private AdSize adSize(){
		AdSize result = AdSize.a;	
		switch (appSettings.getScreenType()) {
		case 21 :
			result = AdSize.a;
			break;
		case 22 :
			result = AdSize.g;
			break;
		default:
			result = AdSize.a;
			break;
		}

		return result;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
		boolean result;
		// Up goes to MainActivity with the extra "noshowdialog" set to 1, then finishes this
		// screen. Other items fall through to the superclass.
		if (item.getItemId() == android.R.id.home ){
			Intent parentIntent = new Intent(this, MainActivity.class);
			parentIntent.putExtra("noshowdialog", 1);
			NavUtils.navigateUpTo(this, parentIntent);
			finish();
			result = true;
		}
		else{
			result = super.onOptionsItemSelected(item); 
		}
		return result;
	}
	// Needs appSettings from initDependencies and firstAdContainer from bindViews, so it must run
	// after both. A package name ending in "pro" hides the container and leaves adView null.
	private void setupAds(){
			String packName = activity.getPackageName();
			primaryTheme = appSettings.getCalendarType();
			if (!packName.endsWith("pro")){

				primaryTheme = appSettings.getCalendarType();
				adUnitProvider = new AdUnitIds(primaryTheme);
				String ADMOB_UNIT_ID = adUnitProvider.getBannerAdUnit();
				
				firstAdContainer.setVisibility(View.VISIBLE);
				adView = new AdView(this.activity);
				adView.setAdUnitId(ADMOB_UNIT_ID);
				adView.setPadding(0, 0, 0, 0);
				adView.setAdSize(adSize());
				adRequest = new AdRequest.Builder().a();
			
				adView.loadAd(adRequest);
				firstAdContainer.addView(adView);
			}
			else{
				firstAdContainer.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers depend on this order. The layout must be set before bindViews looks up
		// views, appSettings must exist before loadPreferences, and views must be bound before
		// applyColors and setupAds touch them.
		setContentView(R.layout.activity_date_calc);
		initDependencies();
		loadPreferences();
		bindViews();
		setupToolbar();
		applyColors();
		setupAds();
		
		firstMonthList = appSettings.getMonthOptionsUpper();
		typeList = appSettings.getInfoList();
		firstYearList = appSettings.getRangeOptions(baseYear, 85);
		// Finds the position of baseYear in the generated year range so the spinner opens on it.
		for (int i=0; i<firstYearList.size(); i++){
			if (((IndexedLabel) firstYearList.get(i)).getId() == baseYear){
				firstYearIndex = i;
				break;
			}
		}
		lastMonthList = appSettings.getMonthOptionsUpper();
			
		lastYearList = appSettings.getRangeOptions(baseYear, 85);
		for (int i=0; i<lastYearList.size(); i++){
			if (((IndexedLabel) lastYearList.get(i)).getId() == baseYear){
				lastYearIndex = i;
				break;
			}
		}
			

		// baseMonth is 1-based while spinner positions start at 0, so May (5) selects position 4.
		firstMonthIndex = baseMonth-1 ;
		arrayAdapterMonthFirst = new LocationSpinnerAdapter(activity.getApplicationContext(), firstMonthList, firstMonthIndex);
		firstMonthSpinner .setAdapter(arrayAdapterMonthFirst);
		firstMonthSpinner .setSelection(firstMonthIndex);
		firstMonthSpinner .invalidate();

		lastMonthIndex = baseMonth-1 ;
		arrayAdapterMonthLast = new LocationSpinnerAdapter(activity.getApplicationContext(), lastMonthList, firstMonthIndex);
		monthLastSpinner .setAdapter(arrayAdapterMonthLast);
		monthLastSpinner .setSelection(lastMonthIndex);
		monthLastSpinner .invalidate();
			
		arrayAdapterYearFirst = new LocationSpinnerAdapter(activity.getApplicationContext(), firstYearList, firstYearIndex);
		firstYearSpinner .setAdapter(arrayAdapterYearFirst);
		firstYearSpinner .setSelection(firstYearIndex);
		firstYearSpinner .invalidate();
	
		
		arrayAdapterYearLast = new LocationSpinnerAdapter(activity.getApplicationContext(), lastYearList, firstYearIndex);
		lastYearSpinner .setAdapter(arrayAdapterYearLast);
		lastYearSpinner .setSelection(lastYearIndex);
		lastYearSpinner .invalidate();
		
		arrayAdapterType = new LocationSpinnerAdapter(activity.getApplicationContext(), typeList, defaultType);
		typeSpinner.setAdapter(arrayAdapterType);
		typeSpinner.setSelection(defaultType);
		typeSpinner.invalidate();
		
		
		// Listeners are attached last, so the adapters and initial selections are in place before
		// any of them can be called.
		typeSpinner.setOnItemSelectedListener(new DateCalcItemSelectedListener(this));
		firstDaySpinner.setOnItemSelectedListener(new FirstDateDayListener(this));
		dayLastSpinner.setOnItemSelectedListener(new SecondDateDayListener(this));
		firstMonthSpinner.setOnItemSelectedListener(new FirstDateMonthListener(this)); 
		monthLastSpinner.setOnItemSelectedListener(new SecondDateMonthListener(this)); 
		firstYearSpinner.setOnItemSelectedListener(new FirstDateYearListener(this));
		lastYearSpinner.setOnItemSelectedListener(new SecondDateYearListener(this));
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adView is null when setupAds skipped ads, hence the null checks before each lifecycle
		// call.
		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")){
				if(adView !=null)adView.a();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

   @Override
	protected void onPause() {
		super.onPause();
		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")){
				if(adView !=null)adView.b();
			}

			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")){
				if(adView !=null)adView.c();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onTypeChanged(int cmdType, DialogOption option) {
		
	}
	// Converts the first date's year and month to a year for the selected calendar type, then
	// syncs that year. The listener is set before execute so the task has this activity when it
	// runs.
	final void checkFirstYear(){
		primaryTheme = appSettings.getCalendarType();
		secondaryTheme = appSettings.getCalendarRegion();
		int selectedYear = appSettings.getConvertedYear(selectedType, firstYear, firstMonth);
		Log.i("checkYearHisab", selectedYear+"");
		CalendarSyncTask keCalendarSyncTask = new CalendarSyncTask(this.activity, primaryTheme, secondaryTheme, 1, selectedYear, true);
		keCalendarSyncTask.listener = this;
		keCalendarSyncTask.execute(new String[] { String.valueOf(selectedYear) });
	}
	
	// Same as checkFirstYear, but for the second date's year and month.
	final void checkLastYear(){
		primaryTheme = appSettings.getCalendarType();
		secondaryTheme = appSettings.getCalendarRegion();
		int selectedYear = appSettings.getConvertedYear(selectedType, lastYear, lastMonth);
		Log.i("checkYearHisab", selectedYear+"");
		CalendarSyncTask keCalendarSyncTask = new CalendarSyncTask(this.activity, primaryTheme, secondaryTheme, 1, selectedYear, true);
		keCalendarSyncTask.listener = this;
		keCalendarSyncTask.execute(new String[] { String.valueOf(selectedYear) });
	}
	final void calculateDuration(){	
		// Both dates pass through convertDateForType for the selected type. The results must split
		// on "-" into a numeric year and month, because monthsBetween and the parsing below rely
		// on that.
		startDate = appSettings.convertDateForType(firstDateText, selectedType);
		endDate = appSettings.convertDateForType(lastDateText, selectedType);
		Log.i(startDate, endDate);
		
		int days = appSettings.daysBetween(startDate, endDate);
		String stdate[] = startDate.split("-"); 
		int years = 0;
		int syear = Integer.parseInt(stdate[0]);
		int smonth = Integer.parseInt(stdate[1]);
		
		int months = 0;
		int monthbetween = monthsBetween(startDate, endDate);
		int monthdays;
		int yeardays;
		// months and years each count down their own copy of the total days
		int yearDaysLeft = days;
		int daysLeft = days;

		// Walks forward from the start month, subtracting each month's length from daysLeft while
		// it fits. Leaving 2024-01-15 with 45 days, January's 31 fits (14 left), February's 29
		// does not, so months is 1 and daysLeft is 14.
		for (int i = 0; i <= monthbetween; i++) {
			int monthnext = smonth + i;
			int yearnext = syear;
			// Wraps the month into the range 1 to 12 and carries years. With smonth 11: i = 2
			// gives 13, which becomes month 1 of syear+1; i = 13 gives 24, which becomes 0, then
			// is corrected to month 12 of syear+1.
			if (monthnext > 12){
				int yearvalue = (smonth + i) / 12; 
				monthnext -= yearvalue*12;
				yearnext += yearvalue;
				if (monthnext == 0){
					monthnext = 12;
					yearnext--;
				}
			}
			monthdays = daysInMonth(monthnext, yearnext);
			if (monthdays > daysLeft){
				break;
			}
			months++;
			daysLeft -= monthdays;
			
			yeardays = daysInYear(smonth > 2 ? syear + i + 1 : syear + i); 
			if (yeardays <= yearDaysLeft){
				years++;
			}
			yearDaysLeft -= yeardays;
		}

		// The text combines the year count, the months left after whole years, and the days left
		// after whole months, each followed by its caption.
		String result = String.valueOf(years) +" "+ resources.getString(R.string.caption_years)+" "+ 
				String.valueOf(months-(years*12)) +" "+ resources.getString(R.string.caption_months)+" "+ 
				String.valueOf(daysLeft) +" "+ resources.getString(R.string.caption_days);
		// Rows hold the year count, the total month count, the total days from daysBetween, and
		// the combined text.
		resultRows= new LinkedList<>();
		resultRows.add(createRow(resources.getString(R.string.caption_years), String.valueOf(years)));
		resultRows.add(createRow(resources.getString(R.string.caption_months), String.valueOf(months)));
		resultRows.add(createRow(resources.getString(R.string.caption_days), String.valueOf(days)));
		resultRows.add(createRow(resources.getString(R.string.caption_complete), String.valueOf(result)));

		resultAdapter = new SectionedAdapter(this.activity);
		
		if (resultRows.size() >0 ){
			// TITLE is shown in tvwComplexCaption and CAPTION in tvwComplexTitle.
			resultAdapter.addSection(resources.getString(R.string.caption_count), new SimpleAdapter(this.activity, resultRows, R.layout.list_complex_daily,
					new String[] { "TITLE", "CAPTION" }, new int[] { R.id.tvwComplexCaption, R.id.tvwComplexTitle })
			);
			
		}
		if (resultAdapter != null) {
			resultList.setAdapter(resultAdapter);
			resultList.invalidate();
		}
	}
	private void initDependencies(){
		// The other methods use activity as the Context for adapters, tasks and ad views.
		activity = this;
		appSettings =new AppSettings(this);
		resources=getResources();
		FontSettings keFont = new FontSettings(activity);
		typeface = keFont.getTypeface();
	}
	private void loadPreferences(){
		// These are resource ids, later passed to setBackgroundResource in applyColors.
		mainBackground= appSettings.getPrimaryLightColor();
		spinnerBackground = appSettings .getPrimaryDarkColor();
		toolbarBackground = appSettings.getGradientDrawable();
		
		baseYear = appSettings.getSelectedYear() ;
		baseMonth= appSettings.getSelectedMonth();
		// The calendar id is both the starting calendar type and the type spinner's initial
		// position in onCreate.
		defaultType = appSettings.getCalendarId();
		selectedType = defaultType;
		primaryTheme = appSettings.getCalendarType();
		secondaryTheme = appSettings.getCalendarRegion();
	}
	private void bindViews(){
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleButton = (Button) toolbar.findViewById(R.id.btnTitle);
		mainLayout = (LinearLayout) findViewById(R.id.linMain);

		resultList = (ListView) findViewById(R.id.lvwDateResult);

		typeSpinner = (Spinner) findViewById(R.id.spinFrom);	
		firstYearSpinner = (Spinner) findViewById(R.id.spinYearFirst);
		firstMonthSpinner = (Spinner) findViewById(R.id.spinMonthFirst);
		firstDaySpinner = (Spinner) findViewById(R.id.spinDayFirst);

		lastYearSpinner = (Spinner) findViewById(R.id.spinYearLast);
		monthLastSpinner = (Spinner) findViewById(R.id.spinMonthLast);
		dayLastSpinner = (Spinner) findViewById(R.id.spinDayLast);

		typeView = (TextView) findViewById(R.id.tvwType);
		firstDateView = (TextView) findViewById(R.id.tvwDateFirst);
		lastDateView = (TextView) findViewById(R.id.tvwDateLast);		
		resultView = (TextView) findViewById(R.id.tvwResult);

		// Screen types 32 and 42 put the ad in the toolbar's container and hide the one in the
		// main layout. Every other type does the reverse.
		switch (appSettings.getScreenType()) {
		case 22:
			firstAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
			secondAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			break;
		case 32:
			firstAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			secondAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
			break;
		case 42:
			firstAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			secondAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
			break; 
			
		default:
			firstAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
			secondAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			break;
		}
		secondAdContainer.setVisibility(View.GONE);
	}
	private void setupToolbar(){
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
	}
	private void applyColors(){
		toolbar.setBackgroundResource(toolbarBackground);
		mainLayout.setBackgroundResource(mainBackground);
		
		titleButton.setText(activity.getString(R.string.caption_calc_date));
		titleButton.setTypeface(typeface);
		toolbar.invalidate();
		
		// Style 1 is Typeface.BOLD.
		typeView.setTypeface(typeface,1);
		firstDateView.setTypeface(typeface,1);
		lastDateView.setTypeface(typeface,1);		
		resultView.setTypeface(typeface,1);
		
		firstDaySpinner.setBackgroundResource(spinnerBackground);
		firstMonthSpinner.setBackgroundResource(spinnerBackground);
		firstYearSpinner.setBackgroundResource(spinnerBackground);

		dayLastSpinner.setBackgroundResource(spinnerBackground);
		monthLastSpinner.setBackgroundResource(spinnerBackground);
		lastYearSpinner.setBackgroundResource(spinnerBackground);
		
		typeSpinner.setBackgroundResource(spinnerBackground);	
		// The ad container uses the toolbar's background resource.
		firstAdContainer.setBackgroundResource(toolbarBackground);
	}
	
	@Override
	public void onTextEntered(String value) {
		int selectedCount = appSettings.getMonthDays(selectedType, firstYear,firstMonth);
		// The day list is rebuilt only when the month's length changes. The new adapter is given
		// firstDay - 1 because days are 1-based.
		if (selectedCount!=cachedFirstCount){
			firstDayList = appSettings.getDayOptions(selectedType, firstYear, firstMonth);
			arrayAdapterDayFirst = new LocationSpinnerAdapter(activity.getApplicationContext(), firstDayList, firstDay -1);
			firstDaySpinner .setAdapter(arrayAdapterDayFirst);
			firstDaySpinner.invalidate();
		}
		cachedFirstCount=selectedCount;
		// The date is zero-padded into year-month-day text; year 2024, month 3, day 7 gives
		// "2024-03-07".
		firstDateText =String.valueOf(firstYear)+ "-"+ String.format("%02d", firstMonth) + "-"+ String.format("%02d", firstDay); 
		
		
		selectedCount = appSettings.getMonthDays(selectedType, lastYear,lastMonth);
		if (selectedCount!=cachedLastCount){
			lastDayList = appSettings.getDayOptions(selectedType, lastYear,lastMonth);
			arrayAdapterDayLast = new LocationSpinnerAdapter(activity.getApplicationContext(), lastDayList, lastDay -1);
			dayLastSpinner .setAdapter(arrayAdapterDayLast);
			dayLastSpinner.invalidate();
		}
		cachedLastCount=selectedCount;
		lastDateText =String.valueOf(lastYear)+ "-"+ String.format("%02d", lastMonth) + "-"+ String.format("%02d", lastDay); 
		
		// Both date texts are set by this point, so calculateDuration always sees the latest
		// selections.
		calculateDuration();
		
	}
}
