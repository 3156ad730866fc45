/*
 * Provides the DependencySource<InstallationsApi> stored in PerfModule's sessionProvider field.
 * get() reads it on every call through the static proxy and the module's getter and passes it
 * through ProvisionChecks.requireNonNull, so the value comes from the module's constructor.
 */
package app.perf.di;

import deps.DependencySource;

import injection.ProvisionChecks;
import injection.ScopedProvider;

import installations.InstallationsApi;

public final class SessionProviderFactory implements ScopedProvider<DependencySource<InstallationsApi>> {
    private final PerfModule module;

    public SessionProviderFactory(PerfModule module) {
        this.module = module;
    }

    public static SessionProviderFactory create(PerfModule module) {
        return new SessionProviderFactory(module);
    }

    public static DependencySource<InstallationsApi> proxyProvideSessionProvider(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.getSessionProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DependencySource<InstallationsApi> get() {
        return proxyProvideSessionProvider(module);
    }
}
