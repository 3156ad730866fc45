/*
 * Shows a song's lyric lines in a RecyclerView and reacts to the adapter's item callbacks. It
 * scrolls the highlighted line into view, seeks the parent ListenFragment to a tapped line, opens
 * a dictionary dialog for a word and asks the MainActivity host to open the transcript. The
 * adapter and view-model factory are injected before onCreate; onCreate configures the adapter
 * from the data source and hands the argument song to SpeakViewModel, and onViewCreated attaches
 * the adapter to the list. A parent drives highlighting through highlightWord and clearHighlight.
 */
package speak;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import app.binding.ContentBinding;
import app.list.LyricAdapter;
import app.list.LyricItemViewModel;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import dictionary.DictionaryFragment;

import utils.ViewUtils;

public class SpeakFragment extends BaseFragment<ContentBinding, SpeakViewModel> implements LyricItemViewModel.Listener {
    private int topOffset = 0;
    LyricAdapter adapter;
    ViewModelProvider.Factory viewModelFactory;
    private ContentBinding binding;
    private SpeakViewModel viewModel;
    private LinearLayoutManager layoutManager;

    /**
     * The song is stored under SONG_KEY, which onCreate reads back.
     */
    public static SpeakFragment newInstance(Song item) {
        SpeakFragment fragment = new SpeakFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SONG_KEY", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_speak;
    }

    @Override
    public SpeakViewModel createViewModel() {
        // viewModelFactory must already be injected; the field kept here is the one that onCreate
        // and the later methods use.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SpeakViewModel.class);
        return viewModel;
    }

    @Override
    public void onExpand() {
        FragmentActivity activity = getActivity();
        // The host must be a MainActivity; while the fragment is detached the request is dropped.
        if (activity != null) {
            ((MainActivity) activity).navigateToDialog("transcript");
        }
    }

    @Override
    public void onHighlight(int position) {
        // Computed once, on the first highlight after the list has a height: a list 1000 px tall
        // gives 300 px. If the list still measures 0, the offset stays 0 and is computed again on
        // the next highlight.
        if (topOffset == 0) {
            topOffset = binding.recyclerView.getHeight() * 3 / 10;
        }
        if (getContext() != null) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    // The calculateDtToFit override below ignores this preference.
                    return 0;
                }

                // Keeps the target item a fixed distance below the top of the list.
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Example: item top at 500, list top at 0 and offset 300 give -200, which
                    // moves the item up until its top sits 300 px below the list top.
                    return (boxStart - viewStart) + topOffset;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: at 480 dpi each pixel takes about 0.104 ms, so a
                    // 1000 px scroll lasts about 104 ms.
                    return 50f / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            // Needs onViewCreated to have run, because that sets both layoutManager and binding.
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onTranslate(String word) {
        // The word is passed under the selected_word argument key; the dialog is shown in the
        // child fragment manager, so it belongs to this fragment.
        DictionaryFragment dialog = new DictionaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_word", word);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), DictionaryFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must be injected, and viewModel must be set by createViewModel, before this
        // point.
        adapter.setExpanded(viewModel.getDataSource().isRemoveAds());
        adapter.applyTextConfig(viewModel.getDataSource().getTextConfig());
        adapter.setFontStyle(viewModel.getDataSource().getFontFamily());
        adapter.setListener(this);
        Bundle bundle = getArguments();
        // Without arguments no song is set, so no lyrics are requested.
        if (bundle != null) {
            Song song = (Song) bundle.getSerializable("SONG_KEY");
            viewModel.setSong(song);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsTracker.logOnFragmentViewCreate(SpeakFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        ViewUtils.setUp(binding.recyclerView, 0);
        // The cast expects ViewUtils.setUp to have installed a LinearLayoutManager. The
        // next lines reuse that same instance.
        layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Reapplies only the font family; the text settings are reapplied by refreshSettings.
     */
    public void refreshItems() {
        int fontStyle = viewModel.getDataSource().getFontFamily();
        adapter.setFontStyle(fontStyle);
    }

    @Override
    public void onLyricSelected(int startMillis, int endMillis) {
        // Outside a ListenFragment the tap is ignored.
        if (getParentFragment() instanceof ListenFragment) {
            ((ListenFragment) getParentFragment()).seekTo(startMillis, endMillis);
        }
    }

    public void clearHighlight() {
        // Both checks let a parent call this before the view exists or before injection.
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        if (adapter != null) {
            adapter.resetHighlight();
        }
    }

    public void highlightWord(int position) {
        // Highlighting is skipped while the list is empty; the position is not range-checked here.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.highlightAt(position);
        }
    }

    public void refreshSettings() {
        adapter.applyTextConfig(viewModel.getDataSource().getTextConfig());
    }
}
