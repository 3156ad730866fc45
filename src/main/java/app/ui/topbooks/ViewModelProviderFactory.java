package app.ui.topbooks;

import androidx.lifecycle.ViewModelProvider;

import injection.e_2;

public final class ViewModelProviderFactory {
    /**
     * Wraps the given view model in a provider factory.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(TopBooksModule module, TopBooksViewModel viewModel) {
        return e_2.e(module.createViewModelFactory(viewModel));
    }
}
