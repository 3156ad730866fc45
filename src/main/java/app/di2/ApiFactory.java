/*
 * Supplies a BookLocalDataSource by pairing an AppModule with a provider of
 * BookLocalDataSourceImpl. Each get call pulls a value from that provider and hands it to
 * provideApi, which routes it through AppModule.provideApi and then through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di2;

import app.data.book.BookLocalDataSource;
import app.data.book.BookLocalDataSourceImpl;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

public final class ApiFactory implements ScopedProvider<BookLocalDataSource> {
    private final AppModule module;
    private final Provider<BookLocalDataSourceImpl> clientProvider;

    public ApiFactory(AppModule module, Provider<BookLocalDataSourceImpl> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ApiFactory create(AppModule module, Provider<BookLocalDataSourceImpl> clientProvider) {
        return new ApiFactory(module, clientProvider);
    }

    public static BookLocalDataSource provideApi(AppModule module, BookLocalDataSourceImpl client) {
        return Preconditions.checkNotNullFromProvides(module.provideApi(client));
    }

    @Override
    public BookLocalDataSource get() {
        // The provider is queried on every call, and nothing is cached in this class.
        return provideApi(module, clientProvider.get());
    }
}
