/*
 * Lets the injection graph obtain SettingsPrefs. get() asks both providers again each time, so any
 * scoping comes from the graph. Instances built for the same file name share Android's single
 * SharedPreferences object, so each sees the others' writes.
 */
package app.settings;

import android.content.Context;

import javax.inject.Provider;

import injection.ScopedProvider;

/**
 * Builds SettingsPrefs over the named preferences file on every get().
 */
public final class SettingsPrefsFactory implements ScopedProvider<SettingsPrefs> {
    private final Provider<Context> contextProvider;
    private final Provider<String> prefNameProvider;

    public SettingsPrefsFactory(Provider<Context> contextProvider, Provider<String> prefNameProvider) {
        this.contextProvider = contextProvider;
        this.prefNameProvider = prefNameProvider;
    }

    public static SettingsPrefsFactory create(Provider<Context> contextProvider, Provider<String> prefNameProvider) {
        return new SettingsPrefsFactory(contextProvider, prefNameProvider);
    }

    @Override
    public SettingsPrefs get() {
        return new SettingsPrefs(contextProvider.get(), prefNameProvider.get());
    }
}
