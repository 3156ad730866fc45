/*
 * Resolves the BookDao dependency by asking a DatabaseSource provider for an instance and passing
 * it through AppModule.provideBookDao, which returns that same object under the BookDao interface.
 * The static provideBookDao does this step for callers that already hold a DatabaseSource, and get
 * combines it with the provider lookup.
 */
package app.di2;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

import api.BookDao;
import storage.DatabaseSource;

public final class BookDaoFactory implements ScopedProvider<BookDao> {
    private final AppModule module;
    private final Provider<DatabaseSource> daoProvider;

    public BookDaoFactory(AppModule module, Provider<DatabaseSource> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static BookDaoFactory create(AppModule module, Provider<DatabaseSource> daoProvider) {
        return new BookDaoFactory(module, daoProvider);
    }

    public static BookDao provideBookDao(AppModule module, DatabaseSource dao) {
        return Preconditions.checkNotNullFromProvides(module.provideBookDao(dao));
    }

    @Override
    public BookDao get() {
        return provideBookDao(module, daoProvider.get());
    }
}
