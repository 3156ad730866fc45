/*
 * Supplies SessionManager to the injection graph. get() delegates to the static proxy, which calls
 * PerfModule.provideSessionManager, itself returning SessionManager.getInstance(), and passes the
 * value through ProvisionChecks.requireNonNull.
 */
package app.perf.di;

import com.google.firebase.perf.session.SessionManager;

import injection.ProvisionChecks;
import injection.ScopedProvider;

public final class SessionManagerFactory implements ScopedProvider<SessionManager> {
    private final PerfModule module;

    public SessionManagerFactory(PerfModule module) {
        this.module = module;
    }

    public static SessionManagerFactory create(PerfModule module) {
        return new SessionManagerFactory(module);
    }

    public static SessionManager proxyProvideSessionManager(PerfModule instance) {
        return ProvisionChecks.requireNonNull(instance.provideSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionManager get() {
        return proxyProvideSessionManager(module);
    }
}
