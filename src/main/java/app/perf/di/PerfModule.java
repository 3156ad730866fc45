/*
 * Holds the app instance, the config store and two dependency sources passed to its constructor,
 * and exposes them through package-private methods that the factories in this package call. The
 * provide methods do not use those fields. They return RemoteConfigManager.getInstance(),
 * SessionManager.getInstance() and the static g() on a_2, looked up again on each call. No method
 * here checks for null; the factories pass each result through ProvisionChecks.requireNonNull.
 */
package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.ConfigStore;
import core.AppInstance;
import deps.DependencySource;
import installations.InstallationsApi;

public class PerfModule {

    private final AppInstance firebaseApp;

    private final ConfigStore installations;

    private final DependencySource<com.google.firebase.remoteconfig.c_2> remoteConfigProvider;

    private final DependencySource<InstallationsApi> sessionProvider;

    public PerfModule(AppInstance firebaseApp, ConfigStore installations,
                      DependencySource<com.google.firebase.remoteconfig.c_2> remoteConfigProvider, DependencySource<InstallationsApi> sessionProvider) {
        this.firebaseApp = firebaseApp;
        this.installations = installations;
        this.remoteConfigProvider = remoteConfigProvider;
        this.sessionProvider = sessionProvider;
    }

    com.google.firebase.perf.config.a_2 provideConfigResolver() {
        return com.google.firebase.perf.config.a_2.g();
    }

    AppInstance getFirebaseApp() {
        return firebaseApp;
    }

    ConfigStore getInstallations() {
        return installations;
    }

    DependencySource<com.google.firebase.remoteconfig.c_2> getRemoteConfigProvider() {
        return remoteConfigProvider;
    }

    RemoteConfigManager provideRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager provideSessionManager() {
        return SessionManager.getInstance();
    }

    DependencySource<InstallationsApi> getSessionProvider() {
        return sessionProvider;
    }
}
