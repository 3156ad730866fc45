package members;

import descriptors.ClassDescriptor;
import descriptors.FunctionDescriptor;

import runtime.NullChecks;

/**
 * Decides per class whether a function is kept. Both implementations below are stateless
 * singletons.
 */
public interface FunctionFilter {
    boolean isRelevant(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor);

    /**
     * Keeps every function, but both arguments are still checked.
     */
    public static final class AllFunctionsFilter implements FunctionFilter {
        public static final AllFunctionsFilter INSTANCE = new AllFunctionsFilter();

        private AllFunctionsFilter() {
        }

        @Override
        public boolean isRelevant(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            NullChecks.checkParameter(functionDescriptor, "functionDescriptor");
            return true;
        }
    }

    public static final class NonPlatformDependentFilter implements FunctionFilter {
        public static final NonPlatformDependentFilter INSTANCE = new NonPlatformDependentFilter();

        @Override
        public boolean isRelevant(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            NullChecks.checkParameter(functionDescriptor, "functionDescriptor");
            // A function is dropped exactly when it carries the kotlin.internal.PlatformDependent
            // annotation. All others pass.
            return !functionDescriptor.getAnnotations().hasAnnotation(PlatformDependentAnnotation.getPlatformDependentClassId());
        }

        private NonPlatformDependentFilter() {
        }
    }
}
