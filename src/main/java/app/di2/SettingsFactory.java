/*
 * Supplies the DataSource dependency. get takes a DataManager from its provider and passes it to
 * AppModule.provideSettings, which returns that same manager typed as DataSource. The static
 * provideSettings runs the module call through Preconditions.checkNotNullFromProvides, so swapping
 * the DataSource implementation means changing the DataManager provider or that module method.
 */
package app.di2;

import app.data.DataManager;
import app.data.DataSource;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

public final class SettingsFactory implements ScopedProvider<DataSource> {
    private final AppModule module;
    private final Provider<DataManager> settingsStoreProvider;

    public SettingsFactory(AppModule module, Provider<DataManager> settingsStoreProvider) {
        this.module = module;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    public static SettingsFactory create(AppModule module, Provider<DataManager> settingsStoreProvider) {
        return new SettingsFactory(module, settingsStoreProvider);
    }

    public static DataSource provideSettings(AppModule module, DataManager settingsStore) {
        return Preconditions.checkNotNullFromProvides(module.provideSettings(settingsStore));
    }

    @Override
    public DataSource get() {
        return provideSettings(module, settingsStoreProvider.get());
    }
}
