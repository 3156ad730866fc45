/*
 * Holds the qualified name kotlin.internal.PlatformDependent as one shared FqName, which
 * NonPlatformDependentFilter checks function annotations against.
 */
package members;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDependentAnnotation {
    private static final FqName PLATFORM_DEPENDENT_CLASS_ID = new FqName("kotlin.internal.PlatformDependent");

    public static final FqName getPlatformDependentClassId() {
        return PLATFORM_DEPENDENT_CLASS_ID;
    }
}
