/*
 * Static helper that asks TopBooksModule for a ViewModelProvider.Factory wrapping the given
 * TopBooksViewModel and passes it through Preconditions.checkNotNullFromProvides.
 */
package app.ui.topbooks;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class ViewModelProviderFactory {
    public static ViewModelProvider.Factory provideViewModelFactory(TopBooksModule module, TopBooksViewModel viewModel) {
        return Preconditions.checkNotNullFromProvides(module.createViewModelFactory(viewModel));
    }
}
