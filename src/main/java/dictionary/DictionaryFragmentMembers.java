/*
 * Writes injected dependencies straight into DictionaryFragment's package-private fields, one
 * field per static method. The fragment reads viewModel and adapter right after injection, in
 * onCreate and onCreateView.
 */
package dictionary;

import androidx.lifecycle.ViewModelProvider;

import app.list.DictionaryAdapter;

public final class DictionaryFragmentMembers {
    public static void injectAdapter(DictionaryFragment instance,
            DictionaryAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectViewModel(DictionaryFragment instance,
            DictionaryViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectViewModelFactory(DictionaryFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
