/*
 * Hands out the AppInstance stored in PerfModule. get() goes through the static proxy, which reads
 * the module's getter and passes the value through ProvisionChecks.requireNonNull, so the value
 * comes from the module's constructor.
 */
package app.perf.di;

import core.AppInstance;

import injection.ProvisionChecks;
import injection.ScopedProvider;

public final class FirebaseAppFactory implements ScopedProvider<AppInstance> {
    private final PerfModule module;

    public FirebaseAppFactory(PerfModule module) {
        this.module = module;
    }

    public static FirebaseAppFactory create(PerfModule module) {
        return new FirebaseAppFactory(module);
    }

    public static AppInstance proxyProvideFirebaseApp(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.getFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppInstance get() {
        return proxyProvideFirebaseApp(module);
    }
}
