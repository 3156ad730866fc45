package injection;

import provider.InjectionProvider;

/**
 * Adds no methods over InjectionProvider; it only tags providers as scoped.
 */
public interface ScopedProvider<T> extends InjectionProvider<T> {
}
