package app.binding.adapters;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideHolder {

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);

    }
}
