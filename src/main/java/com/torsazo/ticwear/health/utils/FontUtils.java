/*
 * Caches three DIN typefaces, loaded from the app's assets, in static fields and applies one of
 * them to a group of text views chosen by a numeric style code. applyFont fills the cache first,
 * so pickTypeface only reads fields that have already been loaded.
 */
package com.torsazo.ticwear.health.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.torsazo.android.common.utils.TypefaceUtils;

public class FontUtils {

	private static Typeface regularFont;
	private static Typeface boldFont;
	private static Typeface mediumFont;

	/**
	 * Each font is loaded only while its field is still null, so normally once per process; a null
	 * result is tried again on the next call.
	 */
	private static void loadFonts(Context context) {
		if (regularFont == null) {
			regularFont = TypefaceUtils.getTypeface(context.getAssets(), "fonts/DIN-Regular.otf");
		}
		if (boldFont == null) {
			boldFont = TypefaceUtils.getTypeface(context.getAssets(), "fonts/DIN-Bold.otf");
		}
		if (mediumFont == null) {
			mediumFont = TypefaceUtils.getTypeface(context.getAssets(), "fonts/DIN-Medium.otf");
		}
	}

	public static void applyFont(Context context, TextView[] textViews, int style) {
		loadFonts(context);
		// Every view in the array gets the same typeface; a null array throws here.
		for (TextView textView : textViews) {
			textView.setTypeface(pickTypeface(style));
		}
	}

	// 0 selects bold, 1 medium, anything else regular
	private static Typeface pickTypeface(int style) {
		switch (style) {
			case 0:
				return boldFont;
			case 1:
				return mediumFont;
		}
		return regularFont;
	}

}
