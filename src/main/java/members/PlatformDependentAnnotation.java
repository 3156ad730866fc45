package members;

import names.QualifiedName;

public final class PlatformDependentAnnotation {
    /**
     * Created once and shared. NonPlatformDependentFilter matches annotations against this name.
     */
    private static final QualifiedName PLATFORM_DEPENDENT_CLASS_ID = new QualifiedName("kotlin.internal.PlatformDependent");

    public static final QualifiedName getPlatformDependentClassId() {
        return PLATFORM_DEPENDENT_CLASS_ID;
    }
}
