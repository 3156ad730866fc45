/*
 * Each get() asks the provider for a SessionModel and builds a new DatabaseSource around it, which
 * also builds a new Retrofit client. Nothing is cached here, so a caller that needs a single
 * instance must keep it.
 */
package storage;

import javax.inject.Provider;

import injection.ScopedProvider;

/**
 * Builds the catalogue client from the session model on every get().
 */
public final class DatabaseSourceFactory implements ScopedProvider<DatabaseSource> {
    private final Provider<SessionModel> sessionModelProvider;

    public DatabaseSourceFactory(Provider<SessionModel> sessionModelProvider) {
        this.sessionModelProvider = sessionModelProvider;
    }

    public static DatabaseSourceFactory create(Provider<SessionModel> sessionModelProvider) {
        return new DatabaseSourceFactory(sessionModelProvider);
    }

    @Override
    public DatabaseSource get() {
        return new DatabaseSource(sessionModelProvider.get());
    }
}
