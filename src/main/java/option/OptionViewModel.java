package option;

import androidx.databinding.ObservableInt;

import app.data.DataSource;
import base.BaseViewModel;
import scheduler.SchedulerProvider;

/**
 * The transcript's text settings: which of the four fonts is chosen (marked and drawn in the
 * accent colour) and the text size.
 */
public class OptionViewModel extends BaseViewModel<OptionViewModel.OptionNavigator> {
    public final ObservableInt textColor = new ObservableInt(0);
    public final ObservableInt checkState = new ObservableInt(0);

    public OptionViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /** Shows the font the settings hold. */
    public void load() {
        int font = getDataSource().getFontFamily();
        textColor.set(font);
        checkState.set(font);
    }

    public void selectOption(int font) {
        textColor.set(font);
        checkState.set(font);
        getDataSource().setFontFamily(font);
        if (getNavigator() != null) getNavigator().onTextSettingsChanged();
    }

    public interface OptionNavigator {
        void onTextSettingsChanged();
    }
}
