package app.di2;

import injection.c_2;
import injection.e_2;

/**
 * Provides the database file name from AppModule.
 */
public final class DbNameFactory implements c_2<String> {
    private final AppModule module;

    public DbNameFactory(AppModule module) {
        this.module = module;
    }

    public static DbNameFactory create(AppModule module) {
        return new DbNameFactory(module);
    }

    /**
     * Static entry; the same constant name every call.
     */
    public static String provideDbName(AppModule module) {
        return e_2.e(module.provideDbName());
    }

    @Override
    public String get() {
        return provideDbName(module);
    }
}
