/*
 * Binds a panel that holds a lyrics list, a progress bar, a message text and an action button, all
 * driven by a SpeakViewModel. Three observables from the model are registered as local fields 0 to
 * 2: the lyrics list, the getIsEmpty flag and the getIsLoading flag. A change in any of them, or a
 * new model, sets a dirty bit and requests a rebind. executeBindings then turns those bits and the
 * current flag values into view visibilities and text. The action button calls refresh on the
 * model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import speak.SpeakViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LyricsPanelBinding extends ContentBinding implements ClickHandler.Listener {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final TextView errorText;
    private final ContentLoadingProgressBar progressBar;
    private final View.OnClickListener clickListener;
    /**
     * The low bits are 0x1 for lyrics, 0x2 for the getIsEmpty flag, 0x4 for loading, 0x8 for a new
     * model and 0x10 for a full invalidate. Higher bits are set inside executeBindings only to
     * carry intermediate results through one pass.
     */
    private long dirtyFlags = -1L;

    public LyricsPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root layout, 1 the list, 2 the message text, 3 the progress bar and
        // 4 the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private LyricsPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the three ids handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (Button) bindings[4]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        this.actionButton.setTag(null);
        this.itemLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.errorText = (TextView) bindings[2];
        this.errorText.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set. Every mask tested on the low five bits in executeBindings includes
            // 0x10, so a full invalidate recomputes every view and attaches the listener.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        // localFieldId is the slot passed to updateRegistration: 0 is the lyrics list, 1 the
        // getIsEmpty flag and 2 the loading flag. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLyrics((ObservableList<Lyric>) object, i);
            case 1:
                return onChangeError((ObservableBoolean) object, i);
            case 2:
                return onChangeLoading((ObservableBoolean) object, i);
        }
        return false;
    }

    private boolean onChangeError(ObservableBoolean errorState, int fieldId) {
        // The flag is acted on only for field id 0. Any other property id reports no change and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean loadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLyrics(ObservableList<Lyric> lyrics, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callerView) {
        // localize variables for thread safety
        final SpeakViewModel contentModel = this.contentModel;
        boolean contentModelNonNull1 = (contentModel) != (null);

        // If no model is set, the button does nothing.
        if (contentModelNonNull1) {
            contentModel.refresh();
        }
    }

    public void setViewModel(SpeakViewModel contentModel) {
        this.contentModel = contentModel;
        synchronized (this) {
            // Bit 0x8 makes executeBindings fetch all three observables from the new model and
            // move the registrations to them.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting here means a change reported on another thread while this pass runs leads
            // to a further pass.
            this.dirtyFlags = 0L;
        }
        SpeakViewModel contentModel = this.contentModel;
        ObservableBoolean loadingState = null;
        int errorTextVisibility = 0;
        long batchFlags = dirtyFlags & 0x1fL;
        boolean hasError;
        boolean noError;
        int progressBarVisibility;
        ObservableList<Lyric> lyrics;
        boolean loading;
        String emptyStateText;
        if (batchFlags != 0L) {
            // The list is read again only for its own change, a new model or an invalidate (mask
            // 0x19). A change to the error or loading flag alone leaves it null at this point.
            if ((dirtyFlags & 0x19L) != 0L) {
                if (contentModel != null) {
                    lyrics = contentModel.lyrics;
                } else {
                    lyrics = null;
                }
                updateRegistration(0, lyrics);
            } else {
                lyrics = null;
            }
            ObservableBoolean errorState;
            if (contentModel != null) {
                errorState = contentModel.getIsEmpty();
            } else {
                errorState = null;
            }
            // Moves the listener for slot 1 to this observable, or removes it when the model or
            // the flag is null.
            updateRegistration(1, errorState);
            // A missing model or flag counts as no error.
            if (errorState != null) {
                hasError = errorState.get();
            } else {
                hasError = false;
            }
            if (batchFlags != 0L) {
                // Bit 64 marks the error case. A later step tests it and then reads the loading
                // flag to decide the action button.
                dirtyFlags |= hasError ? 64L : 32L;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                dirtyFlags |= hasError ? 4194304L : 2097152L;
            }
            long stateFlags = dirtyFlags & 0x1eL;
            if (stateFlags != 0L) {
                noError = !hasError;
                if (stateFlags != 0L) {
                    dirtyFlags |= noError ? 16384L : 8192L;
                }
            } else {
                noError = false;
            }
            // The message text depends only on the error flag: load_data_error when the flag is
            // true, no_data otherwise.
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (hasError) {
                    emptyStateText = errorText.getResources().getString(R.string.load_data_error);
                } else {
                    emptyStateText = errorText.getResources().getString(R.string.no_data);
                }
            } else {
                emptyStateText = null;
            }
            long loadingFlags = dirtyFlags & 0x1cL;
            if (loadingFlags != 0L) {
                if (contentModel != null) {
                    loadingState = contentModel.getIsLoading();
                }
                updateRegistration(2, loadingState);
                if (loadingState != null) {
                    loading = loadingState.get();
                } else {
                    loading = false;
                }
                if (loadingFlags != 0L) {
                    if (loading) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // For example, loading true gives VISIBLE, while loading false or a null flag
                // gives GONE.
                progressBarVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                progressBarVisibility = 0;
                loading = false;
            }
        } else {
            lyrics = null;
            emptyStateText = null;
            loading = false;
            hasError = false;
            progressBarVisibility = 0;
            noError = false;
        }
        boolean notLoading;
        // Bit 0x40 (error) or bit 0x4000 (no error together with a state bit) means notLoading is
        // needed, so the loading flag is read here even when its own bit is clear.
        if ((dirtyFlags & 0x4040L) != 0L) {
            loadingState = contentModel != null ? contentModel.getIsLoading() : loadingState;
            updateRegistration(2, loadingState);
            if (loadingState != null) {
                loading = loadingState.get();
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                if (loading) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        boolean showRetry;
        int actionButtonVisibility;
        // showRetry is true only when there is an error and loading is false. The action button is
        // visible in exactly that case.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if (hasError) {
                showRetry = notLoading;
            } else {
                showRetry = false;
            }
            if ((dirtyFlags & 0x1eL) != 0L) {
                dirtyFlags |= showRetry ? 256L : 128L;
            }
            if ((dirtyFlags & 0x1fL) != 0L) {
                if (showRetry) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1eL) != 0L) {
                actionButtonVisibility = showRetry ? View.VISIBLE : View.GONE;
            } else {
                actionButtonVisibility = 0;
            }
        } else {
            showRetry = false;
            actionButtonVisibility = 0;
        }
        // The list is visible only when there is no error and no loading. Because of this, the
        // list and the action button are never visible at the same time.
        long listFlags = dirtyFlags & 0x1eL;
        int recyclerViewVisibility;
        if (listFlags != 0L) {
            boolean showList;
            if (noError) {
                showList = notLoading;
            } else {
                showList = false;
            }
            if (listFlags != 0L) {
                dirtyFlags |= showList ? 1048576L : 524288L;
            }
            recyclerViewVisibility = showList ? View.VISIBLE : View.GONE;
        } else {
            recyclerViewVisibility = 0;
        }
        // Bit 0x800 marks the case without retry. Only in that case is the list size checked, and
        // a null list counts as empty.
        long emptyCheckFlags = dirtyFlags & 0x800L;
        boolean lyricsEmpty;
        if (emptyCheckFlags != 0L) {
            if (contentModel != null) {
                lyrics = contentModel.lyrics;
            }
            updateRegistration(0, lyrics);
            lyricsEmpty = (lyrics != null ? lyrics.size() : 0) == 0;
            if (emptyCheckFlags != 0L) {
                if (lyricsEmpty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            lyricsEmpty = false;
        }
        // With an empty list the message shows only while not loading, so the loading flag is read
        // again here.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (contentModel != null) {
                loadingState = contentModel.getIsLoading();
            }
            updateRegistration(2, loadingState);
            if (loadingState != null) {
                loading = loadingState.get();
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                if (loading) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            notLoading = !loading;
        }
        // A non-empty list hides the message. In the retry case notLoading is reset here and set
        // again just below from showRetry.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (!lyricsEmpty) {
                notLoading = false;
            }
        } else {
            notLoading = false;
        }
        long textFlags = dirtyFlags & 0x1fL;
        if (textFlags != 0L) {
            // Worked cases: error true with loading false gives VISIBLE with load_data_error. No
            // error, an empty list and loading false gives VISIBLE with no_data. No error with a
            // non-empty list gives GONE.
            if (showRetry) {
                notLoading = true;
            }
            if (textFlags != 0L) {
                dirtyFlags |= notLoading ? 1024L : 512L;
            }
            errorTextVisibility = notLoading ? View.VISIBLE : View.GONE;
        }
        if ((0x10L & dirtyFlags) != 0L) {
            // The listener calls back into this binding, so it is attached only on a full
            // invalidate and a new model needs no rewiring.
            this.actionButton.setOnClickListener(clickListener);
        }
        // These visibilities are applied only when the error, loading, model or invalidate bit is
        // dirty (mask 0x1e). A change to the lyrics alone leaves them unchanged.
        if ((dirtyFlags & 0x1eL) != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        if ((0x19L & dirtyFlags) != 0L) {
            // The list adapter receives the list, or null, whenever the list, the model or the
            // whole binding changed.
            BindingAdapters.setLyrics(this.recyclerView, lyrics);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, emptyStateText);
        }
        if ((0x1fL & dirtyFlags) != 0L) {
            this.errorText.setVisibility(errorTextVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (2 == variableId) {
            // The object is cast to SpeakViewModel, so a value of any other type throws
            // ClassCastException.
            setViewModel((SpeakViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
