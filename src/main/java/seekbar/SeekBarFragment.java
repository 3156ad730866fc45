/*
 * Shows the sleep timer dialog and drives the music service's sleep timer from it. On create, it
 * asks the MainActivity's ExoMusicService for the minutes left. A positive count shows the switch
 * on with that count; otherwise the switch is off with DEFAULT_MINUTES. Switch changes go to the
 * view model. The navigator callbacks startTimer and cancelTimer pass them on to the service, and
 * they do nothing when there is no service.
 */
package seekbar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;

import app.binding.SwitchSeekBarBinding;
import base.BaseFragment;

/**
 * The sleep timer dialog of the listen screen: a switch and the minutes after which playback
 * stops.
 */
public class SeekBarFragment extends BaseFragment<SwitchSeekBarBinding, SeekBarViewModel>
        implements SeekBarViewModel.TimerNavigator {
    /** The longest timer, in minutes. */
    static final int MAX_MINUTES = 120;
    /** What a stopped timer offers. */
    static final int DEFAULT_MINUTES = 30;

    ViewModelProvider.Factory viewModelFactory;
    /**
     * Must be injected before onCreate, which uses it at once.
     */
    SeekBarViewModel viewModel;

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_timer;
    }

    /** The injected view model; the injected factory would make a second one. */
    @Override
    public SeekBarViewModel createViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
        ExoMusicService service = service();
        // Example: with 12 minutes left the dialog shows on at 12; with 0 minutes or no service it
        // shows off at 30.
        int remaining = service == null ? 0 : service.getSleepRemainingMinutes();
        viewModel.show(remaining > 0, remaining > 0 ? remaining : DEFAULT_MINUTES);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchSeekBarBinding binding = getViewDataBinding();
        // The bar runs from 0 to MAX_MINUTES, which is 120.
        binding.seekBar.setMax(MAX_MINUTES);
        binding.toggleSwitch.setOnCheckedChangeListener((button, checked) -> {
            // Only a state that differs from the view model's enabled flag is logged and passed
            // on, so setting the switch to the value it already holds does nothing.
            if (checked != viewModel.enabled.get()) {
                AnalyticsTracker.logOnClickAlarm();
                viewModel.setEnabled(checked);
            }
        });
    }

    private ExoMusicService service() {
        // Null unless the host is a MainActivity; otherwise getMusicService's result is passed
        // through as it is.
        return getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getMusicService() : null;
    }

    @Override
    public void startTimer(int minutes) {
        ExoMusicService service = service();
        if (service != null) service.startSleepTimer(minutes);
    }

    @Override
    public void cancelTimer() {
        ExoMusicService service = service();
        if (service != null) service.cancelSleepTimer();
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.logCloseTimerDialog();
        super.onDestroy();
    }
}
