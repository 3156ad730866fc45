/*
 * Supplies the database file name by calling AppModule.provideDbName on each get. That method
 * returns a constant, so every call yields the same name string.
 */
package app.di2;

import injection.ScopedProvider;
import injection.Preconditions;

public final class DbNameFactory implements ScopedProvider<String> {
    private final AppModule module;

    public DbNameFactory(AppModule module) {
        this.module = module;
    }

    public static DbNameFactory create(AppModule module) {
        return new DbNameFactory(module);
    }

    public static String provideDbName(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDbName());
    }

    @Override
    public String get() {
        return provideDbName(module);
    }
}
