/*
 * A Glide RequestManager that hands out AppRequestBuilder instead of the plain builder, and stores
 * its default options as AppRequestOptions. The typed helpers asDrawable, asBitmap and loadString
 * cast results that the superclass builds, and those results come from the overridden as.
 */
package app.binding.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    /**
     * Options that are not already AppRequestOptions are copied into a new one through apply. Both
     * branches therefore store an AppRequestOptions.
     */
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }

    public AppRequestManager(Glide glide,
                      Lifecycle lifecycle,
                      RequestManagerTreeNode treeNode,
                      Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    public  AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Same as load(String) on the superclass, but typed as a Drawable builder. The name differs,
     * so it adds a method instead of overriding load.
     */
    public  AppRequestBuilder<Drawable> loadString(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * The casts in asDrawable, asBitmap and loadString hold only if the superclass creates its
     * builders through this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public  AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }


}
