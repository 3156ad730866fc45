/*
 * Contract for the synthetic members of a class descriptor: nested class names, extension types,
 * constructors, and functions by name. EmptyMembersProvider is the singleton that adds nothing:
 * each of its methods throws on a null argument and otherwise returns an empty list, so a caller
 * using it sees no synthetic members.
 */
package members;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface SyntheticMembersProvider {
    Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor);

    /**
     * Unlike the other lookups, this returns types rather than descriptors.
     */
    Collection<KotlinType> getSyntheticExtensions(ClassDescriptor classDescriptor);

    Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor);

    /**
     * The name narrows the lookup to functions with that name in the given class.
     */
    Collection<SimpleFunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor);

    public static final class EmptyMembersProvider implements SyntheticMembersProvider {
        public static final EmptyMembersProvider INSTANCE = new EmptyMembersProvider();

        @Override
        public Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            // The raw cast widens Kotlin's empty List to the declared Collection type; the list is
            // read-only, so callers must not add to it.
            return (Collection)CollectionsKt.emptyList();
        }

        @Override
        public Collection<KotlinType> getSyntheticExtensions(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return (Collection)CollectionsKt.emptyList();
        }

        @Override
        public Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return (Collection)CollectionsKt.emptyList();
        }

        @Override
        public Collection<SimpleFunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor) {
            // The name is checked as well as the descriptor, so a null name throws even though no
            // lookup happens.
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return (Collection)CollectionsKt.emptyList();
        }

        /**
         * A private constructor leaves INSTANCE as the only instance.
         */
        private EmptyMembersProvider() {
        }
    }
}
