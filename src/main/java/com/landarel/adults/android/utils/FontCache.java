/*
 * Caches typefaces from the app assets by file name, so each font is created only once. A failed
 * load returns null and is not cached, so it is tried again on the next call.
 */
package com.landarel.adults.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
	private static Hashtable<String, Typeface> font = 
			new Hashtable<String, Typeface>();
	
	public static Typeface getTypeface(String fontname, Context context) {
		Typeface tf = font.get(fontname);
		if(tf == null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), fontname);
			}catch(Exception e) {
				return null;
			}
			font.put(fontname, tf);
		}
		return tf;
	}
	
	
}
