/*
 * Injects dependencies into a T; its Factory builds such an injector for a given instance.
 */
package injector;

public interface AndroidInjector<T> {
    void inject(T instance);

    public interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }
}
