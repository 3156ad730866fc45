package app.binding.adapters;

import b2.a0_2;

public class StartupPage extends a0_2 {

    /**
     * Defaults are applied once, at construction, before any caller configures the instance.
     */
    public StartupPage() {
        setupDefaults();
    }

    private void setupDefaults() {
        m0(0);
        e0(new b2.f_2()).e0(new b2.g_2());
    }

}
