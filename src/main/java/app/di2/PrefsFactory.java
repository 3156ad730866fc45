package app.di2;

import de.a_2;

import injection.c_2;
import injection.e_2;

import app.settings.SettingsPrefs;
import app.settings.SettingsStore;

/**
 * Provides SettingsStore backed by SettingsPrefs, resolved from its provider on every get().
 */
public final class PrefsFactory implements c_2<SettingsStore> {
    private final AppModule module;
    private final a_2<SettingsPrefs> storeProvider;

    public PrefsFactory(AppModule module, a_2<SettingsPrefs> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    public static PrefsFactory create(AppModule module, a_2<SettingsPrefs> storeProvider) {
        return new PrefsFactory(module, storeProvider);
    }

    /**
     * Static entry usable without a factory instance.
     */
    public static SettingsStore providePrefs(AppModule module, SettingsPrefs prefs) {
        return e_2.e(module.providePrefs(prefs));
    }

    @Override
    public SettingsStore get() {
        return providePrefs(module, storeProvider.get());
    }
}
