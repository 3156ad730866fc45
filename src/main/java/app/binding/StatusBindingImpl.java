/*
 * Shows the state held by a ResourceState through a progress bar, a message text, loadingLayout,
 * emptyLayout and a retry button. The state comes from the model's loading flag and from its data
 * field, which holds a Resource with a status and a message. setViewModel, invalidateAll and the
 * two registered observables set bits in dirtyFlags. executeBindings clears those bits under the
 * lock, derives each visibility from the loading flag and the Resource, and writes only the views
 * the bits reach. Tapping the retry button calls retry on the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.status.Resource;
import app.model.status.ResourceState;
import app.model.status.Status;

import com.bririlix.app.audio_book_librivox.R;

public class StatusBindingImpl extends ItemNetworkStateBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout loadingLayout;
    private final LinearLayout emptyLayout;
    private final ProgressBar progressBar;
    private final Button retryButton;
    private final View.OnClickListener callback;
    /**
     * Bit 1 marks loading, bit 2 the data field, bit 4 the model and bit 8 a full rebind. Mask 14
     * (bits 2, 4 and 8) covers the message and the two layouts; mask 15 adds loading for the
     * progress bar.
     */
    private long dirtyFlags;

    public StatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root frame, 1 loadingLayout, 2 the message text, 3 the retry button,
        // 4 emptyLayout and 5 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private StatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (FrameLayout)bindings[0]
                , (TextView)bindings[2]);
        dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        loadingLayout = (LinearLayout)bindings[1];
        loadingLayout.setTag(null);
        retryButton = (Button)bindings[3];
        retryButton.setTag(null);
        emptyLayout = (LinearLayout)bindings[4];
        emptyLayout.setTag(null);
        progressBar = (ProgressBar)bindings[5];
        progressBar.setTag(null);
        this.messageText.setTag(null);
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
            setViewModel ((ResourceState) variable);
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

    private boolean onChangeViewModelState(ObservableField<Resource> ViewModelState, int fieldId) {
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
                return onChangeViewModelState((ObservableField<Resource>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        ResourceState viewModel = this.mViewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {
            viewModel.retry();
        }
    }

    @Override
    public void setViewModel(ResourceState ViewModel) {
        this.mViewModel = ViewModel;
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
        ResourceState viewModel = this.mViewModel;
        boolean notLoading;
        ObservableField<Resource> viewModelData = null;
        Resource resource = null;
        Status status = null;
        int messageVisibility = 0;
        int loadingVisibility = 0;
        int emptyVisibility = 0;
        String message = null;

        long dirtyFlags3 = dirtyFlags & 15L;
        if (dirtyFlags3 != 0L) {
            ObservableBoolean viewModelLoading;
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
            } else {
                viewModelLoading = null;
            }
            updateRegistration(0, viewModelLoading);
            // A missing model or flag counts as not loading, so notLoading is true.
            notLoading = !(viewModelLoading != null ? viewModelLoading.get() : false);

            if (dirtyFlags3 != 0L) {
                if (notLoading) {
                    // Bit 32 carries notLoading to the progress decision below. It is set only
                    // here, since incoming changes use bits 1 through 8.
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            long stateFlags = dirtyFlags & 14L;
            if (stateFlags != 0L) {
                if (viewModel != null) {
                    viewModelData = viewModel.data;
                }
                updateRegistration(1, viewModelData);
                if (viewModelData != null) {
                    resource = viewModelData.get();
                }
                String resourceMessage;
                if (resource != null) {
                    resourceMessage = resource.getMessage();
                    status = resource.getStatus();
                } else {
                    resourceMessage = null;
                }
                boolean hasMessage = resourceMessage != null;
                boolean failed = status == Status.FAILED;
                boolean empty = status == Status.EMPTY;

                if (stateFlags != 0L) {
                    if (hasMessage) {
                        dirtyFlags |= 32768L;
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 16384L;
                        dirtyFlags |= 65536L;
                    }
                }

                if ((dirtyFlags & 14L) != 0) {
                    if (failed) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }

                if ((dirtyFlags & 14L) != 0) {
                    if (empty) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }

                messageVisibility = hasMessage ? View.VISIBLE : View.INVISIBLE;
                // The text shown is always the fixed title_cannot_load_data string. The Resource's
                // own message only decides whether that text is visible, and a hidden message
                // stays INVISIBLE, so it keeps its space.
                message = hasMessage ? messageText.getResources().getString(R.string.title_cannot_load_data) : null;
                // loadingLayout is VISIBLE only for FAILED and otherwise INVISIBLE. emptyLayout is
                // VISIBLE only for EMPTY and otherwise GONE.
                loadingVisibility = failed ? View.VISIBLE : View.INVISIBLE;
                emptyVisibility = empty ? View.VISIBLE : View.GONE;
            } else {
                viewModelData = null;
                resource = null;
            }
        } else {
            notLoading = false;
        }

        // The status is read again only when not loading, to decide on the progress bar
        boolean showProgress;
        boolean running;
        // When only bit 1 is dirty the block above is skipped and status is still null. This
        // reread is what lets a loading change alone tell RUNNING from other states.
        if ((dirtyFlags & 32L) != 0) {
            if (viewModel != null) {
                viewModelData = viewModel.data;
            }
            showProgress = true;
            updateRegistration(1, viewModelData);
            if (viewModelData != null) {
                resource = viewModelData.get();
            }
            if (resource != null) {
                status = resource.getStatus();
            }
            running = status == Status.RUNNING;
            if (running) {
                dirtyFlags |= 512L;
            } else {
                dirtyFlags |= 256L;
            }
        } else {
            showProgress = true;
            running = false;
        }

        // Bit 256 is set only when the status is not RUNNING, so statusMissing means there is no
        // Resource or no status at all.
        boolean statusMissing = (dirtyFlags & 256L) != 0 && status == null;
        if ((dirtyFlags & 32L) != 0) {
            if (!running) {
                // So, while not loading, the bar shows for RUNNING or when there is no status yet.
                // Example: loading false and data null give notLoading true, then bit 32, status
                // null, running false, bit 256 and statusMissing true, so the bar is VISIBLE.
                showProgress = statusMissing;
            }
        } else {
            showProgress = false;
        }

        int progressVisibility;
        long progressFlags = dirtyFlags & 15L;
        if (progressFlags != 0L) {
            // A loading model always ends with the bar hidden.
            if (!notLoading) {
                showProgress = false;
            }
            if (showProgress) {
                dirtyFlags |= 128L;
            } else {
                dirtyFlags |= 64L;
            }
            // Hidden progress uses GONE, so the bar gives up its space.
            progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        } else {
            progressVisibility = 0;
        }

        // These four are written together whenever the data, the model or a full rebind is dirty;
        // a loading change alone leaves them as they were.
        if ((dirtyFlags & 14L) != 0) {
            this.loadingLayout.setVisibility(loadingVisibility);
            this.emptyLayout.setVisibility(emptyVisibility);
            TextViewBindingAdapter.setText(this.messageText, message);
            this.messageText.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 8L) != 0) {
            // Attached only on a full rebind, because the callback object never changes.
            this.retryButton.setOnClickListener(callback);
        }
        if ((dirtyFlags & 15L) != 0) {
            // Any dirty bit rewrites the bar, since it depends on both loading and the status.
            this.progressBar.setVisibility(progressVisibility);
        }
    }
}
