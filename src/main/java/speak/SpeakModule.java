/*
 * Creates what the speak screen is wired from: an adapter over an empty list, the view model, and
 * a factory built around that single view-model instance.
 */
package speak;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import app.list.LyricAdapter;

import java.util.ArrayList;

import scheduler.SchedulerProvider;

public class SpeakModule {

    LyricAdapter createAdapter() {
        return new LyricAdapter(new ArrayList<>());
    }

    SpeakViewModel createViewModel(DataSource dataSource, SchedulerProvider scheduler) {
        return new SpeakViewModel(dataSource, scheduler);
    }

    ViewModelProvider.Factory createViewModelFactory(SpeakViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }
}
