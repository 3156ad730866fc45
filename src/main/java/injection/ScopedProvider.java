package injection;

import javax.inject.Provider;

/**
 * Adds no methods over Provider; it only tags providers as scoped.
 */
public interface ScopedProvider<T> extends Provider<T> {
}
