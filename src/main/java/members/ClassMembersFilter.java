/*
 * Lookup contract over Kotlin reflection descriptors: the supertypes of a class named by its
 * qualified name, the descriptor behind a ClassId, and whether a named member exists.
 */
package members;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassMembersFilter {
    Collection<ClassDescriptor> getSupertypes(FqName fqName);

    ClassDescriptor mapClassId(ClassId classId);

    boolean hasMember(FqName fqName, Name name);
}
