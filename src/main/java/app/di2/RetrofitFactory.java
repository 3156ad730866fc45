package app.di2;

import injection.c_2;
import injection.e_2;

/**
 * Provides ya.f_2 from AppModule.
 */
public final class RetrofitFactory implements c_2<ya.f_2> {
    private final AppModule module;

    public RetrofitFactory(AppModule module) {
        this.module = module;
    }

    public static RetrofitFactory create(AppModule module) {
        return new RetrofitFactory(module);
    }

    /**
     * Static entry; each call builds a new instance.
     */
    public static ya.f_2 provideRetrofit(AppModule module) {
        return e_2.e(module.provideRetrofit());
    }

    @Override
    public ya.f_2 get() {
        return provideRetrofit(module);
    }
}
