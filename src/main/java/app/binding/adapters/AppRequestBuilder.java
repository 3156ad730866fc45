package app.binding.adapters;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Narrows the return type of each chained builder method so calls keep returning this class. Every
 * override only delegates and casts. A superclass method without a matching override here returns
 * the base type and breaks the chain's typing.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private: AppRequestManager.as creates these and passes its own manager and context.
     */
    AppRequestBuilder(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> e(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.e(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(e3.j_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(l3.o_2 downsamleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.g(downsamleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(int value) {
        return (AppRequestBuilder<TranscodeType>) super.h(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> t0(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.t0(model);
    }

    /**
     * The String overload needs its own override so load("...") returns this type directly.
     */
    @Override
    public AppRequestBuilder<TranscodeType> load(String model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> M() {
        return (AppRequestBuilder<TranscodeType>) super.M();
    }

    @Override
    public AppRequestBuilder<TranscodeType> N() {
        return (AppRequestBuilder<TranscodeType>) super.N();
    }

    @Override
    public AppRequestBuilder<TranscodeType> O() {
        return (AppRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    public AppRequestBuilder<TranscodeType> R(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.R(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> S(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.S(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> T(com.bumptech.glide.g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.T(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> X(b3.g_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.X(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y(b3.f_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.Y(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Z(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.Z(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a0(boolean allowHardwareConfig) {
        return (AppRequestBuilder<TranscodeType>) super.a0(allowHardwareConfig);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b0(b3.l_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.b0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f0(boolean isModelSet) {
        return (AppRequestBuilder<TranscodeType>) super.f0(isModelSet);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g0(u3.e_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.g0(requestListener);
    }


    /**
     * Options arriving here may be of the base type; only the return value is narrowed.
     */
    @Override
    public AppRequestBuilder<TranscodeType> a(u3.a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }


    /**
     * Returns the result of c() typed as this builder, so callers get a copy they can configure
     * separately.
     */
    public AppRequestBuilder<TranscodeType> copyBuilder() {
        return (AppRequestBuilder<TranscodeType>) (super.c());
    }


}
