/*
 * Binds the play-queue layout: the view model's tracks list is handed to the RecyclerView through
 * BindingAdapters.setSongs, and a click on the song title text calls the view model's dismiss.
 * Changes to the observable list and setViewModel set bits in mDirtyFlags and request a rebind;
 * executeBindings snapshots and clears them, re-registers on the current tracks list and passes it
 * on, or passes null when no view model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import app.playqueue.PlayQueueViewModel;

public class SongItemBinding extends RecyclerViewBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final TextView songTitleText;
    private final View.OnClickListener mClickListener;
    /**
     * Bits: 0x1 tracks list changed, 0x2 view model replaced, 0x4 full rebind from invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SongItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three view slots: 0 the LinearLayout root, 1 the RecyclerView passed to the base, 2 the
        // song title TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SongItemBinding(DataBindingComponent bindingComponent, View root, Object containedBindings[]) {
        // Local field count 1: slot 0 observes the tracks list.
        super(bindingComponent, root, 1
                , (RecyclerView) containedBindings[1]
        );
        this.rootLayout = (LinearLayout) containedBindings[0];
        this.rootLayout.setTag(null);
        this.songTitleText = (TextView) containedBindings[2];
        this.songTitleText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Created once with this binding as listener and id 1; attached to songTitleText only on a
        // full rebind.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted, the id also notified by setViewModel; other ids return false.
        if (2 == variableId) {
            setViewModel((PlayQueueViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSong((ObservableList<Song>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSong(ObservableList<Song> song, int fieldId) {
        // Only field id 0 marks the list bit; the list object itself is unchanged, so the rebind
        // passes the same list to setSongs again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PlayQueueViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock so changes during binding set new
            // bits for another pass.
            mDirtyFlags = 0;
        }

        PlayQueueViewModel viewModel = this.mViewModel;
        ObservableList<Song> viewModelSong = null;
        // 0x7 covers all three bits, so a list change, a new view model or a full rebind each
        // re-register and re-send the list; e.g. a list change gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelSong = viewModel.tracks;
            }
            updateRegistration(0, viewModelSong);
        }
        // Only a full rebind (0x4) attaches the click listener; it is not reattached on list or
        // view model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.songTitleText.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setSongs(this.recyclerView, viewModelSong);
        }
    }

    @Override
    public final void onClick(int position, View button) {
        boolean viewModelJavaLangObjectNull = false;
        PlayQueueViewModel viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.dismiss();
        }
    }
}
