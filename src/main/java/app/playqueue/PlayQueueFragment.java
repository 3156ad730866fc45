/*
 * A bottom-sheet dialog that lists the tracks of the ListenFragment set as its target fragment and
 * highlights and scrolls to the track playing. onCreate injects the view model and adapter, copies
 * the target's playlist into viewModel.tracks, and registers a receiver for UPDATE_PLAY_TRACK
 * broadcasts. onCreateView inflates the binding, sizes the list to half the screen height, wires
 * the adapter, and selects the target's current track. Broadcast track ids and that initial id
 * both go through selectTrackById, which marks the row in the adapter and scrolls to it. Taps call
 * the target's playTrack, and dismiss requests come back through dismissPlayQueue; the receiver is
 * unregistered in onDestroy.
 */
package app.playqueue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;

import java.util.ArrayList;
import java.util.List;

import app.binding.RecyclerViewBinding;
import app.list.SongAdapter;
import app.list.SongItemViewModel;

public class PlayQueueFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
    implements  DismissListener, SongItemViewModel.SongClickListener {

  /**
   * Used as the fragment-manager tag in showPlayQueue.
   */
  private static final String TAG = "b";
  PlayQueueViewModel viewModel;
  SongAdapter adapter;

  ViewModelProvider.Factory viewModelFactory;

  private RecyclerViewBinding binding;

  /**
   * Zero means not yet computed; scrollToTrack fills it once from the list height and reuses it
   * afterwards.
   */
  private int peekHeight = 0;
  private LinearLayoutManager layoutManager;

  /**
   * A missing TRACK_ID extra yields -1, which selectTrackById treats as no track and ignores.
   */
  private BroadcastReceiver trackReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      selectTrackById(intent.getIntExtra("TRACK_ID", -1));
    }
  };

  /**
   * Needs binding and layoutManager, which are only set in onCreateView.
   */
  private void scrollToTrack(int position) {
    if (peekHeight == 0) {
      // Integer math on the height set in onCreateView, e.g. 1170 * 9 / 20 = 526 px; the cast
      // requires the list's parent to be a LinearLayout.
      peekHeight = ((LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams()).height * 9 / 20;
    }
    // Threshold of 3 around the midpoint. For example, the first visible 10 and the last 20 average to 15, so
    // positions 12 to 18 take the scroller below and all others jump there.
    if(Math.abs(((layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition())/2)-position)>3) {
      // For a far target the list jumps at once, leaving the item peekHeight pixels below the
      // list's top edge.
      layoutManager.scrollToPositionWithOffset(position,peekHeight);
    } else {
      // The smooth path needs a Context; without one the call does nothing.
      if (getContext() != null) {
        RecyclerView.SmoothScroller scroller = new androidx.recyclerview.widget.LinearSmoothScroller(getContext()) {
          @Override
          public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
          }

          @Override
          public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores the view end and snapPreference: e.g. boxStart 0, viewStart 900, peekHeight
            // 450 gives -450, which rests the item's top 450 px below the list top, the same spot
            // the jump uses.
            return boxStart - viewStart + peekHeight;
          }

          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel is 300 divided by pixels per inch, e.g. 300 / 480 = 0.625 ms
            // per pixel on a 480 dpi screen, so a scroll takes the same time per physical inch on
            // every density.
            return 300f / (float) displayMetrics.densityDpi;
          }

        };

        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
      }
    }
  }

  /**
   * Adjusts the bottom sheet behavior once the dialog is shown.
   */
  private static void expandSheet(DialogInterface dialog) {
    FrameLayout bottomSheet =
        ((com.google.android.material.bottomsheet.BottomSheetDialog)
            dialog).findViewById(R.id.design_bottom_sheet);

    // If the dialog has no view with this id, the sheet is left as the default behavior sets it.
    if (bottomSheet != null) {
      BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
      behavior.setHideable(false);
    }
  }

  /**
   * Linear search by trackId; only the first match is selected, and an id not in the list changes
   * neither the selection nor the scroll.
   */
  private void selectTrackById(int idTrackPlaying) {
    if (idTrackPlaying == -1) {
      return;
    }
    for (int i = 0; i < viewModel.tracks.size(); i++) {
      if (viewModel.tracks.get(i).trackId == idTrackPlaying) {
        adapter.setSelected(i);
        scrollToTrack(i);
        break;
      }
    }
  }


  /**
   * Scrolls to the row without changing which row the adapter marks as selected.
   */
  @Override
  public void onSongPlay(int index) {
    AnalyticsTracker.logOnScrollPlayQueue(index);
    scrollToTrack(index);
  }


  @Override
  public void onSongSelected(int index) {
    // Taps do nothing without a target fragment; the cast assumes the target is a ListenFragment.
    if (getTargetFragment() != null) {
      AnalyticsTracker.logOnClickSongInQueue(viewModel.tracks.get(index).trackId,
          viewModel.tracks.get(index).nameTrack);
      ((ListenFragment) getTargetFragment()).playTrack(index);
    }
  }

  public PlayQueueFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run first, since viewModel is used on the next line and adapter in onCreateView.
    supportinjection.Injector.inject(this);
    viewModel.setNavigator(this);
    if (getTargetFragment() != null) {
      ListenFragment fragment =
          (ListenFragment) getTargetFragment();
      // Clearing first keeps a recreated fragment from appending duplicates; a null playlist adds
      // nothing, and an exception is logged and leaves the list empty.
      viewModel.tracks.clear();
      try {
        List<Song> tmp = fragment.getPlaylist();
        viewModel.tracks.addAll(tmp == null ? new ArrayList<>() : tmp);
      } catch (Exception e) {
        AnalyticsTracker.logError(e);
      }


    }
    if (getContext() != null) {
      // Registered here and removed in onDestroy, so broadcasts arrive while the fragment is
      // created, even before its view exists.
      androidx.core.content.ContextCompat.registerReceiver(getContext(), trackReceiver,
          new IntentFilter("UPDATE_PLAY_TRACK"), 4);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    com.google.android.material.bottomsheet.BottomSheetDialog dialog =
        (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);

    dialog.setOnShowListener(dialogInterface -> expandSheet(dialogInterface));

    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AnalyticsTracker.logOnFragmentViewCreate(PlayQueueFragment.class.getSimpleName());
    View view;
    binding = androidx.databinding.DataBindingUtil.inflate(inflater,
        R.layout.fragment_play_queue, container, false);
    if (getActivity() != null) {
      final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
      DisplayMetrics metrics = new DisplayMetrics();

      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Half the display height, truncated, e.g. 2340 px gives 1170; scrollToTrack derives
      // peekHeight from this value.
      params.height = (int) (metrics.heightPixels * 0.5);
      binding.recyclerView.setLayoutParams(params);
    }
    view = binding.getRoot();
    binding.setViewModel(viewModel);
    adapter.setListener(this);
    binding.recyclerView.setAdapter(adapter);
    // The cast assumes the layout gives the list a LinearLayoutManager.
    layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
    if (getTargetFragment() != null) {
      // Initial selection runs only after the adapter and layoutManager are in place.
      selectTrackById(((ListenFragment) getTargetFragment()).getCurrentTrackId());
    }
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (getContext() != null) {
      getContext().unregisterReceiver(trackReceiver);
    }
  }

  @Override
  public void dismissPlayQueue() {
    AnalyticsTracker.logClosePlaylist("Listen_fragment");
    // Logs with a fixed screen name, then closes the sheet.
    super.dismiss();
  }

  public void showPlayQueue(FragmentManager fragmentManager) {
    super.show(fragmentManager, TAG);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }
}
