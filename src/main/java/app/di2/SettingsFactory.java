package app.di2;

import app.data.DataManager;
import app.data.DataSource;

import de.a_2;

import injection.c_2;
import injection.e_2;

/**
 * Provides DataSource backed by DataManager, resolved from its provider on every get().
 */
public final class SettingsFactory implements c_2<DataSource> {
    private final AppModule module;
    private final a_2<DataManager> settingsStoreProvider;

    public SettingsFactory(AppModule module, a_2<DataManager> settingsStoreProvider) {
        this.module = module;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    public static SettingsFactory create(AppModule module, a_2<DataManager> settingsStoreProvider) {
        return new SettingsFactory(module, settingsStoreProvider);
    }

    /**
     * Static entry usable without a factory instance.
     */
    public static DataSource provideSettings(AppModule module, DataManager settingsStore) {
        return e_2.e(module.provideSettings(settingsStore));
    }

    @Override
    public DataSource get() {
        return provideSettings(module, settingsStoreProvider.get());
    }
}
