package json;

import app.reflect.TypeToken;

import com.google.gson.Gson;

/**
 * Creates type adapters for set of related types.
 */
public interface AdapterFactory {
  /**
   * Returns a type adapter for {@code type}.
   */
  <T> ValueAdapter<T> create(Gson gson, TypeToken<T> type);
}
