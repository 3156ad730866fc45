package members;

import collections.CollectionUtils;

import descriptors.ClassDescriptor;
import descriptors.ExtensionDescriptor;
import descriptors.FunctionDescriptor;

import java.util.Collection;

import names.Name;

import runtime.NullChecks;

import types.TypeModel;

/**
 * Supplies extra members for a class descriptor. EmptyMembersProvider adds none at all.
 */
public interface SyntheticMembersProvider {
    Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor);

    Collection<ExtensionDescriptor> getSyntheticExtensions(ClassDescriptor classDescriptor);

    Collection<TypeModel> getConstructors(ClassDescriptor classDescriptor);

    Collection<FunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor);

    /**
     * Stateless singleton. Every method runs its parameter checks and then returns an empty list,
     * so callers see no synthetic names, extensions, constructors or functions.
     */
    public static final class EmptyMembersProvider implements SyntheticMembersProvider {
        public static final EmptyMembersProvider INSTANCE = new EmptyMembersProvider();

        @Override
        public Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            // The raw Collection cast lets one empty list serve each element type.
            return (Collection)CollectionUtils.emptyList();
        }

        @Override
        public Collection<ExtensionDescriptor> getSyntheticExtensions(ClassDescriptor classDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return (Collection)CollectionUtils.emptyList();
        }

        @Override
        public Collection<TypeModel> getConstructors(ClassDescriptor classDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return (Collection)CollectionUtils.emptyList();
        }

        @Override
        public Collection<FunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor) {
            NullChecks.checkParameter(name, "name");
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return (Collection)CollectionUtils.emptyList();
        }

        /**
         * Private, so INSTANCE is the only object of this class.
         */
        private EmptyMembersProvider() {
        }
    }
}
