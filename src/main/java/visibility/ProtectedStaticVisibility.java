/*
 * Defines the visibility named protected_static, created with the same true constructor flag as
 * ProtectedAndPackageVisibility.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

/**
 * Displayed as protected and normalized to Protected. compareTo is inherited from
 * Visibility.
 */
public final class ProtectedStaticVisibility extends Visibility {
    /**
     * The private constructor leaves INSTANCE as the only object, so comparing identity against it
     * is enough.
     */
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public String getInternalDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }
}
