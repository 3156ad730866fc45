/*
 * Drives the player screen. It registers itself as PlayerViewModel's navigator and answers its
 * share, speed and download-or-delete callbacks. A cover icon rotates for as long as the view
 * exists, with public pause, resume, reset and play-time methods. A receiver that is live between
 * onViewCreated and onDestroyView marks the song downloaded when a matching download finishes.
 * Speed and download need the upgrade; without it, MainActivity shows an upgrade dialog.
 */
package player;

import base.BaseFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.bririlix.app.audio_book_librivox.ui.services.VolumeControl;

import app.binding.ItemBaseBinding;
import app.binding.adapters.AppLog;
import app.binding.adapters.AppUtils;
import app.binding.adapters.LibrivoxFiles;

import java.util.Locale;

public class PlayerFragment extends BaseFragment<ItemBaseBinding, PlayerViewModel> implements PlayerView {

  /**
   * Assigned by PlayerFragmentInjector, and it must be set before createViewModel runs.
   */
  ViewModelProvider.Factory viewModelFactory;
  private PlayerViewModel viewModel;
  private ItemBaseBinding binding;
  /**
   * Null before setupRotation and again after onDestroyView, which is why every rotation method
   * checks it.
   */
  private ObjectAnimator rotationAnimator;

  /**
   * Sets the flag only for a completed download whose file name equals the song's audio, ignoring
   * case. It never clears the flag.
   */
  private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      boolean downloadComplete = intent.getBooleanExtra("download_complete", false);
      String file = intent.getStringExtra("audio_download");
      if (file != null && viewModel.currentSong.get() != null
          && file.equalsIgnoreCase(viewModel.currentSong.get().audio) && downloadComplete) {
        viewModel.isDownloaded.set(true);
      }
    }
  };

  /**
   * One turn takes 40000 ms, which is 9 degrees a second, and the icon uses a hardware layer while
   * animating. Seeking to the parent ListenFragment's getDuration() restores the angle: 10000 ms
   * gives 90 degrees. Any other parent starts at 0.
   */
  private void setupRotation() {
    rotationAnimator = ObjectAnimator.ofFloat(binding.mIcon, View.ROTATION, 0.0f, 360f).setDuration(40000);
    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    binding.mIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    rotationAnimator.addListener(new AnimatorListenerAdapter() {
      // With an infinite repeat count this runs only on cancel or end, as in onDestroyView, and it
      // drops the hardware layer.
      @Override
      public void onAnimationEnd(Animator animator) {
        binding.mIcon.setLayerType(View.LAYER_TYPE_NONE, null);
      }
    });
    // continue the rotation where the parent fragment left it
    rotationAnimator.setCurrentPlayTime(getParentFragment() instanceof ListenFragment ? ((ListenFragment) getParentFragment()).getDuration() : 0);
  }

  public void pauseRotation() {
    if (rotationAnimator != null) {
      rotationAnimator.pause();
    }
  }

  public void resetRotation() {
    if (rotationAnimator != null) {
      rotationAnimator.setCurrentPlayTime(0);
    }
  }

  /**
   * Returns 0 when no animator exists.
   */
  public long getRotationPlayTime() {
    if (rotationAnimator != null) {
      return rotationAnimator.getCurrentPlayTime();
    }
    return 0;
  }

  /**
   * Starts an animator that has never started and resumes a paused one. A running one is left as
   * it is.
   */
  public void startOrResumeRotation() {
    if (rotationAnimator != null) {
      if (!rotationAnimator.isStarted()) {
        rotationAnimator.start();
      } else if (rotationAnimator.isPaused()) {
        rotationAnimator.resume();
      }
    }
  }

  /**
   * Needs both an activity and a parent fragment. When listenArgs is set, it logs a share click
   * and passes the book name to AppUtils.shareBook.
   */
  @Override
  public void openBookDetails() {
    if (getActivity() == null || getParentFragment() == null) {
      return;
    }
    ListenArgs args = viewModel.listenArgs;
    if (args != null) {
      AnalyticsTracker.logClickShareStringBook(String.valueOf(args.bookId), viewModel.listenArgs.bookName);
      AppUtils.shareBook(getActivity(), viewModel.listenArgs.bookName, "listen_fragment");
    }
  }

  @Override
  public void showSpeedMenu(View view) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // Without the upgrade, shows the upgrade dialog for "speed" instead of the menu, and the
    // speed click is not logged.
    if (!viewModel.getDataSource().isRemoveAds()) {
      ((MainActivity) activity).navigateToDialog("speed");
      return;
    }

    // This is logged before the service check, so a click still counts when getMusicService
    // returns null and no menu appears.
    AnalyticsTracker.logClickChangeSpeed();

    VolumeControl volumeControl = ((MainActivity) activity).getMusicService();
    if (volumeControl == null) {
      return;
    }

    PopupMenu popup = new PopupMenu(activity, view);
    popup.getMenuInflater().inflate(R.menu.speed_menu_play, popup.getMenu());
    // The listener keeps the volumeControl from this call.
    popup.setOnMenuItemClickListener(item -> onSpeedSelected(volumeControl, item));
    popup.show();
  }

  /**
   * The navigator must be set before the model calls back into the fragment, as checkDownloaded
   * does to get its context. The bookmark observer follows the fragment's lifecycle, not the
   * view's.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel.setNavigator(this);
    viewModel.refreshConnectivity();
    viewModel.getBookmarkState().observe(this, this::showBookmarkToast);
  }

  @Override
  public void onDestroyView() {
    // Cancelling also runs the end listener, which drops the hardware layer. Nulling the field
    // turns the rotation methods into no-ops.
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
      rotationAnimator = null;
    }
    super.onDestroyView();
    if (getActivity() != null) {
      getActivity().unregisterReceiver(downloadReceiver);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    AnalyticsTracker.logOnFragmentViewCreate(PlayerFragment.class.getSimpleName());
    super.onViewCreated(view, savedInstanceState);

    // binding must be set before setupRotation, which animates binding.mIcon.
    binding = getViewDataBinding();
    setupRotation();

    FragmentActivity activity = getActivity();
    if (activity != null) {
      androidx.core.content.ContextCompat.registerReceiver(activity, downloadReceiver,
          new IntentFilter("com.genify.librivox.INTENT_DOWNLOAD"), 4);
      ((MainActivity) activity).showBannerAd(binding.mFrame, 1);
    }
  }

  /**
   * If the song's file is already in the music directory, the user is asked to confirm deleting
   * it. Otherwise, with the upgrade, MainActivity downloads the song; without it, the "download"
   * dialog appears. Exceptions are logged, not thrown.
   */
  @Override
  public void toggleDownload() {
    try {
      Song song = viewModel.currentSong.get();
      if (song == null) {
        return;
      }

      String file = LibrivoxFiles.findInMusicDir(getContext(), song.audio, String.valueOf(song.bookId));
      AnalyticsTracker.logClickDownload(song.bookId, song.trackId, file != null);
      if (file != null) {
        if (getContext() == null) {
          return;
        }
        AlertDialog.Builder itemDeleteDialog = new AlertDialog.Builder(getContext());
        itemDeleteDialog.setMessage(R.string.delete_media_content)
            .setTitle(R.string.delete_media)
            .setNegativeButton(getString(R.string.cancel), (dialog, id1) -> onDeleteCancelled(dialog, id1))
            .setPositiveButton(getString(R.string.delete), (dialog, id1) -> onDeleteConfirmed(song, file, dialog, id1));
        itemDeleteDialog.create();
        itemDeleteDialog.show();
      } else {
        FragmentActivity activity = getActivity();
        if (activity == null) {
          return;
        }
        if (!viewModel.getDataSource().isRemoveAds()) {
          ((MainActivity) activity).navigateToDialog("download");
          return;
        }
        ((MainActivity) activity).downloadSong(song, String.valueOf(song.bookId), song.bookName);
      }
    } catch (Exception e) {
      AnalyticsTracker.logError(e);
    }
  }

  @Override
  public Context getViewContext() {
    return getContext();
  }

  /**
   * Any other item means 1. The label uses Locale.US so the decimal mark is always a dot: 0.75
   * gives "0.75x" and 0.5 gives "0.50x". Returning true consumes the click.
   */
  private boolean onSpeedSelected(VolumeControl volumeControl, MenuItem item) {
    float speed;
    switch (item.getItemId()) {
      case R.id.speed_50:
        speed = 0.5f;
        break;
      case R.id.speed_75:
        speed = 0.75f;
        break;
      case R.id.speed_125:
        speed = 1.25f;
        break;
      default:
        speed = 1f;
        break;
    }
    volumeControl.setVolume(speed);
    viewModel.speedLabel.set(String.format(Locale.US, "%.2fx", speed));
    return true;
  }

  private void onDeleteCancelled(DialogInterface dialog, int id) {
    AnalyticsTracker.logOnClickCancelDialog(getScreenName());
    dialog.dismiss();
  }

  /**
   * A successful delete sets isDownloaded to false; a failed one leaves it true.
   */
  private void onDeleteConfirmed(Song song, String file, DialogInterface dialog, int id) {
    AnalyticsTracker.logOnClickDeleteSong(song.bookId, song.trackId);
    boolean result = LibrivoxFiles.deleteFile(file);
    AppLog.logInfo("DELETE RESULT  " + result);
    viewModel.isDownloaded.set(!result);
  }

  /**
   * Null is ignored. true shows the added message and false the removed one.
   */
  private void showBookmarkToast(Boolean bookmarked) {
    if (bookmarked != null) {
      Toast.makeText(getActivity(), getString(bookmarked ? R.string.add_to_bookmark : R.string.remove_bookmark), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public int getBindingVariable() {
    return 2;
  }

  @Override
  public int getLayoutId() {
    return com.bririlix.app.audio_book_librivox.R.layout.fragment_brief_conversation;
  }

  /**
   * Scoped to this fragment, and the stored reference is the one the other methods use.
   */
  @Override
  public PlayerViewModel createViewModel() {
    viewModel = new ViewModelProvider(this, viewModelFactory).get(PlayerViewModel.class);
    return viewModel;
  }

}
