/*
 * Supplies the SettingsStore dependency. get takes a SettingsPrefs from its provider and passes it
 * to AppModule.providePrefs, which returns that same object typed as SettingsStore. The static
 * providePrefs does the module call and Preconditions.checkNotNullFromProvides, so the settings
 * implementation is whatever the SettingsPrefs provider given to create returns.
 */
package app.di2;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

import app.settings.SettingsPrefs;
import app.settings.SettingsStore;

public final class PrefsFactory implements ScopedProvider<SettingsStore> {
    private final AppModule module;
    private final Provider<SettingsPrefs> storeProvider;

    public PrefsFactory(AppModule module, Provider<SettingsPrefs> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    public static PrefsFactory create(AppModule module, Provider<SettingsPrefs> storeProvider) {
        return new PrefsFactory(module, storeProvider);
    }

    public static SettingsStore providePrefs(AppModule module, SettingsPrefs prefs) {
        return Preconditions.checkNotNullFromProvides(module.providePrefs(prefs));
    }

    @Override
    public SettingsStore get() {
        return providePrefs(module, storeProvider.get());
    }
}
