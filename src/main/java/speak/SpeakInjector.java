/*
 * Writes the adapter and view-model factory into SpeakFragment's package-private fields; onCreate
 * and createViewModel read them, so both must be set first.
 */
package speak;

import androidx.lifecycle.ViewModelProvider;

import app.list.LyricAdapter;

public final class SpeakInjector {
    public static void injectAdapter(SpeakFragment instance, LyricAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectViewModelFactory(SpeakFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
