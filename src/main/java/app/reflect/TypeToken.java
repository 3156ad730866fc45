package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A {@link Type} with generics information. A a captured parameterized type can be obtained from:
 * <pre>  {@code
 *   TypeToken<List<String>> t = new TypeToken<List<String>>() {};
 * }</pre>
 * This class can also be used to represent a raw type:
 * <pre>  {@code
 *   TypeToken<Foo> t = TypeToken.of(Foo.class);
 * }</pre>
 */
public class TypeToken<T> {
    final Type type;

    final Class<? super T> rawType;

    /**
     * Computed once. The type never changes after construction.
     */
    final int cachedHash;

    /**
     * Constructs a new type literal. Derives represented class from type parameter.
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     */
    protected TypeToken() {
        // getClass() is the anonymous subclass, whose generic superclass carries the type
        // argument.
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.cachedHash = type.hashCode();
    }

    /**
     * Returns the type from super class's type parameter in {@link Types#canonicalize(Type)
     * canonical form}.
     */
    static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Thrown when the subclass extends TypeToken without a type argument.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is used. Canonicalizing it lets equals and hashCode compare
        // by structure.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /** Returns the raw (non-generic) type for this type. */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /** Gets underlying {@code Type} instance. */
    public final Type getType() {
        return type;
    }

    /**
     * Equality depends only on the type, so tokens from different subclasses for the same type are
     * equal.
     */
    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken<?>
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }


    /** Constructs a type literal. */
    TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    /** Returns type literal for {@code type}. */
    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<T>(type);
    }

    /** Returns type literal for {@code type}. */
    public static TypeToken<?> ofType(Type type) {
        // The element type is not known statically, so a wildcard token is returned.
        return new TypeToken<Object>(type);
    }
}
