/*
 * Calls AppModule.provideRetrofit on every get. That module method builds through a new
 * GsonBuilder, so each call yields a separate default-configured Gson instance.
 */
package app.di2;

import injection.ScopedProvider;
import injection.Preconditions;
import com.google.gson.Gson;

/**
 * Provides Gson from AppModule.
 */
public final class RetrofitFactory implements ScopedProvider<Gson> {
    private final AppModule module;

    public RetrofitFactory(AppModule module) {
        this.module = module;
    }

    public static RetrofitFactory create(AppModule module) {
        return new RetrofitFactory(module);
    }

    public static Gson provideRetrofit(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit());
    }

    @Override
    public Gson get() {
        return provideRetrofit(module);
    }
}
