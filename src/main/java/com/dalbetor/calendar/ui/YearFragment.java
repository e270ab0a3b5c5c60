/*
 * Shows a map centred on the device location, or on the stored region coordinates when GPS gives
 * none, with a marker for the user's position. The search button opens a place-type dialog with id
 * 1000; on OK a PlacesSearchTask runs with latitude, longitude, the chosen type string and the
 * stored radius, and onListLoaded draws its results as markers coloured by theme. A radius dialog
 * with id 2000 saves the seek bar label's number in settings. The dialog, spinner and label fields
 * are shared between the show methods and onTypeChanged, which reads whichever were created last.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.PlaceTypeAdapter;
import com.dalbetor.calendar.callback.ListLoadListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.GpsLocationService;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.PlacesSearchTask;
import com.dalbetor.calendar.model.NamedValue;
import com.dalbetor.calendar.model.PlaceItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class YearFragment extends Fragment implements TypeChangeListener,
	ListLoadListener
{
	private GoogleMap googleMap;
	private PlacesSearchTask placeSearchTask;
	private Spinner placeSpinner;
	/**
	 * Rebuilt each time the place dialog opens; the spinner's selected position indexes into it in
	 * onTypeChanged.
	 */
	private ArrayList placeTypes;
	private PlaceTypeAdapter placeAdapter;
	private SeekBar radiusSeekBar;
	/**
	 * Its text, of the form "<number> meter", is what the radius dialog saves on OK.
	 */
	TextView radiusLabel;
	private Typeface typeface;
	private AppSettings settings;
	private Resources resources;
	private MainActivity activity;
	private GpsLocationService savedLocation;
	private MessageDialog2 dialog;
	private String radiusValue;
	private ImageButton searchButton;
	private ImageButton radiusButton;
	/**
	 * Set in onCreateView and reused for the search request and each marker redraw; init resets
	 * both to 0.0.
	 */
	private double latitude;
	private double longitude;

	public YearFragment()
	{
	}

	public YearFragment(Activity activity)
	{
		init(activity);
	}

	private void init(Activity activity)
	{
		this.activity = (MainActivity)activity;
		settings = new AppSettings(activity);
		resources = this.activity.getResources();
		typeface = new FontSettings(activity).getTypeface();
		latitude = 0.0;
		longitude = 0.0;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		if (this.activity == null)
		{
			init(activity);
		}
	}

	/**
	 * Called from SearchClickListener; each call replaces dialog and placeSpinner.
	 */
	final void showPlaceDialog()
	{
		dialog = new MessageDialog2(activity,
				1000,
				getString(R.string.caption_search),
				R.drawable.ic_search_white,
				R.layout.dialog_place,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		placeSpinner = (Spinner) dialog.getContentView().findViewById(R.id.spinPlace);

		placeTypes = new ArrayList();
		// Each entry pairs a display caption with the type string sent to the search, and several
		// types are joined with '|', as in "cafe|bar".
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_mosque),
				"mosque"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_church),
				"church"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_shopping_mall),
				"grocery_or_supermarket|shopping_mall"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_restaurant),
				"restaurant"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_cafe) +
				"/" +
				resources.getString(R.string.caption_bar),
				"cafe|bar"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_hospital),
				"hospital"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_doctor),
				"doctor|dentist"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_school) +
				"/" +
				resources.getString(R.string.caption_university),
				"school|university"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_bank),
				"bank"));
		placeTypes.add(new NamedValue(resources.getString(R.string.caption_store),
				"store"));

		placeAdapter = new PlaceTypeAdapter(activity, placeTypes);
		placeSpinner.setAdapter(placeAdapter);
		dialog.show();
	}

	final void showRadiusDialog()
	{
		dialog = new MessageDialog2(activity,
				2000,
				getString(R.string.caption_radius),
				R.drawable.ic_radius_white,
				R.layout.dialog_radius,
				DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;

		View content = dialog.getContentView();
		radiusSeekBar = (SeekBar) content.findViewById(R.id.seekRadius);
		radiusLabel = (TextView) content.findViewById(R.id.textRadius);
		radiusLabel.setTypeface(typeface, Typeface.NORMAL);
		// The stored radius must parse as an integer; the seek bar works in hundreds, so "500"
		// sets progress 5 and "250" truncates to 2.
		radiusValue = settings.getRadius();
		radiusLabel.setText(new StringBuilder(String.valueOf(radiusValue)).append(" meter").toString());
		radiusSeekBar.setProgress(Integer.valueOf(radiusValue).intValue() / 100);
		radiusLabel.setTypeface(typeface, Typeface.NORMAL);
		// The seek listener receives this fragment, so it can reach radiusLabel.
		radiusSeekBar.setOnSeekBarChangeListener(new DistanceSeekListener(this));
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		// The location is read before inflating, and when none can be had the region coordinates
		// from settings are used.
		savedLocation = new GpsLocationService(activity);
		if (savedLocation.isCanGetLocation())
		{
			latitude = savedLocation.getLatitude();
			longitude = savedLocation.getLongitude();
		}
		else
		{
			latitude = settings.getRegionLatitude();
			longitude = settings.getRegionLongitude();
		}

		View view = inflater.inflate(R.layout.fragment_map,
				container,
				false);
		radiusButton = (ImageButton) view.findViewById(R.id.btnRadius);
		searchButton = (ImageButton) view.findViewById(R.id.btnSearchMap);
		radiusButton.setBackgroundResource(settings.getCircleDrawable());
		searchButton.setBackgroundResource(settings.getCircleDrawable());
		// Any exception while getting or setting up the map is printed and swallowed, so the
		// buttons are still wired and the view returned.
		try
		{
			// The map is cached across calls and cleared again in onDestroyView.
			if (googleMap == null)
			{
				googleMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frag_map)).W();
			}
			if (googleMap != null)
			{
				googleMap.a(true);
				LatLng region = new LatLng(latitude, longitude);
				googleMap.a(CameraUpdateFactory.a(region, 14.0f));
				googleMap.a(new MarkerOptions().a(activity.getString(R.string.caption_your_location))
						.b(new StringBuilder(String.valueOf(String.valueOf(latitude))).append(", ").append(String.valueOf(longitude)).toString())
						.a(region));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		searchButton.setOnClickListener(new SearchClickListener(this));
		radiusButton.setOnClickListener(new NewNoteClickListener(this));

		return view;
	}

	@Override
	public void onTypeChanged(int itemId, DialogOption buttonType)
	{
		// The ids match the dialogs built in showPlaceDialog and showRadiusDialog.
		switch (itemId)
		{
		case 1000:
			switch (buttonType)
			{
			case BUTTON_OK:
				// Reads from the spinner and list of the most recently opened place dialog.
				int selectedPos = placeSpinner.getSelectedItemPosition();
				String placeType = ((NamedValue)placeTypes.get(selectedPos)).getValue();
				radiusValue = settings.getRadius();
				placeSearchTask = new PlacesSearchTask(activity);
				placeSearchTask.listener = this;
				// Arguments go in fixed order as strings: latitude, longitude, type and radius;
				// results come back through onListLoaded.
				placeSearchTask.execute(new String[] {
					String.valueOf(latitude), String.valueOf(longitude),
					placeType, radiusValue });
				break;
			case BUTTON_CANCEL:
			default:
				dialog.dismiss();
			}
			break;
		case 2000:
			switch (buttonType)
			{
			case BUTTON_OK:
				// Strips the " meter" suffix added when the label was set, so "500 meter" stores
				// "500", the form showRadiusDialog parses later.
				radiusValue = radiusLabel.getText().toString();
				radiusValue = radiusValue.replace(" meter", "");
				settings.setRadius(radiusValue);
				break;
			case BUTTON_CANCEL:
			default:
				dialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onListLoaded(ArrayList list)
	{
		// Nothing is drawn when no map was obtained; otherwise the camera and the user marker are
		// set again before any results are added.
		if (googleMap != null)
		{
			googleMap.b();
			googleMap.a(true);
			LatLng region = new LatLng(latitude, longitude);
			googleMap.a(CameraUpdateFactory.a(region, 14.0f));
			googleMap.a(new MarkerOptions().a(activity.getString(R.string.caption_your_location))
					.b(new StringBuilder(String.valueOf(String.valueOf(latitude))).append(", ").append(String.valueOf(longitude)).toString())
					.a(region));
			// A null list and null items are skipped; each place moves the camera to itself, so
			// the camera ends on the last place drawn.
			if (list != null)
			{
				for (int index = 0; index < list.size(); index++)
				{
					PlaceItem place = (PlaceItem) list.get(index);
					if (place != null)
					{
						double placeLatitude = place.getLatitude();
						double placeLongitude = place.getLongitude();
						String placeTitle = place.getTitle();
						String placeStuff = place.getSnippet();
						googleMap.a(CameraUpdateFactory.a(new LatLng(placeLatitude, placeLongitude), 14.0F));
						// marker hue follows the selected theme
						float color = 0;
						// Themes 0 to 14 each map to a fixed value and any other theme gets 210;
						// some themes share a value, as 5 and 8 both give 270.
						switch (settings.getTheme())
						{
						case 0:
							color = 330.0F;
							break;
						case 1:
							color = 120.0F;
							break;
						case 2:
							color = 210.0F;
							break;
						case 3:
							color = 30.0F;
							break;
						case 4:
							color = 300.0F;
							break;
						case 5:
							color = 270.0F;
							break;
						case 6:
							color = 180.0F;
							break;
						case 7:
							color = 60.0F;
							break;
						case 8:
							color = 270.0F;
							break;
						case 9:
							color = 240.0F;
							break;
						case 10:
							color = 120.0F;
							break;
						case 11:
							color = 30.0F;
							break;
						case 12:
							color = 300.0F;
							break;
						case 13:
							color = 330.0F;
							break;
						case 14:
							color = 210.0F;
							break;
						default:
							color = 210.0F;
							break;
						}
						googleMap.a(new MarkerOptions()
								.a(new LatLng(placeLatitude, placeLongitude))
								.a(placeTitle)
								.b(placeStuff)
								.a(BitmapDescriptorFactory.a(color))
								.a(0.7f));
					}
				}
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		// Exceptions from the base call or the removal are printed and swallowed.
		try
		{
			super.onDestroyView();
			// Removes the child map fragment only when a map was obtained, and nulls googleMap so
			// the next onCreateView looks it up again.
			if (googleMap != null)
			{
				getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentById(R.id.frag_map)).commit();
				googleMap = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
