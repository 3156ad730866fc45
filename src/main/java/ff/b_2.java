package ff;

final class b_2 extends df.h_2 {
    public static final a_2 h = new a_2(null);
    /**
     * Single shared instance, reached through F0() or h.a(). The constructor is private.
     */
    private static final df.h_2 i = new b_2();

    private b_2() {
        super(new wg.f_2("FallbackBuiltIns"));
        f(true);
    }

    public static final df.h_2 F0() {
        return i;
    }

    @Override
    protected if_.c_2.a_2 M() {
        return if_.c_2.a_2.a;
    }

    public static final class a_2 {
        private a_2() {}

        /**
         * The marker argument is unused. It only gives access to the private constructor.
         */
        public a_2(re.j_2 marker) {
            this();
        }

        public final df.h_2 a() {
            return b_2.F0();
        }
    }
}
