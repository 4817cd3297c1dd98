// Stand-in for the ad SDK's AdView (com.google.ads): a plain placeholder banner with a word on it. It loads no ads and
// reaches no network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public void loadAd(AdRequest adRequest) {
		// No ad service here: the placeholder stays as it is.
	}

	public void destroy() {
		// Nothing was loaded, so nothing is released.
	}
}
