package app.di2;

import de.a_2;

import injection.c_2;
import injection.e_2;

import app.settings.SettingsStore;

import storage.SessionModel;

/**
 * Provides the user session; the prefs provider is resolved on every get().
 */
public final class SessionFactory implements c_2<SessionModel.UserSession> {
    private final AppModule module;
    private final a_2<SettingsStore> prefsProvider;

    public SessionFactory(AppModule module, a_2<SettingsStore> prefsProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
    }

    public static SessionFactory create(AppModule module, a_2<SettingsStore> prefsProvider) {
        return new SessionFactory(module, prefsProvider);
    }

    /**
     * Each call returns a new session object.
     */
    public static SessionModel.UserSession provideSession(AppModule module, SettingsStore prefs) {
        return e_2.e(module.provideSession(prefs));
    }

    @Override
    public SessionModel.UserSession get() {
        return provideSession(module, prefsProvider.get());
    }
}
