package descriptor;

import model.TypeMarker;
import types.TypeDescriptor;
import types.TypeNode;

/**
 * A type node that can also report its class descriptor.
 */
public interface DescriptorProvider extends TypeNode, TypeMarker {
    TypeDescriptor getClassDescriptor();
}
