/*
 * Supplies the UserSession dependency. get pulls a SettingsStore from its provider and hands it,
 * with the module, to provideSession, which calls AppModule.provideSession. That module method
 * builds a new session from 0 and an empty string, so each get yields a separate session with
 * those fixed values, and the fetched store does not change the result.
 */
package app.di2;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

import app.settings.SettingsStore;

import storage.SessionModel;

public final class SessionFactory implements ScopedProvider<SessionModel.UserSession> {
    private final AppModule module;
    private final Provider<SettingsStore> prefsProvider;

    public SessionFactory(AppModule module, Provider<SettingsStore> prefsProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
    }

    public static SessionFactory create(AppModule module, Provider<SettingsStore> prefsProvider) {
        return new SessionFactory(module, prefsProvider);
    }

    public static SessionModel.UserSession provideSession(AppModule module, SettingsStore prefs) {
        return Preconditions.checkNotNullFromProvides(module.provideSession(prefs));
    }

    @Override
    public SessionModel.UserSession get() {
        return provideSession(module, prefsProvider.get());
    }
}
