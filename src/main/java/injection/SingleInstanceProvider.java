/*
 * Caches the first value returned by a delegate provider and returns it on every later get, using
 * double-checked locking on volatile fields. provide returns a SingleInstanceProvider unchanged
 * rather than wrapping it again.
 */
package injection;

import javax.inject.Provider;

/**
 * Memoizes the instance returned by a delegate provider.
 */
public final class SingleInstanceProvider<T> implements Provider<T> {

  /**
   * A private sentinel, rather than null, marks the empty cache, so a delegate that returns null
   * is still cached.
   */
  private static final Object UNINITIALIZED = new Object();

  public static <P extends Provider<T>, T> Provider<T> provide(P delegate) {
    Preconditions.checkNotNull(delegate);
    if (delegate instanceof SingleInstanceProvider) {
      // avoid double wrapping
      return delegate;
    }
    return new SingleInstanceProvider<>(delegate);
  }

  private volatile Object instance = UNINITIALIZED;

  private volatile Provider<T> delegate;

  private SingleInstanceProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // The field is read again inside the lock because another thread may have filled the cache
        // while this one waited.
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // The delegate call may have re-entered get on this thread and cached a value already.
          // In that case the new value must be the same object, or checkRecursion throws.
          instance = checkRecursion(instance, result);

          // the delegate is no longer used once the instance is cached
          delegate = null;
        }
      }
    }
    return (T) result;
  }


  public static Object checkRecursion(Object oldInstance, Object instance) {
    boolean isOldInstanceInitialized = oldInstance != UNINITIALIZED;

    if (isOldInstanceInitialized && oldInstance != instance) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
              + "different results: " + oldInstance + " & " + instance + ". "
              + "This is likely due to a circular dependency.");
    }
    return instance;
  }
}
