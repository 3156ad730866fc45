package injector;

import injection.ScopedProvider;

import java.util.Map;

import providers.InjectionProvider;

public final class InjectorFactoriesProvider<T> implements ScopedProvider<MapFactory<T>> {

    /**
     * Each call returns a new MapFactory holding the class-keyed and string-keyed factory maps.
     */
    public static <T> MapFactory<T> create(
            Map<Class<?>, InjectionProvider<AndroidInjector.Factory<?>>> classKey,
            Map<String, InjectionProvider<AndroidInjector.Factory<?>>> stringKey) {
        return new MapFactory<T>(classKey, stringKey);
    }
}
