/*
 * Binds a PlayerViewModel to a track row. The row shows a circular cover loaded from a URL, the
 * current song's name, a speed label, a download/delete toggle, a bookmark toggle and two included
 * pro-marker layouts. Each of six model observables is registered under a local id. A change, or a
 * new model, sets a bit in mDirtyFlags and requests a rebind. executeBindings then re-reads only
 * the affected observables and updates the matching views. Taps on four views are routed through
 * ClickHandler ids to model methods. Both marker bindings are invalidated, checked and executed
 * along with this one.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import player.PlayerViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TrackItemBinding extends ItemBaseBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ProMarkerBinding proMarkerTop;
    private final ProMarkerBinding proMarkerBottom;
    private final RelativeLayout actionRow;
    private final ImageView downloadButton;
    private final ImageView bookmarkButton;
    private final ImageView coverImage;
    private final View.OnClickListener downloadClickListener;
    private final View.OnClickListener coverClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener bookmarkClickListener;
    private final RelativeLayout headerContainer;
    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 isConnected, 0x2 coverImage, 0x4 currentSong, 0x8 isDownloaded, 0x10 speedLabel,
     * 0x20 isBookmarked, 0x40 view model replaced, 0x80 full invalidation. The constructor's
     * invalidateAll replaces the all-ones start value with 0x80.
     */
    private long mDirtyFlags = -1;

    static {
        // Twelve slots in all. The header at slot 3 and the action row at slot 7 each include
        // layout_pro_marker, and those bindings go into slots 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(3, new String[]{"layout_pro_marker"},
                new int[]{9}, new int[]{R.layout.layout_pro_marker});
        sIncludes.setIncludes(7, new String[]{"layout_pro_marker"},
                new int[]{10}, new int[]{R.layout.layout_pro_marker});
        sViewsWithIds = new SparseIntArray();
        // The ad container is found by id alone, so it is mapped to slot 11 and passed to the base
        // class as its FrameLayout.
        sViewsWithIds.put(R.id.native_ad_container, 11);
    }

    public TrackItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TrackItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the six observables registered in executeBindings; the views in
        // slots 1, 11, 2 and 8 are handed to the base class.
        super(bindingComponent, root, 6
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[8]);
        this.mIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerContainer = (RelativeLayout) bindings[3];
        this.headerContainer.setTag(null);
        this.proMarkerTop = (ProMarkerBinding) bindings[9];
        // Registers the included marker binding as contained in this one; it is also invalidated,
        // checked and executed explicitly below.
        setContainedBinding(this.proMarkerTop);
        this.coverImage = (ImageView) bindings[4];
        this.coverImage.setTag(null);
        this.bookmarkButton = (ImageView) bindings[5];
        this.bookmarkButton.setTag(null);
        this.downloadButton = (ImageView) bindings[6];
        this.downloadButton.setTag(null);
        this.actionRow = (RelativeLayout) bindings[7];
        this.actionRow.setTag(null);
        this.proMarkerBottom = (ProMarkerBinding) bindings[10];
        setContainedBinding(this.proMarkerBottom);
        this.mTitle.setTag(null);
        this.mSubtitle.setTag(null);
        setRootTag(root);
        // listeners
        this.downloadClickListener = new ClickHandler(this, 3);
        this.coverClickListener = new ClickHandler(this, 1);
        this.shareClickListener = new ClickHandler(this, 4);
        this.bookmarkClickListener = new ClickHandler(this, 2);
        // Sets 0x80 so the first pass fills every view and attaches all four listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included marker binding also counts as pending for this row.
        if (proMarkerTop.hasPendingBindings()) {
            return true;
        }
        if (proMarkerBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x80, which every mask in executeBindings contains, then invalidates both
            // markers so they refresh too.
            mDirtyFlags = 128;
        }
        proMarkerTop.invalidateAll();
        proMarkerBottom.invalidateAll();
        requestRebind();
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Like each handler below, it ignores any field id other than 0 and returns false for it.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelDownloaded(ObservableBoolean ViewModelDownloaded, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeViewModelFlagged(ObservableBoolean ViewModelFlagged, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelSong(ObservableField<Song> ViewModelSong, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeViewModelBookmarked(ObservableBoolean ViewModelBookmarked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 isConnected (bit 0x1), 1 coverImage
        // (0x2), 2 currentSong (0x4), 3 isDownloaded (0x8), 4 speedLabel (0x10), 5 isBookmarked
        // (0x20).
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlagged((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelSong((ObservableField<Song>) object, fieldId);
            case 3:
                return onChangeViewModelDownloaded((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelBookmarked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 binds a model; any other id returns false.
        if (2 == variableId) {
            setViewModel((PlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is in every observable's mask, so the next pass re-reads all six observables
            // and moves each registration to the new model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so bits set by changes during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once so the whole pass works on one model, even if setViewModel runs meanwhile.
        PlayerViewModel viewModel = mViewModel;
        String iUrlCoverVer2 = null;
        Drawable dwDownload = null;
        boolean booleanFlag = false;
        Song song = null;
        String nameTrack = null;
        boolean booleanDownload = false;
        String stringStringSpeed = null;
        Drawable dwBookmark = null;
        boolean booleanBookmarked = false;
        // Each inner mask is one observable's bit plus 0x40 and 0x80. For example, toggling
        // isBookmarked sets only 0x20, which matches only 0xe0. Only the bookmark icon is then
        // recomputed and set, and the other views keep their values.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                {
                    ObservableBoolean ViewModelFlagged = null;
                    if (viewModel != null) {
                        ViewModelFlagged = viewModel.isConnected;
                    }
                    updateRegistration(0, ViewModelFlagged);

                    // The value is inverted after this read. A disconnected state, and also a
                    // missing model or observable, therefore yields true and activates both
                    // markers.
                    if (ViewModelFlagged != null) {
                        // read viewModel.isConnected.get()
                        booleanFlag = ViewModelFlagged.get();
                    }
                    // read !viewModel.isConnected.get()
                    booleanFlag = !booleanFlag;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                {
                    ObservableField<String> ViewModelCoverImage = null;
                    if (viewModel != null) {
                        ViewModelCoverImage = viewModel.coverImage;
                    }
                    // Slot 1 watches the cover image URL that is later loaded into mIcon; with no
                    // model the URL stays null.
                    updateRegistration(1, ViewModelCoverImage);
                    if (ViewModelCoverImage != null) {
                        iUrlCoverVer2 = ViewModelCoverImage.get();
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                {
                    ObservableField<Song> ViewModelCurrentSong = null;
                    if (viewModel != null) {
                        ViewModelCurrentSong = viewModel.currentSong;
                    }
                    updateRegistration(2, ViewModelCurrentSong);
                    if (ViewModelCurrentSong != null) {
                        song = ViewModelCurrentSong.get();
                    }
                    // A null song, whether not yet set or due to a missing model, leaves the title
                    // text null.
                    if (song != null) {
                        nameTrack = song.nameTrack;
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                {
                    ObservableBoolean ViewModelDownloaded = null;
                    booleanDownload = false;
                    if (viewModel != null) {
                        ViewModelDownloaded = viewModel.isDownloaded;
                    }
                    updateRegistration(3, ViewModelDownloaded);
                    if (ViewModelDownloaded != null) {
                        booleanDownload = ViewModelDownloaded.get();
                    }
                    if ((dirtyFlags & 0xc8L) != 0) {
                        if (booleanDownload) {
                            {
                                dirtyFlags |= 0x200L;
                            }
                        } else {
                            {
                                dirtyFlags |= 0x100L;
                            }
                        }
                    }
                    // The drawable comes from coverImage's context: ic_delete when the track is
                    // downloaded and ic_download otherwise; it is later set on coverImage.
                    dwDownload = AppCompatResources.getDrawable(coverImage.getContext(), booleanDownload ? R.drawable.ic_delete : R.drawable.ic_download);
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                {
                    ObservableField<String> ViewModelSpeedLabel = null;
                    if (viewModel != null) {
                        ViewModelSpeedLabel = viewModel.speedLabel;
                    }
                    // Slot 4 watches the speed label, which becomes the subtitle text.
                    updateRegistration(4, ViewModelSpeedLabel);
                    if (ViewModelSpeedLabel != null) {
                        stringStringSpeed = ViewModelSpeedLabel.get();
                    }
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                {
                    ObservableBoolean ViewModelBookmarked = null;
                    booleanBookmarked = false;
                    if (viewModel != null) {
                        ViewModelBookmarked = viewModel.isBookmarked;
                    }
                    updateRegistration(5, ViewModelBookmarked);
                    if (ViewModelBookmarked != null) {
                        booleanBookmarked = ViewModelBookmarked.get();
                    }
                    if ((dirtyFlags & 0xe0L) != 0) {
                        if (booleanBookmarked) {
                            {
                                dirtyFlags |= 0x800L;
                            }
                        } else {
                            {
                                dirtyFlags |= 0x400L;
                            }
                        }
                    }
                    // Picks ic_bookmark_added for a bookmarked track and ic_add otherwise, using
                    // the bookmark button's context.
                    dwBookmark = AppCompatResources.getDrawable(bookmarkButton.getContext(), booleanBookmarked ? R.drawable.ic_bookmark_added : R.drawable.ic_add);
                }
            }
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            // Runs only when the URL, the model or everything is dirty, so the cover is not
            // reloaded on unrelated changes.
            BindingAdapters.loadCircleBookCover(this.mIcon, iUrlCoverVer2);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Both markers always receive the same value.
            this.proMarkerTop.setActive(booleanFlag);
            this.proMarkerBottom.setActive(booleanFlag);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on full invalidation; each handler reads mViewModel at click time, so
            // a new model needs no reattachment.
            this.coverImage.setOnClickListener(this.coverClickListener);
            this.bookmarkButton.setOnClickListener(this.bookmarkClickListener);
            this.downloadButton.setOnClickListener(this.downloadClickListener);
            this.mSubtitle.setOnClickListener(this.shareClickListener);

        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // coverImage shows the download state, while mIcon holds the loaded cover.
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, dwDownload);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, dwBookmark);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mTitle, nameTrack);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.mSubtitle, stringStringSpeed);
        }
        // Runs the included marker bindings after setActive, so the new marker state is applied in
        // this same pass.
        executeBindingsOn(this.proMarkerTop);
        executeBindingsOn(this.proMarkerBottom);
    }

    @Override
    public final void onClick(int sourceViewId, View view) {
        switch (sourceViewId) {
            case 1: {
                final PlayerViewModel viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Cover-image taps (id 1) call onDownloadClicked; every case ignores the tap
                    // when no model is set.
                    viewModel.onDownloadClicked();
                }
                break;
            }
            case 2: {
                final PlayerViewModel viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.toggleBookmark();
                }
                break;
            }
            case 3: {
                final PlayerViewModel viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Download-button taps (id 3) go to onBookOpenClicked.
                    viewModel.onBookOpenClicked();
                }
                break;
            }
            case 4: {
                final PlayerViewModel viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // Subtitle taps (id 4) pass the tapped view to onSpeedClicked.
                    viewModel.onSpeedClicked(view);
                }
                break;
            }
        }
    }
}
