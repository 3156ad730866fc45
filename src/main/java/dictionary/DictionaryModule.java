/*
 * Builds the dictionary screen's objects: a view model from a data source and a scheduler, a
 * factory wrapping that view model, and an adapter that starts with an empty list. The provider
 * classes call these methods and reject null results.
 */
package dictionary;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.list.DictionaryAdapter;
import app.data.DataSource;
import scheduler.SchedulerProvider;
import app.attrs.ViewModelInstanceFactory;

public class DictionaryModule {

    ViewModelProvider.Factory provideViewModelFactory(DictionaryViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

    DictionaryViewModel provideViewModel(DataSource dataSource,
            SchedulerProvider scheduler) {
        return new DictionaryViewModel(dataSource, scheduler);
    }

    DictionaryAdapter provideAdapter() {
        return new DictionaryAdapter(new ArrayList<>());
    }
}
