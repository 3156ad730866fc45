/*
 * Defines the single package visibility object. It is displayed as public with a package note and
 * normalized to Protected.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class PackageVisibility extends Visibility {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    private PackageVisibility() {
        super("package", false);
    }

    @Override
    public String getInternalDisplayName() {
        return "public/*package*/";
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public Integer compareTo(Visibility visibility) {
        if (this == visibility) {
            return 0;
        } else {
            Visibility it = visibility;
            Visibilities visibilities = Visibilities.INSTANCE;
            // Any other visibility ranks above this one unless it is private. For example,
            // comparing with a private visibility gives 1, and with a public one gives -1.
            return visibilities.isPrivate(it) ? 1 : -1;
        }
    }
}
