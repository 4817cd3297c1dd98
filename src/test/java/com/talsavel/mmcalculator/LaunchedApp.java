/*
 * Launches the app under Robolectric the way a launcher would, then drives it by visible labels.
 * The constructor resolves the launch intent's activity, builds it through setup and window focus,
 * and idles the main looper. press splits its argument into labels and sends each through
 * pressOne, idling the looper after each one so posted work finishes before the next press.
 * display reads the result TextView. The constructor casts to MainActivity, so the manifest's
 * launch activity must be that class.
 */
package com.talsavel.mmcalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as a launcher does, from the manifest's launch intent, and presses keys and menu items by label. */
class LaunchedApp {
	final MainActivity activity;

	LaunchedApp() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Window focus is delivered before any press, so work the activity does on focus (the key
		// sizes MainActivityTest checks) has already run.
		activity = (MainActivity) Robolectric.buildActivity(launched, intent).setup().windowFocusChanged(true).get();
		ShadowLooper.idleMainLooper();
	}

	/** Presses each space-separated key label or menu title in turn. */
	LaunchedApp press(String labels) {
		// The split is on single spaces, so two spaces in a row hand pressOne an empty label.
		for (String label : labels.split(" ")) {
			pressOne(label);
			ShadowLooper.idleMainLooper();
		}
		return this;
	}

	/**
	 * Buttons that are direct children of main_layout are tried first, so a key wins over a menu
	 * item with the same title. The menu is rebuilt on a fresh RoboMenu for each call, and the
	 * first title match is selected.
	 */
	private void pressOne(String label) {
		ViewGroup keys = activity.findViewById(R.id.main_layout);
		for (int i = 0; i < keys.getChildCount(); i++) {
			View key = keys.getChildAt(i);
			if (key instanceof Button && ((Button) key).getText().toString().equals(label)) {
				key.performClick();
				return;
			}
		}
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(label)) {
				activity.onOptionsItemSelected(item);
				return;
			}
		}
		// A typo in a key sequence fails here rather than being skipped silently.
		throw new IllegalArgumentException("No key or menu item labelled " + label);
	}

	String display() {
		return ((TextView) activity.findViewById(R.id.textView_result)).getText().toString();
	}
}
