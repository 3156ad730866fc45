/*
 * Loads each asset font path once and hands back the same Typeface afterward; the lock on the map
 * makes the check, load and insert a single step across threads.
 */
package app.binding.adapters;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public  class TypefaceCache {

	private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

	public static Typeface getTypeface(Context context, String fontPath) {
		synchronized (typefaceCache) {
			if (!typefaceCache.containsKey(fontPath)) {
				Typeface t = Typeface.createFromAsset(context.getAssets(),
						fontPath);
				typefaceCache.put(fontPath, t);
			}
			return typefaceCache.get(fontPath);
		}
	}

}
