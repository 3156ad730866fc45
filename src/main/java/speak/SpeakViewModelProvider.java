/*
 * Builds the SpeakViewModel through SpeakModule from the data source and scheduler provider,
 * checked by Preconditions.checkNotNull.
 */
package speak;

import app.data.DataSource;
import injection.Preconditions;
import scheduler.SchedulerProvider;

public final class SpeakViewModelProvider {
    public static SpeakViewModel provideViewModel(SpeakModule module, DataSource dataSource, SchedulerProvider scheduler) {
        return Preconditions.checkNotNull(module.createViewModel(dataSource, scheduler));
    }
}
