/*
 * Supplies the preference file name by calling AppModule.providePrefName on each get. This class
 * and DbNameFactory both provide String, so a Provider<String> alone does not say which of the two
 * constants it yields.
 */
package app.di2;

import injection.ScopedProvider;
import injection.Preconditions;

public final class PrefNameFactory implements ScopedProvider<String> {
    private final AppModule module;

    public PrefNameFactory(AppModule module) {
        this.module = module;
    }

    public static PrefNameFactory create(AppModule module) {
        return new PrefNameFactory(module);
    }

    public static String providePrefName(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.providePrefName());
    }

    @Override
    public String get() {
        return providePrefName(module);
    }
}
