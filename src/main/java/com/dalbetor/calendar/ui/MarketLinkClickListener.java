/*
 * Opens a store details page for this app through a market: URI when the network is available;
 * otherwise it shows a warning toast.
 */
package com.dalbetor.calendar.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.world.calendar.R;

class MarketLinkClickListener implements View.OnClickListener {
	final DefaultFragment owner;

	MarketLinkClickListener(DefaultFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		if (owner.settings.isNetworkAvailable()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="+owner.packageName));
			owner.startActivity(intent);
		} else {
			new CustomToast(owner.activity, owner.activity.getString(R.string.label_alert_connect), R.drawable.ic_warning_white);
		}
	}
}
