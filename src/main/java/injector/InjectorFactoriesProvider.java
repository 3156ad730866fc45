/*
 * Static factory that places two maps of injector-factory providers, one keyed by class and one by
 * string, in a new MapFactory.
 */
package injector;


import java.util.Map;

import javax.inject.Provider;

public final class InjectorFactoriesProvider<T> {

    public static <T> MapFactory<T> create(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> classKey,
            Map<String, Provider<AndroidInjector.Factory<?>>> stringKey) {
        return new MapFactory<T>(classKey, stringKey);
    }
}
