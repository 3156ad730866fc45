/*
 * Supplies the value returned by PerfModule.provideConfigResolver to the injection graph. get()
 * delegates to the static proxy, which calls the module on every request and passes the result
 * through ProvisionChecks.requireNonNull with a message, so nothing is cached here.
 */
package app.perf.di;

import injection.ProvisionChecks;
import injection.ScopedProvider;

public final class ConfigResolverFactory implements ScopedProvider<com.google.firebase.perf.config.a_2> {
    private final PerfModule module;

    public ConfigResolverFactory(PerfModule module) {
        this.module = module;
    }

    public static ConfigResolverFactory create(PerfModule module) {
        return new ConfigResolverFactory(module);
    }

    public static com.google.firebase.perf.config.a_2 proxyProvideConfigResolver(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.provideConfigResolver(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.perf.config.a_2 get() {
        return proxyProvideConfigResolver(module);
    }
}
