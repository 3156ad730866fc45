package ff;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

final class b_2 extends KotlinBuiltIns {
    public static final a_2 h = new a_2(null);
    /**
     * Single shared instance, reached through F0() or h.a(). The constructor is private.
     */
    private static final KotlinBuiltIns i = new b_2();

    private b_2() {
        super(new LockBasedStorageManager("FallbackBuiltIns"));
        createBuiltInsModule(true);
    }

    public static final KotlinBuiltIns F0() {
        return i;
    }

    @Override
    protected PlatformDependentDeclarationFilter getPlatformDependentDeclarationFilter() {
        return PlatformDependentDeclarationFilter.All.INSTANCE;
    }

    public static final class a_2 {
        private a_2() {}

        /**
         * The marker argument is unused. It only gives access to the private constructor.
         */
        public a_2(DefaultConstructorMarker marker) {
            this();
        }

        public final KotlinBuiltIns a() {
            return b_2.F0();
        }
    }
}
