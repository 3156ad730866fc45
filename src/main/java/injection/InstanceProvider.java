/*
 * Wraps an existing object as a provider whose get returns that same object on every call. of
 * refuses null, while the private NULL_INSTANCE_PROVIDER holds null.
 */
package injection;

import injection.ScopedProvider;

/**
 * Provider that returns an instance which already exists.
 */
public final class InstanceProvider<T> implements ScopedProvider<T> {

  private static final InstanceProvider<Object> NULL_INSTANCE_PROVIDER = new InstanceProvider<>(null);

  public static <T> ScopedProvider<T> of(T instance) {
    return new InstanceProvider<>(Preconditions.checkInstanceNotNull(instance, "instance cannot be null"));
  }

  private final T instance;

  private InstanceProvider (T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }
}
