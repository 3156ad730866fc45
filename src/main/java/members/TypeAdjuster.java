/*
 * Lets a caller rewrite the type computed for a class id before it is used; IdentityTypeAdjuster
 * is the singleton that leaves the type unchanged.
 */
package members;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public interface TypeAdjuster {
    SimpleType adjustType(ClassId classId, SimpleType computedType);

    public static final class IdentityTypeAdjuster implements TypeAdjuster {
        public static final IdentityTypeAdjuster INSTANCE = new IdentityTypeAdjuster();

        private IdentityTypeAdjuster() {
        }

        @Override
        public SimpleType adjustType(ClassId classId, SimpleType computedType) {
            Intrinsics.checkNotNullParameter(classId, "classId");
            Intrinsics.checkNotNullParameter(computedType, "computedType");
            // After both arguments pass the null checks, the same computed type object comes back,
            // so classId has no effect on the result.
            return computedType;
        }
    }
}
