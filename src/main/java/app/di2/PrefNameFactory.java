package app.di2;

import injection.c_2;
import injection.e_2;

/**
 * Provides the preferences file name from AppModule.
 */
public final class PrefNameFactory implements c_2<String> {
    private final AppModule module;

    public PrefNameFactory(AppModule module) {
        this.module = module;
    }

    public static PrefNameFactory create(AppModule module) {
        return new PrefNameFactory(module);
    }

    /**
     * Static entry; the same constant name every call.
     */
    public static String providePrefName(AppModule module) {
        return e_2.e(module.providePrefName());
    }

    @Override
    public String get() {
        return providePrefName(module);
    }
}
