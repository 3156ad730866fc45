package app.di2;

import app.data.book.BookLocalDataSource;
import app.data.book.BookLocalDataSourceImpl;

import de.a_2;

import injection.c_2;
import injection.e_2;

/**
 * Provides BookLocalDataSource backed by BookLocalDataSourceImpl, resolved on every get().
 */
public final class ApiFactory implements c_2<BookLocalDataSource> {
    private final AppModule module;
    private final a_2<BookLocalDataSourceImpl> clientProvider;

    public ApiFactory(AppModule module, a_2<BookLocalDataSourceImpl> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static ApiFactory create(AppModule module, a_2<BookLocalDataSourceImpl> clientProvider) {
        return new ApiFactory(module, clientProvider);
    }

    /**
     * Static entry usable without a factory instance.
     */
    public static BookLocalDataSource provideApi(AppModule module, BookLocalDataSourceImpl client) {
        return e_2.e(module.provideApi(client));
    }

    @Override
    public BookLocalDataSource get() {
        return provideApi(module, clientProvider.get());
    }
}
