package visibility;

import visibilities.VisibilityKind;
import visibilities.VisibilityKinds;

/**
 * Displayed as protected and normalized to Protected.
 */
public final class ProtectedAndPackageVisibility extends VisibilityKind {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    private ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public String getDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public VisibilityKind normalize() {
        return VisibilityKinds.Protected.INSTANCE;
    }

    /**
     * Comparison with Internal is undefined and returns null. Otherwise it returns 1 against
     * private kinds and -1 against all others.
     */
    @Override
    public Integer compareVisibility(VisibilityKind visibility) {
        if (equals(visibility)) {
            return 0;
        } else {
            return visibility == VisibilityKinds.Internal.INSTANCE ? null : (VisibilityKinds.INSTANCE.isPrivate(visibility) ? 1 : -1);
        }
    }
}
