/*
 * Binds a SongItemViewModel to one play-queue row. The song's track name and length fill the two
 * texts, the isPlaying flag picks the highlight or secondary color for both, and a tap on the row
 * calls the model's onClick. setItem, invalidateAll and the two registered observables set bits in
 * dirtyFlags. executeBindings takes and clears those bits under the lock and rewrites only the
 * texts or colors they reach.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.list.SongItemViewModel;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;

public class SongItemBindingImpl extends PlayQueueItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final View.OnClickListener callback;
    /**
     * Bit 1 marks isPlaying, bit 2 the song field, bit 4 the item and bit 8 a full rebind. Mask 13
     * (bits 1, 4 and 8) selects the colors, and mask 14 (bits 2, 4 and 8) selects the texts.
     */
    private long dirtyFlags;

    public SongItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the row layout, 1 the subtitle text and 2 the title text. All three
        // are found through binding tags, which the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (RelativeLayout)bindings[0]
                , (TextView)bindings[1]
                , (TextView)bindings[2]);
        dirtyFlags = -1L;
        this.layout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setItem ((SongItemViewModel) variable);
        } else {
            variableSet = false;
            }
        return variableSet;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSong(ObservableField<Song> ViewModelSong, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSong((ObservableField<Song>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        SongItemViewModel viewModel = this.viewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick();
        }
    }

    @Override
    public void setItem(SongItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SongItemViewModel viewModel = this.viewModel;
        int subtitleColor = 0;
        String songGetValueNameTrack = null;
        int titleColor;
        String songLength;

        if ((dirtyFlags & 15L) != 0L) {
            long playingFlags = dirtyFlags & 13L;
            if (playingFlags != 0L) {
                ObservableBoolean viewModelIsPlaying;
                if (viewModel != null) {
                    viewModelIsPlaying = viewModel.isPlaying;
                } else {
                    viewModelIsPlaying = null;
                }
                // Registering the current observable keeps the row listening to the item it now
                // shows.
                updateRegistration(0, viewModelIsPlaying);

                // A missing model or flag counts as not playing, so the row falls back to the
                // secondary color.
                boolean isPlaying = false;
                if (viewModelIsPlaying != null) {
                    isPlaying = viewModelIsPlaying.get();
                }

                if (playingFlags != 0L) {
                    if (isPlaying) {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 64L;
                    }
                }

                // the playing item is highlighted
                subtitleColor = isPlaying ? getColorFromResource(this.subtitleText, R.color.text_high_light_color)
                        : getColorFromResource(this.subtitleText, R.color.text_secondary_color);
                titleColor = isPlaying ? getColorFromResource(this.titleText, R.color.text_high_light_color)
                        : getColorFromResource(this.titleText, R.color.text_secondary_color);
            } else {
                // Colors are written only under mask 13, the same test that computes them, so this
                // 0 never reaches a view.
                titleColor = 0;
            }

            if ((dirtyFlags & 14L) != 0L) {
                ObservableField<Song> viewModelSong;
                if (viewModel != null) {
                    viewModelSong = viewModel.song;
                } else {
                    viewModelSong = null;
                }
                updateRegistration(1, viewModelSong);

                Song song;
                if (viewModelSong != null) {
                    song = viewModelSong.get();
                } else {
                    song = null;
                }
                // With no song both strings stay null, so both texts are cleared.
                if (song != null) {
                    songGetValueNameTrack = song.nameTrack;
                    songLength = song.length;
                } else {
                    songLength = null;
                }
            } else {
                songLength = null;
            }
        } else {
            songLength = null;
            titleColor = 0;
        }

        if ((dirtyFlags & 8L) != 0) {
            // Attached only on a full rebind, because the callback object never changes.
            this.layout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 14L) != 0) {
            // The subtitle shows the track name, and the title shows the length string as given.
            TextViewBindingAdapter.setText(this.subtitleText, songGetValueNameTrack);
            TextViewBindingAdapter.setText(this.titleText, songLength);
        }
        // Example: isPlaying turning true reports field 0, which sets bit 1. Since 1 & 13 is
        // nonzero and 1 & 14 is zero, only the two colors switch to the highlight color, and the
        // texts are left untouched.
        if ((dirtyFlags & 13L) != 0) {
            this.subtitleText.setTextColor(subtitleColor);
            this.titleText.setTextColor(titleColor);
        }
    }
}
