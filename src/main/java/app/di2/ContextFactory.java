/*
 * Supplies the injected Context by taking the Application from its provider and letting
 * AppModule.provideContext return it. Every consumer of this Context therefore receives the
 * application object, not an activity. get performs the provider lookup, and the static
 * provideContext performs the module call and passes the result through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

public final class ContextFactory implements ScopedProvider<Context> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public ContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new ContextFactory(module, applicationProvider);
    }

    public static Context provideContext(AppModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideContext(application));
    }

    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }
}
