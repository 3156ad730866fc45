package app.di2;

import android.app.Application;
import android.content.Context;

import de.a_2;

import injection.c_2;
import injection.e_2;

/**
 * Provides Context by resolving the Application and passing it through AppModule on every get().
 */
public final class ContextFactory implements c_2<Context> {
    private final AppModule module;
    private final a_2<Application> applicationProvider;

    public ContextFactory(AppModule module, a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ContextFactory create(AppModule module, a_2<Application> applicationProvider) {
        return new ContextFactory(module, applicationProvider);
    }

    /**
     * The Application itself is returned as the Context.
     */
    public static Context provideContext(AppModule module, Application application) {
        return e_2.e(module.provideContext(application));
    }

    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }
}
