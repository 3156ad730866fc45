package app.di2;

import de.a_2;

import injection.c_2;
import injection.e_2;

import storage.BookDao;
import storage.DatabaseSource;

/**
 * Provides BookDao by resolving a DatabaseSource on every get() and passing it through AppModule.
 */
public final class BookDaoFactory implements c_2<BookDao> {
    private final AppModule module;
    private final a_2<DatabaseSource> daoProvider;

    public BookDaoFactory(AppModule module, a_2<DatabaseSource> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static BookDaoFactory create(AppModule module, a_2<DatabaseSource> daoProvider) {
        return new BookDaoFactory(module, daoProvider);
    }

    /**
     * Static entry usable without a factory instance.
     */
    public static BookDao provideBookDao(AppModule module, DatabaseSource dao) {
        return e_2.e(module.provideBookDao(dao));
    }

    @Override
    public BookDao get() {
        return provideBookDao(module, daoProvider.get());
    }
}
