package visibility;

import visibilities.VisibilityKind;
import visibilities.VisibilityKinds;

/**
 * Displayed as protected and normalized to Protected. compareVisibility is inherited from
 * VisibilityKind.
 */
public final class ProtectedStaticVisibility extends VisibilityKind {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public VisibilityKind normalize() {
        return VisibilityKinds.Protected.INSTANCE;
    }
}
