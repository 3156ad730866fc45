package injection;

/**
 * Null checks used by the generated factories, member injectors and components.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }

    /**
     * The message is built only on failure: errorMessageTemplate holds one %s for the argument.
     */
    public static <T> T checkNotNullWithFormat(T reference, String errorMessageTemplate, Object errorMessageArg) {
        if (reference == null) {
            String argString = errorMessageArg instanceof Class
                    ? ((Class<?>) errorMessageArg).getCanonicalName() : String.valueOf(errorMessageArg);
            throw new NullPointerException(String.format(errorMessageTemplate, argString));
        }
        return reference;
    }

    /** For the value a module's provide method returned. */
    public static <T> T checkNotNullFromProvides(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }

    public static <T> T checkInstanceNotNull(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }

    /** A component builder refuses to build until each required module or instance was set. */
    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
