package app.di2;

import android.content.Context;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;

import de.a_2;

import injection.c_2;
import injection.e_2;

/**
 * Provides AppDatabase; name and context are resolved from their providers on every get().
 */
public final class AppDatabaseFactory implements c_2<AppDatabase> {
    private final AppModule module;
    private final a_2<String> nameProvider;
    private final a_2<Context> contextProvider;

    public AppDatabaseFactory(AppModule module, a_2<String> nameProvider, a_2<Context> contextProvider) {
        this.module = module;
        this.nameProvider = nameProvider;
        this.contextProvider = contextProvider;
    }

    public static AppDatabaseFactory create(AppModule module, a_2<String> nameProvider, a_2<Context> contextProvider) {
        return new AppDatabaseFactory(module, nameProvider, contextProvider);
    }

    /**
     * Each call runs the full build with all migrations, so callers should hold one result.
     */
    public static AppDatabase provideAppDatabase(AppModule module, String name, Context context) {
        return e_2.e(module.buildAppDatabase(name, context));
    }

    @Override
    public AppDatabase get() {
        return provideAppDatabase(module, nameProvider.get(), contextProvider.get());
    }
}
