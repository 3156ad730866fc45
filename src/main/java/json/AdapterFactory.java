package json;

import app.reflect.TypeToken;

/**
 * Creates type adapters for set of related types.
 */
public interface AdapterFactory {
  /**
   * Returns a type adapter for {@code type}.
   */
  <T> ValueAdapter<T> create(JsonParser jsonParser, TypeToken<T> type);
}
