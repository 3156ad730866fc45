/*
 * Shows the listen screen's text settings dialog and keeps the transcript in step with it. On
 * create, it registers itself as the injected view model's navigator and loads the stored font.
 * When the view is created, it sets the size seek bar to the stored TextConfig, one step per
 * preset. Size or font changes made by the user are logged, saved in the data source and passed to
 * a ListenFragment parent through refreshTextSettings.
 */
package option;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.TextConfig;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;
import com.google.gson.Gson;

import app.binding.SettingsLayoutBinding;
import base.BaseFragment;

/**
 * The listen screen's text settings dialog: the transcript's font and its size (the five
 * TextConfig presets on the seek bar).
 */
public class OptionFragment extends BaseFragment<SettingsLayoutBinding, OptionViewModel>
        implements OptionViewModel.OptionNavigator {
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Must be set before onCreate, which uses it directly.
     */
    OptionViewModel viewModel;

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listen_setting;
    }

    /** The injected view model; the injected factory would make a second one. */
    @Override
    public OptionViewModel createViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
        viewModel.load();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SeekBar sizes = getViewDataBinding().seekBar;
        // The range runs from 0 to values().length - 1, so each progress value is a valid
        // TextConfig ordinal; with five presets this is 0 to 4.
        sizes.setMax(TextConfig.values().length - 1);
        String stored = viewModel.getDataSource().getTextConfig();
        // With nothing stored the bar starts at MEDIUM; otherwise the saved JSON is parsed back
        // into a TextConfig.
        sizes.setProgress((stored == null ? TextConfig.MEDIUM : new Gson().fromJson(stored, TextConfig.class)).ordinal());
        sizes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic changes, so only a drag by the user logs, saves and
                // refreshes.
                if (!fromUser) return;
                TextConfig size = TextConfig.values()[progress];
                AnalyticsTracker.logChangeFontSize(size.getFontSize());
                viewModel.getDataSource().setTextConfig(new Gson().toJson(size));
                refreshTranscript();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onTextSettingsChanged() {
        AnalyticsTracker.logChangeFontFamily(viewModel.checkState.get());
        refreshTranscript();
    }

    private void refreshTranscript() {
        // Only a ListenFragment parent is refreshed; under any other host the setting is just
        // saved.
        if (getParentFragment() instanceof ListenFragment) {
            ((ListenFragment) getParentFragment()).refreshTextSettings();
        }
    }
}
