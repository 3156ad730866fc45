package visibility;

import visibilities.VisibilityKind;
import visibilities.VisibilityKinds;

public final class PackageVisibility extends VisibilityKind {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    private PackageVisibility() {
        super("package", false);
    }

    @Override
    public String getDisplayName() {
        return "public/*package*/";
    }

    @Override
    public VisibilityKind normalize() {
        return VisibilityKinds.Protected.INSTANCE;
    }

    /**
     * Returns 0 only for this same instance, 1 against private kinds, and -1 against every other
     * kind.
     */
    @Override
    public Integer compareVisibility(VisibilityKind visibility) {
        if (this == visibility) {
            return 0;
        } else {
            VisibilityKind it = visibility;
            VisibilityKinds visibilities = VisibilityKinds.INSTANCE;
            return visibilities.isPrivate(it) ? 1 : -1;
        }
    }
}
