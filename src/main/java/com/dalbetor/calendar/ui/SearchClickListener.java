/*
 * Forwards each click on the view it is set on to the owning YearFragment, which opens the place
 * search dialog.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final YearFragment fragment;

	SearchClickListener(YearFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View  item)
	{
		fragment.showPlaceDialog();
	}
}
