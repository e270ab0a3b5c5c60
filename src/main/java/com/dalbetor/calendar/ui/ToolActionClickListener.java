/*
 * Forwards every click to the owning DefaultFragment's openBlog.
 */
package com.dalbetor.calendar.ui;

import android.view.View;

class ToolActionClickListener implements View.OnClickListener {
	final DefaultFragment owner;

	ToolActionClickListener(DefaultFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.openBlog();
	}
}
