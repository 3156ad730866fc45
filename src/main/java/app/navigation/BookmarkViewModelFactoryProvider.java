/*
 * Static provider that asks BookmarkFragmentModule for the view-model factory and passes it
 * through Preconditions.checkNotNullFromProvides before returning it.
 */
package app.navigation;

import androidx.lifecycle.ViewModelProvider;

import injection.Preconditions;

public final class BookmarkViewModelFactoryProvider {

    public static ViewModelProvider.Factory provideViewModelFactory(BookmarkFragmentModule module2, BookmarkViewModel viewModel) {
        return Preconditions.checkNotNullFromProvides(module2.provideViewModelFactory(viewModel));
    }
}
