/*
 * Supplies RemoteConfigManager to the injection graph. get() calls the static proxy, which asks
 * the module for RemoteConfigManager.getInstance() each time and passes it through
 * ProvisionChecks.requireNonNull. This factory holds only the module reference and caches nothing.
 */
package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;

import injection.ProvisionChecks;
import injection.ScopedProvider;

public final class RemoteConfigManagerFactory implements ScopedProvider<RemoteConfigManager> {
    private final PerfModule module;

    public RemoteConfigManagerFactory(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create(PerfModule module) {
        return new RemoteConfigManagerFactory(module);
    }

    public static RemoteConfigManager proxyProvideRemoteConfigManager(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.provideRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return proxyProvideRemoteConfigManager(module);
    }
}
