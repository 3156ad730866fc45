/*
 * Builds the app's Room database on demand from an AppModule, a provider for the database file
 * name and a provider for the Context. get reads the name first and then the context, and passes
 * both to provideAppDatabase, which delegates to AppModule.buildAppDatabase and wraps the result
 * in Preconditions.checkNotNullFromProvides.
 */
package app.di2;

import android.content.Context;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;

import javax.inject.Provider;

import injection.ScopedProvider;
import injection.Preconditions;

public final class AppDatabaseFactory implements ScopedProvider<AppDatabase> {
    private final AppModule module;
    private final Provider<String> nameProvider;
    private final Provider<Context> contextProvider;

    public AppDatabaseFactory(AppModule module, Provider<String> nameProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.nameProvider = nameProvider;
        this.contextProvider = contextProvider;
    }

    public static AppDatabaseFactory create(AppModule module, Provider<String> nameProvider, Provider<Context> contextProvider) {
        return new AppDatabaseFactory(module, nameProvider, contextProvider);
    }

    public static AppDatabase provideAppDatabase(AppModule module, String name, Context context) {
        return Preconditions.checkNotNullFromProvides(module.buildAppDatabase(name, context));
    }

    @Override
    public AppDatabase get() {
        // Nothing is cached here, so every get call asks the module to build another database
        // instance through Room's builder.
        return provideAppDatabase(module, nameProvider.get(), contextProvider.get());
    }
}
