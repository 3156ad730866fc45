package speak;

import app.data.DataSource;
import injection.Preconditions;
import injection.ScopedProvider;
import rx.SchedulerProvider;

public final class SpeakViewModelProvider implements ScopedProvider<SpeakViewModel> {
    /**
     * Builds the view model through the module and passes it through a not-null check.
     */
    public static SpeakViewModel provideViewModel(SpeakModule module, DataSource dataSource, SchedulerProvider scheduler) {
        return Preconditions.checkNotNull(module.createViewModel(dataSource, scheduler));
    }
}
