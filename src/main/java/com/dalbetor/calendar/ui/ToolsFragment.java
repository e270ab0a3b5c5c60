/*
 * Shows the tools list supplied by MainActivity, and tapping an entry starts the date conversion,
 * date calculation or holiday search activity through ToolsItemClickListener. The host activity
 * and an AppSettings instance are set either by the constructor that takes an Activity or, when
 * the framework recreates the fragment through the empty constructor, in onAttach. onCreateView
 * has MainActivity load the tools before it takes their adapter, then styles the list with the
 * selector drawable from settings.
 */
package com.dalbetor.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbetor.calendar.activity.DateCalcActivity;
import com.dalbetor.calendar.activity.DateConvertActivity;
import com.dalbetor.calendar.activity.FindHolidayActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.FileListAdapter;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.world.calendar.R;

public class ToolsFragment extends android.support.v4.app.Fragment implements TypeChangeListener {
	private MainActivity activity;
	private ListView listView;
	private FileListAdapter adapter;
	private AppSettings settings;

	public ToolsFragment() {
	}

	public ToolsFragment(Activity activity) {
		super();
		init(activity);
	}

	private void init(Activity activity) {
		// The host must be a MainActivity; the cast throws otherwise.
		this.activity = (MainActivity) activity;
		settings = new AppSettings(activity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Skips a second init when the Activity constructor has already run.
		if (this.activity == null) {
			init(activity);
		}
	}

	final void openDateCalc() {
		Intent intent = new Intent(activity, DateCalcActivity.class);
		startActivity(intent);
	}

	final void openFindHoliday() {
		Intent intent = new Intent(activity, FindHolidayActivity.class);
		startActivity(intent);
	}

	final void openDateConvert() {
		Intent intent = new Intent(activity, DateConvertActivity.class);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// loadTools runs before getToolsAdapter; a null adapter leaves the list empty, though the
		// click listener is still attached.
		activity.loadTools();
		adapter = activity.getToolsAdapter();
		View rootView = inflater.inflate(R.layout.fragment_tool, container, false);
		listView = (ListView) rootView.findViewById(R.id.lvwTools);
		listView.setBackgroundResource(R.drawable.shape_light);
		listView.setSelector(settings.getShapeDrawable());
		if (adapter != null) listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ToolsItemClickListener(this));
		listView.invalidate();
		return rootView;
	}

	@Override
	public void onTypeChanged(int position, DialogOption option) {}
}
