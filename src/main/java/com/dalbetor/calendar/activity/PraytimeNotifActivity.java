/*
 * Screen that shows prayer-time notification settings as tabbed pages from PrayerPagerAdapter
 * under a themed toolbar and an optional banner. Most fields are static, so the latest instance's
 * activity, prefs, typeface and colours are reachable without a reference, and each onCreate
 * overwrites them. refreshPending is cleared in onCreate; when it is true, leaving through back or
 * the home button first starts CalendarService with the prayer-time action and sets the
 * "RefreshPraytime" preference to 0.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.FontSettings;
import app.calendar.Country;
import app.calendar2.AdUnitIds;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.world.calendar.R;

@SuppressLint("NewApi")
public class PraytimeNotifActivity extends AppCompatActivity {

	PrayerPagerAdapter pagerAdapter;

	private Country settings;
	/**
	 * Static theme values, overwritten by each loadSettings call.
	 */
	private static int backgroundColor, toolbarBackground;
	private static int tabBackground;
	static int headerBackground;
	static int pageBackground;
	/**
	 * Gradient flag from prefs; 1 selects the tab drawable for the tab strip, any other value the
	 * toolbar drawable.
	 */
	private static int notifMode = 0;
	private Toolbar toolbar;
	private Button titleButton;
	private LinearLayout mainLayout, adContainer, adContainerAlt;
	ViewPager pager;
	/**
	 * When true, leaving the screen sends the refresh intent first.
	 */
	static boolean refreshPending = false;
	static Activity activity;
	static AppSettings prefs;
	static Typeface typeface;
	private PagerTabStrip tabStrip;
	private AdView adView;
	private AdRequest adRequest;
	private AdUnitIds adUnitProvider;
	private String action;

	/**
	 * Screen type 22 selects AdSize.g; 21 and every other value select AdSize.a.
	 */
	private AdSize getAdSize() {
		int screenType = prefs.getScreenType();

		AdSize adSize;
		switch (screenType) {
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

	/**
	 * Builds a banner only when the package name does not end with "pro"; otherwise the ad
	 * container is hidden. Needs adContainer from findViews and prefs from initState.
	 */
	private void setupAdView() {
		String packageName = activity.getPackageName();
		settings = prefs.getCalendarType();
		if (!packageName.endsWith("pro")) {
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

	/**
	 * Screen types 32 and 42 place the ad in the toolbar slot, every other type in the layout
	 * slot; the unused slot is hidden, so only one ad container shows.
	 */
	private void findViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleButton = (Button) toolbar.findViewById(R.id.btnTitle);
		mainLayout = (LinearLayout) findViewById(R.id.linMainActivity);
		pager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);

		switch (prefs.getScreenType()) {
		case 22:
			adContainer = (LinearLayout) findViewById(R.id.linAdMob);
			adContainerAlt = (LinearLayout) toolbar
					.findViewById(R.id.linAdmob2);
			break;
		case 32:
			adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			adContainerAlt = (LinearLayout) findViewById(R.id.linAdMob);
			break;
		case 42:
			adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			adContainerAlt = (LinearLayout) findViewById(R.id.linAdMob);
			break;
		default:
			adContainer = (LinearLayout) findViewById(R.id.linAdMob);
			adContainerAlt = (LinearLayout) toolbar
					.findViewById(R.id.linAdmob2);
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

	/**
	 * Must run before the other setup steps, since they read activity, prefs and typeface.
	 */
	private void initState() {
		activity = this;
		prefs = new AppSettings(this);
		typeface = new FontSettings(activity).getTypeface();
	}

	private void loadSettings() {
		backgroundColor = prefs.getPrimaryColor();
		headerBackground = prefs.getPrimaryLightColor();
		pageBackground = prefs.getShapeDrawable();
		notifMode = prefs.getGradient();
		toolbarBackground = prefs.getGradientDrawable();
		tabBackground = prefs.getGradientBackDrawable();
	}

	/**
	 * Uses values from loadSettings and views from findViews, so both must run first.
	 */
	private void applyTheme() {
		toolbar.setBackgroundResource(toolbarBackground);
		titleButton.setTypeface(typeface);
		mainLayout.setBackgroundResource(headerBackground);
		toolbar.invalidate();
		pager.setBackgroundResource(backgroundColor);
		if (notifMode == 1) {
			tabStrip.setBackgroundResource(tabBackground);
		} else {
			tabStrip.setBackgroundResource(toolbarBackground);
		}
		adContainer.setBackgroundResource(toolbarBackground);
	}

	/**
	 * Starts CalendarService with the prayer-time action read from resources, then stores 0 under
	 * "RefreshPraytime".
	 */
	private void sendRefreshIntent() {
		action = getString(R.string.extra_action_praytime);
		Intent intent = new Intent(activity, CalendarService.class);
		intent.setAction(action);
		startService(intent);
		prefs.setPrefInt("RefreshPraytime", 0);
	}

	@Override
	public void onBackPressed() {
		if (refreshPending) {
			sendRefreshIntent();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praytime_notif);
		initState();
		loadSettings();
		findViews();
		setupActionBar();
		applyTheme();
		setupAdView();

		// Cleared on every creation, so a new screen starts with no refresh owed.
		refreshPending = false;
		titleButton.setText(getString(R.string.caption_notification));

		// The pager gets its pages only after theme and views are ready.
		pagerAdapter = new PrayerPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * Reports the menu as shown without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The framework call sits inside the try, so an exception from it is printed along with any
	 * from a() on the banner; a() is skipped under the one package name checked.
	 */
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
				if (adView != null) {
					adView.a();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		// Home sends the pending refresh, then navigates up to MainActivity with "noshowdialog"
		// set to 1.
		if (menuId == android.R.id.home) {
			if (refreshPending) {
				sendRefreshIntent();
			}

			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("noshowdialog", 1);
			NavUtils.navigateUpTo(this, intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Calls b() on the banner when one exists; exceptions are printed, not rethrown.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
				if (adView != null) {
					adView.b();
				}
				super.onPause();
			} else {
				super.onPause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Calls c() on the banner after the framework resume, if a banner was created.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
				if (adView != null) {
					adView.c();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
