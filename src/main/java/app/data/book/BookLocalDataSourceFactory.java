/*
 * Builds BookLocalDataSourceImpl instances for the injection graph from a database provider and a
 * settings-store provider. get() asks both providers for a value on every call and constructs a
 * new implementation from them, so this class keeps no instance of its own. newInstance lets code
 * that already holds the two values skip the providers.
 */
package app.data.book;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;

import javax.inject.Provider;

import injection.ScopedProvider;

import app.settings.SettingsStore;

public final class BookLocalDataSourceFactory implements ScopedProvider<BookLocalDataSourceImpl> {
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<SettingsStore> remoteSourceProvider;

    public BookLocalDataSourceFactory(Provider<AppDatabase> databaseProvider, Provider<SettingsStore> remoteSourceProvider) {
        this.databaseProvider = databaseProvider;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    public static BookLocalDataSourceFactory create(Provider<AppDatabase> databaseProvider, Provider<SettingsStore> remoteSourceProvider) {
        return new BookLocalDataSourceFactory(databaseProvider, remoteSourceProvider);
    }

    public static BookLocalDataSourceImpl newInstance(AppDatabase database, SettingsStore remoteSource) {
        return new BookLocalDataSourceImpl(database, remoteSource);
    }

    @Override
    public BookLocalDataSourceImpl get() {
        return newInstance(databaseProvider.get(), remoteSourceProvider.get());
    }
}
