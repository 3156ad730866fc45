/*
 * Works as the ListenView that ListenViewModel calls back: the view model decides what to play,
 * and this fragment carries it out on the ExoMusicService it gets from MainActivity. setSongs
 * hands a playlist to the service, or parks it in pendingSongs and asks the activity to start the
 * service. followService runs on a main-thread Handler, posted in onResume and removed in onPause
 * and onDestroyView. Each run copies the service's state into the view model's observable fields,
 * which the layout shows, and feeds the player and transcript pages that it reaches through the
 * pager adapter.
 */
package com.bririlix.app.audio_book_librivox.ui.listen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.bririlix.app.audio_book_librivox.ui.services.ExoMusicService;

import java.util.ArrayList;
import java.util.List;

import adapter.ChildFragmentAdapter;
import app.attrs.ListenFragmentDirections;
import app.binding.ListenLayoutBinding;
import app.binding.adapters.NavHelper;
import app.binding.adapters.TimeUtils;
import app.listen.di.ListenFragmentArgs;
import app.playqueue.PlayQueueFragment;
import base.BaseFragment;
import option.OptionFragment;
import player.PlayerFragment;
import player.PlayerViewModel;
import seekbar.SeekBarFragment;
import speak.SpeakFragment;

/**
 * The listen screen: plays a book through the music service, with the player page and the
 * transcript page in a pager, a control bar (sleep timer, speed, queue, player, details) and a
 * play button. It follows the service twice a second to show the track, its time and the line of
 * the transcript being read.
 */
public class ListenFragment extends BaseFragment<ListenLayoutBinding, ListenViewModel> implements ListenView {
    /** Tells the play queue which track now plays. */
    static final String UPDATE_PLAY_TRACK = "UPDATE_PLAY_TRACK";
    /**
     * Polling period; 500 ms gives two updates of time, progress and highlight a second.
     */
    private static final long POLL_MILLIS = 500;

    /**
     * Not assigned in this class, yet createViewModel and onViewCreated read it, so it must be set
     * before BaseFragment.onCreate calls createViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;
    ChildFragmentAdapter pagerAdapter;

    private ListenViewModel viewModel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks(poll) matches what was posted; a new lambda at
     * each post could not be removed.
     */
    private final Runnable poll = this::followService;
    private List<Song> playlist = new ArrayList<>();
    /** Songs waiting for the service to connect before they are loaded. */
    private List<Song> pendingSongs;
    /**
     * -1 until the first song is seen, so followService treats that first song as a track change.
     */
    private int shownTrackId = -1;

    @Override
    public int getBindingVariable() {
        // The id of BR.viewModel.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listen;
    }

    @Override
    public ListenViewModel createViewModel() {
        // Scoped to this fragment, the provider hands back the same ListenViewModel after the
        // fragment is recreated, so its listenArgs survive.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ListenViewModel.class);
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, since the kept view model may still point at an earlier fragment
        // instance.
        viewModel.setNavigator(this);
        // listenArgs is null only before the first start; after recreation the kept view model
        // already has them, so the book is not loaded again.
        if (getArguments() != null && viewModel.listenArgs == null) {
            viewModel.start(ListenFragmentArgs.fromBundle(getArguments()).getListenArgs());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListenLayoutBinding binding = getViewDataBinding();
        // The control bar is an included layout with its own binding; BaseFragment binds only the
        // root's variable.
        binding.controlBar.setViewModel(viewModel);
        binding.toolbar.setNavigationIcon(R.drawable.ic_action_back);
        binding.toolbar.setNavigationOnClickListener(v -> NavHelper.navigateUp(v));
        binding.viewPager.setAdapter(pagerAdapter);
        binding.pageIndicator.setViewPager(binding.viewPager);
        binding.controlBar.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the drag ends, not on every progress change; percentOf turns the
            // bar's value into a position within the current duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ExoMusicService service = service();
                if (service != null) {
                    service.seekTo(TimeUtils.percentOf(seekBar.getProgress(), (int) service.getDuration()));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setIsInPlayScreen(true);
            activity.setBottomNavVisibility(true);
        }
        // Runs the first update at once; followService then reposts itself.
        handler.post(poll);
    }

    @Override
    public void onPause() {
        // Removed before anything else so no update runs while the screen is paused.
        handler.removeCallbacks(poll);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) activity.setIsInPlayScreen(false);
        super.onPause();
    }

    /**
     * Null while detached or before the activity has a service; every caller checks for it.
     */
    private ExoMusicService service() {
        MainActivity activity = (MainActivity) getActivity();
        return activity == null ? null : activity.getMusicService();
    }

    /** Opens another book, or another track of this one, on this screen. */
    public void applyBookArgs(ListenArgs listenArgs) {
        viewModel.start(listenArgs);
    }

    @Override
    public void setSongs(List<Song> songs) {
        playlist = songs;
        ExoMusicService service = service();
        // No service yet: keep the songs and start the service; followService retries setSongs
        // once service() returns one.
        if (service == null) {
            pendingSongs = songs;
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) activity.startMusicService();
            return;
        }
        // Cleared before loading so the next poll does not load the same songs again.
        pendingSongs = null;
        if (viewModel.bookReading != null) service.setBookReading(viewModel.bookReading);
        service.loadBook(viewModel.listenArgs, songs);
        viewModel.playing.set(true);
        viewModel.currentSong.set(service.getCurrentSong());
        viewModel.saveBookmark();
        // Refreshes the screen at once and restarts the poll cycle.
        followService();
    }

    /** Shows what the service plays: track, time, the transcript line, the play state. */
    private void followService() {
        // Dropping any queued run first keeps a single poll loop even when setSongs calls this
        // directly.
        handler.removeCallbacks(poll);
        ExoMusicService service = service();
        // setSongs ends by calling followService, so returning here avoids updating twice.
        if (pendingSongs != null && service != null) {
            setSongs(pendingSongs);
            return;
        }
        if (service != null) {
            Song song = service.getCurrentSong();
            long position = service.getPlayPosition();
            long duration = service.getDuration();
            viewModel.playing.set(service.isPlaying());
            viewModel.currentSong.set(song);
            viewModel.currentTime.set(TimeUtils.formatDuration(position));
            // Only with a positive duration, so percentage never gets a zero total; until then the
            // last duration and progress stay on screen.
            if (duration > 0) {
                viewModel.duration.set(TimeUtils.formatDuration(duration));
                viewModel.progress.set(TimeUtils.percentage(position, duration));
            }
            // Only on a track change: the pager gets the new song, and a broadcast, limited to
            // this app's package, carries its id under TRACK_ID to the play queue.
            if (song != null && song.trackId != shownTrackId) {
                shownTrackId = song.trackId;
                pagerAdapter.setSong(song);
                if (getContext() != null) {
                    getContext().sendBroadcast(new Intent(UPDATE_PLAY_TRACK).setPackage(getContext().getPackageName())
                            .putExtra("TRACK_ID", song.trackId));
                }
            }
            bindPlayerPage(song);
            SpeakFragment speakPage = pagerAdapter.getSpeakPage();
            // The transcript page highlights the line matching the play position in milliseconds.
            if (speakPage != null && speakPage.isResumed()) speakPage.highlightWord((int) position);
        }
        // Reposted even without a service, so polling goes on until the service connects.
        handler.postDelayed(poll, POLL_MILLIS);
    }

    private void bindPlayerPage(Song song) {
        PlayerFragment playerPage = pagerAdapter.getPlayerPage();
        // Skipped until the player page exists and has reached at least CREATED.
        if (song == null || playerPage == null || !playerPage.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        // Without a factory this returns the page's own PlayerViewModel, the one its layout binds.
        PlayerViewModel playerModel = new ViewModelProvider(playerPage).get(PlayerViewModel.class);
        // Rebinds only when the song differs by equals, so the half-second polls do not rebind
        // each time.
        if (!song.equals(playerModel.currentSong.get())) playerModel.bind(viewModel.listenArgs, song);
    }

    /** Plays from a transcript line's start time. */
    public void seekTo(int startMillis, int position) {
        ExoMusicService service = service();
        // position goes unused; the service gets only the start time.
        if (service != null) service.seekTo(startMillis);
    }

    /** Plays the track at this place in the queue. */
    public void playTrack(int index) {
        ExoMusicService service = service();
        if (service != null) {
            // index is a place in the service's queue.
            service.selectSong(index);
            viewModel.playing.set(true);
        }
    }

    public List<Song> getPlaylist() {
        return playlist;
    }

    public int getCurrentTrackId() {
        Song song = viewModel.currentSong.get();
        return song == null ? -1 : song.trackId;
    }

    /** Where playback is in the current track, which the player page's cover turns by. */
    public long getDuration() {
        ExoMusicService service = service();
        return service == null ? 0 : service.getPlayPosition();
    }

    /** The transcript shows the font and size just chosen. */
    public void refreshTextSettings() {
        SpeakFragment speakPage = pagerAdapter.getSpeakPage();
        // The transcript page may not be attached yet; then it has nothing to refresh.
        if (speakPage != null && speakPage.isAdded()) {
            speakPage.refreshSettings();
            speakPage.refreshItems();
        }
    }

    @Override
    public void onBookHasText() {
        pagerAdapter.setHasText(true);
    }

    @Override
    public void onTracksNotFound() {
        if (getContext() != null) Toast.makeText(getContext(), R.string.toast_play_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startPlaying() {
        ExoMusicService service = service();
        // togglePlayPause only flips the state, so checking isPlaying first makes this call do
        // nothing when already playing; pausePlaying mirrors it.
        if (service != null && !service.isPlaying()) service.togglePlayPause();
    }

    @Override
    public void pausePlaying() {
        ExoMusicService service = service();
        if (service != null && service.isPlaying()) service.togglePlayPause();
    }

    @Override
    public void openDetails() {
        ListenArgs args = viewModel.listenArgs;
        NavHelper.navigateFromView(getView(), ListenFragmentDirections.fromBookDetails(
                new BookDetailsArgs(args.bookId, args.bookName, args.imageBook)));
    }

    @Override
    public void showPlayerScreen() {
        getViewDataBinding().viewPager.setCurrentItem(0);
    }

    @Override
    public void showChaptersList() {
        PlayQueueFragment queue = new PlayQueueFragment();
        // Makes this fragment the queue's target fragment; the queue is then shown as a dialog in
        // the parent manager under the tag "b".
        queue.setTargetFragment(this, 0);
        queue.show(getParentFragmentManager(), "b");
    }

    @Override
    public void showSleepTimerDialog() {
        // Dialogs in the child manager belong to this fragment and go away with it.
        new SeekBarFragment().show(getChildFragmentManager(), "timer");
    }

    @Override
    public void showSpeedDialog() {
        new OptionFragment().show(getChildFragmentManager(), "option");
    }

    @Override
    public void onDestroyView() {
        // The Handler outlives the view, so polling must stop before the pages and binding are
        // torn down.
        handler.removeCallbacks(poll);
        super.onDestroyView();
    }
}
