/*
 * Supplies a member scope for a class descriptor whose only declared function is clone. The
 * function is protected and open, takes no parameters and returns the built-in Any type. The
 * superclass scope gets its functions by calling the computeDeclaredFunctions override. The clone
 * name is built once during class initialization and is read both statically and through the
 * companion.
 */
package ff;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public final class CloneableClassScope extends GivenFunctionsMemberScope {
    public static final Companion Companion = new Companion(null);
    private static final Name CLONE_NAME;

    static {
        // Created once and shared through accessCloneName() and the companion's getCLONE_NAME().
        Name name = Name.identifier("clone");
        // Name.identifier is a Kotlin-declared call, so its result is checked here. CLONE_NAME can
        // therefore never hold null once the class has been initialized.
        Intrinsics.checkNotNullExpressionValue(name, "identifier(\"clone\")");
        CLONE_NAME = name;
    }

    public CloneableClassScope(StorageManager storageManager, ClassDescriptor containingClass) {
        super(storageManager, containingClass);
        // Java requires the super call to come first, so these checks run only afterwards. A null
        // argument therefore reaches the superclass constructor before it is rejected here.
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(containingClass, "containingClass");
    }

    // A single "clone" function declared for the containing class.
    @Override
    protected List<FunctionDescriptor> computeDeclaredFunctions() {
        SimpleFunctionDescriptorImpl function = SimpleFunctionDescriptorImpl.create(getContainingClass(), Annotations.Companion.getEMPTY(), CLONE_NAME, CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE);
        // Builds the function against the containing class.
        function.initialize(null, getContainingClass().getThisAsReceiverParameter(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), DescriptorUtilsKt.getBuiltIns(getContainingClass()).getAnyType(), Modality.OPEN, DescriptorVisibilities.PROTECTED);
        // Kotlin's listOf with one element gives an immutable single-element list.
        return CollectionsKt.listOf(function);
    }

    /**
     * Companion.getCLONE_NAME reads through this accessor, so both routes return the same Name
     * instance.
     */
    public static final Name accessCloneName() {
        return CLONE_NAME;
    }

    /**
     * The public constructor's DefaultConstructorMarker parameter only tells it apart from the
     * private one; the static field passes null.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Name getCLONE_NAME() {
            return CloneableClassScope.accessCloneName();
        }
    }
}
