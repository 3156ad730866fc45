/*
 * Defines the single protected_and_package visibility object. It is displayed as protected with a
 * note and normalized to Protected.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedAndPackageVisibility extends Visibility {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    private ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public Integer compareTo(Visibility visibility) {
        if (equals(visibility)) {
            return 0;
        } else {
            // Internal gets null, so no order is given against it. A private visibility gives 1,
            // and any other visibility gives -1.
            return visibility == Visibilities.Internal.INSTANCE ? null : (Visibilities.INSTANCE.isPrivate(visibility) ? 1 : -1);
        }
    }
}
