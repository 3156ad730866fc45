package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter that reads and writes Java objects to/from JSON.
 */
public abstract class ValueAdapter<T> {

    /**
     * Reads one JSON value (an array, object, string, number, boolean or null) and converts it to
     * a Java object. Returns the converted object.
     *
     * @return the converted Java object. May be null.
     */
    public abstract T read(JsonReader in) throws IOException;

    /**
     * Converts {@code value} to a JSON document.
     *
     * @param value the Java object to convert.
     */
    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * Converts {@code value} to a JSON document and returns a {@code JsonElement} of the written
     * value.
     *
     * @param value the Java object to convert.
     * @throws JsonIOException if writing the value fails
     */
    public final JsonElement toJsonTree(T value) {
        // Writes into an in-memory tree. An IOException is rethrown as JsonIOException.
        try {
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /**
     * Wraps this adapter so that null values are written and read as JSON null
     * without calling this adapter.
     */
    public final ValueAdapter<T> nullSafe() {
        return new ValueAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    // Null is written here, so the wrapped adapter never receives a null value.
                    out.nullValue();
                } else {
                    ValueAdapter.this.write(out, value);
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed so the reader moves past it, because peek
                    // alone does not advance.
                    reader.nextNull();
                    return null;
                }
                return ValueAdapter.this.read(reader);
            }
        };
    }
}
