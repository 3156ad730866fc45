package seekbar;

import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.data.DataSource;
import base.BaseViewModel;
import scheduler.SchedulerProvider;

/**
 * The sleep timer: whether it runs, its minutes and the label that tells them.
 */
public class SeekBarViewModel extends BaseViewModel<SeekBarViewModel.TimerNavigator> {
    public final ObservableField<Integer> progress = new ObservableField<>(0);
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final ObservableField<String> title = new ObservableField<>();

    public SeekBarViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /** Shows a timer: running with the minutes left, or stopped at the minutes it would use. */
    public void show(boolean running, int minutes) {
        enabled.set(running);
        setMinutes(minutes);
    }

    private void setMinutes(int minutes) {
        progress.set(minutes);
        title.set(minutes + " min");
    }

    public void onProgressChanged(SeekBar seekBar, int minutes, boolean fromUser) {
        setMinutes(minutes);
        if (fromUser && enabled.get() && getNavigator() != null) {
            if (minutes > 0) getNavigator().startTimer(minutes);
            else getNavigator().cancelTimer();
        }
    }

    /** Switching the timer on starts it with the chosen minutes; off cancels it. */
    public void setEnabled(boolean on) {
        enabled.set(on);
        if (getNavigator() == null) return;
        Integer minutes = progress.get();
        if (on && minutes != null && minutes > 0) getNavigator().startTimer(minutes);
        else getNavigator().cancelTimer();
    }

    public interface TimerNavigator {
        void startTimer(int minutes);

        void cancelTimer();
    }
}
