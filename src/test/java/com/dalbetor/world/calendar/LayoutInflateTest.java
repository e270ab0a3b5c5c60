package com.dalbetor.world.calendar;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RemoteViews;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout in res/layout inflates under the AppCompat theme; every menu inflates with its items. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

	@Test
	public void everyLayoutAndMenuInflates() {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		context.setTheme(res.getIdentifier("Theme.AppCompat.Light.NoActionBar", "style", pkg));
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout parent = new FrameLayout(context);
		for (String file : new File("src/main/res/layout").list()) {
			String name = file.replace(".xml", "");
			// fragment_map holds the map fragment, which needs its host activity.
			if (name.equals("fragment_map")) {
				continue;
			}
			int id = res.getIdentifier(name, "layout", pkg);
			try {
				assertNotNull(inflater.inflate(id, parent, false));
				// Widgets and the notification go through RemoteViews, which allows only its own view classes.
				if (name.startsWith("widget_") || name.equals("custom_notif")) {
					assertNotNull(new RemoteViews(pkg, id).apply(context, parent));
				}
			} catch (RuntimeException e) {
				throw new AssertionError("layout/" + name, e);
			}
		}
		PopupMenu popup = null;
		for (String file : new File("src/main/res/menu").list()) {
			popup = new PopupMenu(context, new View(context));
			new MenuInflater(context).inflate(res.getIdentifier(file.replace(".xml", ""), "menu", pkg), popup.getMenu());
			assertNotNull(file, popup.getMenu().getItem(0));
		}
		// findItem also searches the theme sub-menu of menu/main.
		new MenuInflater(context).inflate(res.getIdentifier("main", "menu", pkg), popup.getMenu());
		assertNotNull(popup.getMenu().findItem(res.getIdentifier("action_style_black", "id", pkg)));
	}
}
