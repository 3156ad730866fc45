/*
 * Provides the DependencySource of c_2 that PerfModule was built with. get() reads it on every
 * call through the static proxy and the module's getter and passes it through
 * ProvisionChecks.requireNonNull, so the value comes from the module's constructor and is not
 * cached here.
 */
package app.perf.di;

import deps.DependencySource;

import injection.ProvisionChecks;
import injection.ScopedProvider;

public final class RemoteConfigProviderFactory implements ScopedProvider<DependencySource<com.google.firebase.remoteconfig.c_2>> {
    private final PerfModule module;

    public RemoteConfigProviderFactory(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigProviderFactory create(PerfModule module) {
        return new RemoteConfigProviderFactory(module);
    }

    public static DependencySource<com.google.firebase.remoteconfig.c_2> proxyProvideRemoteConfigProvider(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DependencySource<com.google.firebase.remoteconfig.c_2> get() {
        return proxyProvideRemoteConfigProvider(module);
    }
}
