package app.binding.adapters;

import android.graphics.Bitmap;

import e3.j_2;

/**
 * Overrides each chained option method only to narrow its return type to this class, so chains
 * keep it without casts at call sites. An option method added to the superclass needs a matching
 * override here, or a chain through it falls back to the base type.
 */
public final class AppRequestOptions extends u3.f_2 {

    @Override
    public AppRequestOptions a0(boolean flag) {
        return (AppRequestOptions) super.a0(flag);
    }

    @Override
    public AppRequestOptions b0(b3.l_2<Bitmap> transformation) {
        return (AppRequestOptions) super.b0(transformation);
    }

    @Override
    public AppRequestOptions f0(boolean flag) {
        return (AppRequestOptions) super.f0(flag);
    }

    /**
     * AppRequestManager uses this to copy options of the base type into a new instance of this
     * class.
     */
    @Override
    public AppRequestOptions a(u3.a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * Overridden too, so copies keep this type and further chaining stays narrowed.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions e(Class<?> clazz) {
        return (AppRequestOptions) super.e(clazz);
    }

    @Override
    public AppRequestOptions f(j_2 strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public AppRequestOptions g(l3.o_2 downsampleStrategy) {
        return (AppRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public AppRequestOptions h(int value) {
        return (AppRequestOptions) super.h(value);
    }

    @Override
    public AppRequestOptions L() {
        return (AppRequestOptions) super.L();
    }

    @Override
    public AppRequestOptions M() {
        return (AppRequestOptions) super.M();
    }

    @Override
    public AppRequestOptions N() {
        return (AppRequestOptions) super.N();
    }

    @Override
    public AppRequestOptions O() {
        return (AppRequestOptions) super.O();
    }

    @Override
    public AppRequestOptions R(int width, int height) {
        return (AppRequestOptions) super.R(width, height);
    }

    @Override
    public AppRequestOptions S(int resourceId) {
        return (AppRequestOptions) super.S(resourceId);
    }

    @Override
    public AppRequestOptions T(com.bumptech.glide.g_2 priority) {
        return (AppRequestOptions) super.T(priority);
    }

    @Override
    public <Y> AppRequestOptions X(b3.g_2<Y> option, Y value) {
        return (AppRequestOptions) super.X(option, value);
    }

    @Override
    public AppRequestOptions Y(b3.f_2 key) {
        return (AppRequestOptions) super.Y(key);
    }

    @Override
    public AppRequestOptions Z(float sizeMultiplier) {
        return (AppRequestOptions) super.Z(sizeMultiplier);
    }


}
