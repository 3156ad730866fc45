package members;

import descriptors.ClassDescriptor;

import java.util.Collection;

import names.ClassId;
import names.Name;
import names.QualifiedName;

/**
 * Queries keyed by qualified name. hasMember asks about one name within that class.
 */
public interface ClassMembersFilter {
    Collection<ClassDescriptor> getSupertypes(QualifiedName fqName);

    ClassDescriptor mapClassId(ClassId classId);

    boolean hasMember(QualifiedName fqName, Name name);
}
