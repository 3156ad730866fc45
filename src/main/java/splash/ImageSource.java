package splash;

import app.data.DataSource;
import base.BaseViewModel;
import scheduler.SchedulerProvider;

/**
 * View model of the splash screen, which shows an image and waits for the remote config fetch.
 */
public class ImageSource extends BaseViewModel<Object> {

    public ImageSource(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }
}
