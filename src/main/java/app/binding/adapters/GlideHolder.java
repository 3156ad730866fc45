/*
 * Returns Glide's manager for the context cast to AppRequestManager, throwing ClassCastException
 * otherwise.
 */
package app.binding.adapters;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHolder {

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) Glide.with(context);

    }
}
