/*
 * Builds one eagerly created set of Kotlin built-in declarations. It has its own lock-based
 * storage manager and creates its built-ins module inside the constructor, so the module exists as
 * soon as the class is initialized.
 */
package ff;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

final class FallbackBuiltIns extends KotlinBuiltIns {
    /**
     * Declared before Instance, so the companion exists before the constructor runs during class
     * initialization.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Single shared instance, reached through accessInstance() or Companion.getInstance(). The
     * constructor is private.
     */
    private static final KotlinBuiltIns Instance = new FallbackBuiltIns();

    private FallbackBuiltIns() {
        super(new LockBasedStorageManager("FallbackBuiltIns"));
        createBuiltInsModule(true);
    }

    public static final KotlinBuiltIns accessInstance() {
        return Instance;
    }

    @Override
    protected PlatformDependentDeclarationFilter getPlatformDependentDeclarationFilter() {
        // The All filter keeps every platform-dependent declaration instead of filtering any out.
        return PlatformDependentDeclarationFilter.All.INSTANCE;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KotlinBuiltIns getInstance() {
            return FallbackBuiltIns.accessInstance();
        }
    }
}
