package app.binding.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import r3.h_2;

public class AppRequestManager extends RequestManager {

    /**
     * Keeps every stored options object an AppRequestOptions. Other types are merged into a fresh
     * instance, so later casts on them succeed.
     */
    @Override
    protected void u(u3.f_2 options) {
        if (options instanceof AppRequestOptions) {
            super.u(options);
        } else {
            super.u(new AppRequestOptions().a(options));
        }
    }

    public AppRequestManager(Glide glide,
                      h_2 lifecycle,
                      r3.m_2 treeNode,
                      Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    public  AppRequestBuilder<Drawable> k() {
        return (AppRequestBuilder<Drawable>) super.k();
    }

    public  AppRequestBuilder<Drawable> loadString(String string) {
        return (AppRequestBuilder<Drawable>) super.p(string);
    }

    /**
     * The casts in k, j and loadString hold only if the superclass creates its builders through
     * this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(b, this, resourceClass, c);
    }

    @Override
    public  AppRequestBuilder<Bitmap> j() {
        return (AppRequestBuilder<Bitmap>) super.j();
    }


}
