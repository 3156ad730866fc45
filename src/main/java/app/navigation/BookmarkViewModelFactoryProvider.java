package app.navigation;

import androidx.lifecycle.ViewModelProvider;

import injection.c_2;
import injection.e_2;

public final class BookmarkViewModelFactoryProvider implements c_2<ViewModelProvider.Factory> {

    /**
     * Static entry point that only delegates to the module's factory method.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(BookmarkFragmentModule module2, BookmarkViewModel viewModel) {
        return e_2.e(module2.provideViewModelFactory(viewModel));
    }
}
