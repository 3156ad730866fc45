/*
 * Decides which functions of a class count as relevant, through two singleton implementations: one
 * accepts every function, and the other rejects functions annotated with the PlatformDependent
 * name held in PlatformDependentAnnotation. Both throw on a null argument before deciding, and
 * their private constructors keep each implementation to its INSTANCE.
 */
package members;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

public interface FunctionFilter {
    boolean isRelevant(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor);

    public static final class AllFunctionsFilter implements FunctionFilter {
        public static final AllFunctionsFilter INSTANCE = new AllFunctionsFilter();

        private AllFunctionsFilter() {
        }

        @Override
        public boolean isRelevant(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            // The arguments are checked but not consulted, so every non-null pair is relevant.
            return true;
        }
    }

    public static final class NonPlatformDependentFilter implements FunctionFilter {
        public static final NonPlatformDependentFilter INSTANCE = new NonPlatformDependentFilter();

        @Override
        public boolean isRelevant(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            // Only the function's own annotations are inspected; an annotation on the class does
            // not exclude the function.
            return !functionDescriptor.getAnnotations().hasAnnotation(PlatformDependentAnnotation.getPlatformDependentClassId());
        }

        private NonPlatformDependentFilter() {
        }
    }
}
