/*
 * Binds a track row: it shows the title and length of the audio track held in the view model's
 * observable track field, and it forwards taps on the row to the view model. setViewModel and
 * changes to the observed track field each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and rereads the model.
 * The row's click listener is attached only by the initial pass that invalidateAll starts from the
 * constructor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bririlix.app.audio_book_librivox.BR;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import app.list.TrackItemViewModel;

public class BookContentItemBindingImpl extends BookContentItemBinding implements ClickHandler.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.view.View.OnClickListener clickListener;

  /**
   * Pending-change bits, guarded by this object's lock; bit meanings are in the flag map at the
   * end of the class.
   */
  private long mDirtyFlags = -1L;

  public BookContentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Only a whole-value change (BR._all, which ObservableField sends when set) marks the track bit;
   * any other field id returns false and schedules nothing.
   */
  private boolean onChangeTrack(androidx.databinding.ObservableField<com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack> Track, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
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
        // Replaces the bits rather than ORing them; 0x4 alone still passes the 0x7 mask, so every
        // view is rebound and the listener is set again.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * sourceId is ignored because the row has a single listener. The model is read at tap time, so a
   * model set after binding still gets the tap, and a tap with no model does nothing.
   */
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    TrackItemViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onClick();
    }
  }

  @Override
  public void setViewModel(@Nullable TrackItemViewModel ViewModel) {
    // Stores the model before marking bit 0x2, so the rebind that follows reads the new value; 2
    // is also the only id setVariable accepts.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock: a change arriving while binding runs sets fresh bits for
    // the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TrackItemViewModel viewModel = mViewModel;
    ObservableField<AudioTrack> viewModelTrack = null;
    AudioTrack viewModelTrackGet = null;
    java.lang.String viewModelTrackGetLength = null;
    java.lang.String viewModelTrackGetTitle = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.track
          viewModelTrack = viewModel.track;
        }
        // Registers the current track field as observed slot 0, or drops the registration when it
        // is null, so later set calls reach onChangeTrack; this runs on each pass because a new
        // model brings a new field.
        updateRegistration(0, viewModelTrack);

        if (viewModelTrack != null) {
          // read viewModel.track.get()
          viewModelTrackGet = viewModelTrack.get();
        }

        // A missing model, field or track leaves both strings null, and they are still bound
        // below, so old row text is replaced.
        if (viewModelTrackGet != null) {
          // read viewModel.track.get().getLength()
          viewModelTrackGetLength = viewModelTrackGet.getLength();

          // read viewModel.track.get().getTitle()
          viewModelTrackGetTitle = viewModelTrackGet.getTitle();
        }
    }

    // Only the initial pass sets the row listener; a setViewModel call alone (0x2) skips it.
    if ((dirtyFlags & 0x4L) != 0) {
      this.itemLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelTrackGetTitle);
      // The length goes through the app's setLeadingNumberText adapter rather than a plain
      // setText.
      BindingAdapters.setLeadingNumberText(this.durationText, viewModelTrackGetLength);
    }
  }

  /**
   * bindings holds the views mapBindings found: 0 row layout, 1 title, 2 duration; the 1 passed to
   * super reserves one observed-field slot for the track.
   */
  private BookContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.itemLayout.setTag(null);
    this.titleText.setTag(null);
    this.durationText.setTag(null);
    // setRootTag marks the root with this binding once the child views' tags are cleared.
    setRootTag(root);
    // listeners
    this.clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the track field registered in executeBindings; no other slot is observed.
    switch (localFieldId) {
      case 0 :
        return onChangeTrack((androidx.databinding.ObservableField<com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack>) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 2, the view model variable, is taken; any other id returns false and changes
    // nothing.
    if (2 == variableId) {
      setViewModel((TrackItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.track
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): initial binding (click listener)
    flag mapping end*/
}
