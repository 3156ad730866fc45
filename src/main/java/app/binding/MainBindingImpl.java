/*
 * Binds the main activity's player bar to the main view model. The bar shows the current song's
 * cover, track name and book name, and the play button switches between pause and play icons. The
 * bar is visible only while a song is set and the play screen is not open. Three observables are
 * watched, isInPlayScreen, currentSong and isPlaying, each in its own registration slot. A change
 * sets its bit in mDirtyFlags, and executeBindings turns those bits into work through masks and
 * extra local bits that choose which fields to read. Taps on the bar and the play button reach
 * onClick through two ClickHandler instances, and the source id picks the view model call. The
 * constructor calls invalidateAll last, after both listeners exist, because that first pass
 * attaches them.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bririlix.app.audio_book_librivox.BR;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.ui.main.MainViewModel;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;

public class MainBindingImpl extends ActivityMainBinding implements ClickHandler.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 6 to 8 hold the navigation host, bottom bar and ad frame; slots 0 to 5 hold the root
    // and the player bar views, as the constructor's casts show.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.navHost, 6);
    sViewsWithIds.put(R.id.bottom_nav, 7);
    sViewsWithIds.put(R.id.ads_container, 8);
  }

  // views
  @NonNull
  private final LinearLayout playerBar;

  @NonNull
  private final ImageView coverImage;

  @NonNull
  private final TextView titleText;

  @NonNull
  private final TextView bookNameText;

  @NonNull
  private final ImageView playButton;

  @NonNull
  private final android.view.View.OnClickListener playPauseListener;

  @NonNull
  private final android.view.View.OnClickListener expandListener;

  /**
   * Pending-change bits, guarded by this object's lock; bits 0x1 to 0x10 are in the flag map at
   * the end, and higher bits exist only in the local copy inside executeBindings.
   */
  private long mDirtyFlags = -1L;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  /**
   * Marks currentSong (0x2) on a whole-value change, which refreshes cover, texts and bar
   * visibility; any other field id is ignored.
   */
  private boolean onChangeSongs(androidx.databinding.ObservableField<com.bririlix.app.audio_book_librivox.data.model.api.Song> Songs, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Play-screen changes set 0x1, which only feeds the visibility path under mask 0x1b.
   */
  private boolean onChangeShowPlayer(androidx.databinding.ObservableBoolean ShowPlayer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * isPlaying changes set 0x4, which reaches only the play button icon through mask 0x1c.
   */
  private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean IsPlaying, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside all three masks 0x1b, 0x1a and 0x1c, so this one bit rebinds every view
        // and both listeners.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls in executeBindings: 0 isInPlayScreen, 1
    // currentSong, 2 isPlaying.
    switch (localFieldId) {
      case 0 :
        return onChangeShowPlayer((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeSongs((androidx.databinding.ObservableField<com.bririlix.app.audio_book_librivox.data.model.api.Song>) object, fieldId);
      case 2 :
        return onChangeIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    MainViewModel viewModel = mViewModel;

    // Source 1 is expandListener on the bar and source 2 is playPauseListener on the play button;
    // each checks for a model at tap time and skips the call if there is none, and any other id
    // does nothing.
    switch (sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onPlayScreenClicked(callbackArg_0);
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          // The play button calls stopPlayback, whichever icon it currently shows.
          viewModel.stopPlayback();
        }
        break;
      }
    }
  }

  public void setViewModel(@Nullable MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is inside every mask, so a new model rereads and reregisters all three observables.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock, so changes during this pass set bits for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    ObservableField<Song> viewModelCurrentSong = null;
    Song currentSongGetResult = null;
    boolean currentSongGetResultIsNull = false;
    boolean currentSongGetResultNotNull = false;
    java.lang.String currentSongGetImage = null;
    java.lang.String viewModelCurrentSongGetNameTrack = null;
    java.lang.String viewModelCurrentSongGetBookName = null;
    ObservableBoolean viewModelIsPlaying = null;
    boolean viewModelIsPlayingGet = false;
    Drawable viewModelIsPlayingBooleanTruePlayViewContextDrawableIdIcPauseViewContextDrawableIdIcPlay = null;
    ObservableBoolean viewModelIsInPlayScreen = null;
    boolean viewModelIsInPlayScreenGet = false;
    boolean viewModelShowPlayer = false;
    int viewModelShowPlayerViewVISIBLEViewGONE = 0;

    // 0x1b covers the model, the song, the play-screen flag or the initial pass; the song is
    // reread even when only the play-screen flag moved, because visibility needs both values.
    if ((dirtyFlags & 0x1bL) != 0) {
        if (viewModel != null) {
          // read viewModel.currentSong
          viewModelCurrentSong = viewModel.currentSong;
        }
        updateRegistration(1, viewModelCurrentSong);

        if (viewModelCurrentSong != null) {
          // read viewModel.currentSong.get()
          currentSongGetResult = viewModelCurrentSong.get();
        }
      // 0x1a leaves out the play-screen bit, so cover and names are derived only when the song,
      // the model or the initial pass changed; the local bits 0x800 and 0x2000 set here decide
      // whether bookName and nameTrack are read below.
      if ((dirtyFlags & 0x1aL) != 0) {
        currentSongGetResultIsNull = (currentSongGetResult) == (null);
        if (currentSongGetResultIsNull) {
            dirtyFlags |= 0x1000L;
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x800L;
            dirtyFlags |= 0x2000L;
        }
        if (currentSongGetResult != null) {
            // read viewModel.currentSong.get().image
            currentSongGetImage = currentSongGetResult.image;
        }
      }
        // 0x100 makes the play-screen flag be read and registered only while a song exists; with
        // no song the bar is hidden regardless, so that read is skipped.
        currentSongGetResultNotNull = (currentSongGetResult) != (null);
        if (currentSongGetResultNotNull) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
    }

    // 0x1c means the model, isPlaying or the initial pass changed; a missing model or field counts
    // as not playing and picks the play icon.
    if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.isPlaying
          viewModelIsPlaying = viewModel.isPlaying;
        }
        updateRegistration(2, viewModelIsPlaying);


        // read viewModel.isPlaying.get()
        viewModelIsPlayingGet = ((viewModelIsPlaying != null) ? viewModelIsPlaying.get() : false);
        if (viewModelIsPlayingGet) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }


        // read viewModel.isPlaying.get() ? @drawable/ic_pause : @drawable/ic_play
        viewModelIsPlayingBooleanTruePlayViewContextDrawableIdIcPauseViewContextDrawableIdIcPlay = ((viewModelIsPlayingGet) ? (AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_pause)) : (AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_play)));
    }
    // This local bit is set only when a song exists and the 0x1a path ran, so the name is read
    // only then.
    if ((dirtyFlags & 0x2000L) != 0) {

        if (currentSongGetResult != null) {


            // read viewModel.currentSong.get().nameTrack
            viewModelCurrentSongGetNameTrack = currentSongGetResult.nameTrack;
        }
    }
    if ((dirtyFlags & 0x800L) != 0) {

        if (currentSongGetResult != null) {


            // read viewModel.currentSong.get().bookName
            viewModelCurrentSongGetBookName = currentSongGetResult.bookName;
        }
    }
    // Inverted because the bar may show only while the play screen is not open.
    if ((dirtyFlags & 0x100L) != 0) {

      if (viewModel != null) {
        // read viewModel.isInPlayScreen
        viewModelIsInPlayScreen = viewModel.isInPlayScreen;
      }
      updateRegistration(0, viewModelIsInPlayScreen);


      // read viewModel.isInPlayScreen.get()
      viewModelIsInPlayScreenGet = (viewModelIsInPlayScreen != null) ? viewModelIsInPlayScreen.get() : false;


      // read (viewModel.isInPlayScreen.get()) ? false : true
      viewModelShowPlayer = !(viewModelIsInPlayScreenGet);
    }
    // Example: a song with isInPlayScreen false gives true and VISIBLE; a song with isInPlayScreen
    // true gives GONE; no song gives GONE whatever the flag holds.
    if ((dirtyFlags & 0x1bL) != 0) {

        // the player bar is shown only while a song is set
        if (!currentSongGetResultNotNull) {
          viewModelShowPlayer = false;
        }
        if (viewModelShowPlayer) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
        viewModelShowPlayerViewVISIBLEViewGONE = ((viewModelShowPlayer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // A null song binds empty strings so the old names are cleared; a present song keeps the
    // values read above.
    if ((dirtyFlags & 0x1aL) != 0) {

        if (currentSongGetResultIsNull) {
            viewModelCurrentSongGetBookName = "";
        }
        if (currentSongGetResultIsNull) {
            viewModelCurrentSongGetNameTrack = "";
        }
    }

    // Listeners are set only on the initial pass, since their targets are fixed at construction.
    if ((dirtyFlags & 0x10L) != 0) {
      this.playerBar.setOnClickListener(expandListener);
      this.playButton.setOnClickListener(playPauseListener);
    }
    // Example: if only isInPlayScreen changed, dirty is 0x1, so only the 0x1b mask passes:
    // visibility is set, while cover, texts and icon are left as they are.
    if ((dirtyFlags & 0x1bL) != 0) {
      this.playerBar.setVisibility(viewModelShowPlayerViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // The cover goes through the app's loadCircleBookCover adapter with the image string, which
      // is null when there is no song.
      BindingAdapters.loadCircleBookCover(this.coverImage, currentSongGetImage);
      TextViewBindingAdapter.setText(this.titleText, viewModelCurrentSongGetNameTrack);
      TextViewBindingAdapter.setText(this.bookNameText, viewModelCurrentSongGetBookName);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.playButton, viewModelIsPlayingBooleanTruePlayViewContextDrawableIdIcPauseViewContextDrawableIdIcPlay);
    }
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 reserves the three observed-field slots used by onFieldChange; slots 8, 7, 0 and 6 become
    // the public views inherited from ActivityMainBinding.
    super(bindingComponent, root, 3
        , (android.widget.FrameLayout) bindings[8]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[7]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.fragment.app.FragmentContainerView) bindings[6]
        );
    this.mainLayout.setTag(null);
    // The bar views are private here because ActivityMainBinding has no fields for them; slots 1
    // to 5 are bar, cover, title, book name and play button.
    this.playerBar = (android.widget.LinearLayout) bindings[1];
    this.playerBar.setTag(null);
    this.coverImage = (android.widget.ImageView) bindings[2];
    this.coverImage.setTag(null);
    this.titleText = (android.widget.TextView) bindings[3];
    this.titleText.setTag(null);
    this.bookNameText = (android.widget.TextView) bindings[4];
    this.bookNameText.setTag(null);
    this.playButton = (android.widget.ImageView) bindings[5];
    this.playButton.setTag(null);
    setRootTag(root);
    // listeners
    this.playPauseListener = new ClickHandler(this, 2);
    this.expandListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 sets the model; others return false.
    if (2 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.isInPlayScreen
      flag 1 (0x2L): viewModel.currentSong
      flag 2 (0x4L): viewModel.isPlaying
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): initial binding (click listeners)
    flag mapping end*/
}
