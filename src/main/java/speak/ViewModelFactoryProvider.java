/*
 * Gets the view-model factory for a given SpeakViewModel from SpeakModule, checked by
 * Preconditions.checkNotNull.
 */
package speak;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class ViewModelFactoryProvider {
    public static ViewModelProvider.Factory provideViewModelFactory(SpeakModule module, SpeakViewModel viewModel) {
        return Preconditions.checkNotNull(module.createViewModelFactory(viewModel));
    }
}
