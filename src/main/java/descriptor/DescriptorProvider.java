/*
 * Declares a type constructor that is also a captured-type constructor marker and exposes a type
 * projection through getProjection.
 */
package descriptor;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

public interface DescriptorProvider extends TypeConstructor, CapturedTypeConstructorMarker {
    TypeProjection getProjection();
}
