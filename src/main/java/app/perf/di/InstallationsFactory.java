/*
 * Provides the ConfigStore that PerfModule holds in its installations field. Each get() reads it
 * through the static proxy and the module's getter and passes it through
 * ProvisionChecks.requireNonNull, so the module's constructor argument is its only source.
 */
package app.perf.di;

import config.ConfigStore;

import injection.ProvisionChecks;
import injection.ScopedProvider;

public final class InstallationsFactory implements ScopedProvider<ConfigStore> {
    private final PerfModule module;

    public InstallationsFactory(PerfModule module) {
        this.module = module;
    }

    public static InstallationsFactory create(PerfModule module) {
        return new InstallationsFactory(module);
    }

    public static ConfigStore proxyProvideInstallations(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.getInstallations(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigStore get() {
        return proxyProvideInstallations(module);
    }
}
