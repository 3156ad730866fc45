package ff;

import fe.p_2;

import gf.a1_2;
import gf.e0_2;
import gf.t_2;
import gf.y_2;

import java.util.List;

import jf.g0_2;

import re.s_2;

import wg.n_2;

public final class a_2 extends qg.e_2 {
    public static final a_3 e = new a_3(null);
    private static final fg.f_2 f;

    static {
        // Created once and shared through m() and the companion's a().
        fg.f_2 name = fg.f_2.g("clone");
        s_2.d(name, "identifier(\"clone\")");
        f = name;
    }

    public a_2(n_2 storageManager, gf.e_2 containingClass) {
        super(storageManager, containingClass);
        s_2.e(storageManager, "storageManager");
        s_2.e(containingClass, "containingClass");
    }

    // A single "clone" function declared for the containing class.
    @Override
    protected List<y_2> i() {
        g0_2 function = g0_2.r1(l(), hf.g_2.M0.b(), f, gf.b_2.a_2.DECLARATION, a1_2.a);
        // Builds the function against the containing class l().
        function.X0(null, l().P0(), p_2.i(), p_2.i(), p_2.i(), ng.c_2.j(l()).i(), e0_2.OPEN, t_2.c);
        return p_2.d(function);
    }

    public static final fg.f_2 m() {
        return f;
    }

    public static final class a_3 {
        private a_3() {}

        /**
         * The marker argument is unused. It only gives access to the private constructor.
         */
        public a_3(re.j_2 marker) {
            this();
        }

        public final fg.f_2 a() {
            return a_2.m();
        }
    }
}
