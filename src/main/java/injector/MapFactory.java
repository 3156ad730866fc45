/*
 * Finds the subcomponent factory bound to an activity's or fragment's runtime class name, creates
 * an injector from it and injects the instance. The constructor merges the class-keyed and
 * string-keyed bindings into one map keyed by name. A missing binding makes maybeInject return
 * false and makes inject throw an IllegalArgumentException.
 */
package injector;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Injects an activity or fragment through the subcomponent factory bound to its exact class
 * name; the maps come from the component, keyed by class and by class name.
 */
public final class MapFactory<T> implements AndroidInjector<T> {
    /**
     * Class keys are turned into strings with Class.getName, the same form that maybeInject looks
     * up.
     */
    private final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactories;

    public MapFactory(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys,
                      Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithStringKeys) {
        injectorFactories = new HashMap<>(injectorFactoriesWithStringKeys);
        for (Map.Entry<Class<?>, Provider<AndroidInjector.Factory<?>>> entry : injectorFactoriesWithClassKeys.entrySet()) {
            // Because this put runs after the copy, a class-keyed entry replaces a string-keyed
            // entry with the same name.
            injectorFactories.put(entry.getKey().getName(), entry.getValue());
        }
    }

    /** Returns false when no factory is bound to the instance's class. */
    @SuppressWarnings("unchecked")
    public boolean maybeInject(T instance) {
        // The lookup uses the exact runtime class, so a subclass of a bound class finds no
        // factory.
        Provider<AndroidInjector.Factory<?>> factoryProvider = injectorFactories.get(instance.getClass().getName());
        if (factoryProvider == null) {
            return false;
        }
        AndroidInjector.Factory<T> factory = (AndroidInjector.Factory<T>) factoryProvider.get();
        try {
            AndroidInjector<T> injector = factory.create(instance);
            if (injector == null) {
                throw new NullPointerException(factory.getClass().getCanonicalName() + ".create(I) should not return null.");
            }
            injector.inject(instance);
            return true;
        } catch (ClassCastException e) {
            // A ClassCastException from create or inject means the bound factory does not accept
            // this instance's type.
            throw new IllegalStateException(String.format(
                    "%s does not implement AndroidInjector.Factory<%s>",
                    factory.getClass().getCanonicalName(), instance.getClass().getCanonicalName()), e);
        }
    }

    @Override
    public void inject(T instance) {
        if (!maybeInject(instance)) {
            throw new IllegalArgumentException("No injector factory bound for Class<"
                    + instance.getClass().getCanonicalName() + ">");
        }
    }
}
