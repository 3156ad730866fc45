package members;

import names.ClassId;

import runtime.NullChecks;

import types.ComputedType;

public interface TypeAdjuster {
    ComputedType adjustType(ClassId classId, ComputedType computedType);

    /**
     * Returns the given type unchanged after checking both arguments. INSTANCE is its only object,
     * for callers needing no adjustment.
     */
    public static final class IdentityTypeAdjuster implements TypeAdjuster {
        public static final IdentityTypeAdjuster INSTANCE = new IdentityTypeAdjuster();

        private IdentityTypeAdjuster() {
        }

        @Override
        public ComputedType adjustType(ClassId classId, ComputedType computedType) {
            NullChecks.checkParameter(classId, "classId");
            NullChecks.checkParameter(computedType, "computedType");
            return computedType;
        }
    }
}
