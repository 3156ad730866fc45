/*
 * Binds a player control bar to a ListenViewModel. It drives a seek bar for progress, two text
 * views, a play/pause icon, two included marker layouts and five click targets. Five observables
 * from the model are registered as local fields 0 to 4, each with its own dirty bit; bit 0x20
 * marks a new model and bit 0x40 a full invalidate. executeBindings reads again only the
 * observables whose own bit, the model bit or the invalidate bit is set, and writes their values
 * to the views. It then runs both marker bindings within the same pass.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class PlayerControlsBinding extends PlayerBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Eleven binding slots. The views at slots 5 and 7 each include layout_pro_marker, and the
        // bindings of those includes are stored at slots 9 and 10.
        includes = new ViewDataBinding.IncludedLayouts(
                11);
        includes.setIncludes(5
                , new String[]{"layout_pro_marker"}
                , new int[]{9}
                , new int[]{R.layout.layout_pro_marker});
        includes.setIncludes(7
                , new String[]{"layout_pro_marker"}
                , new int[]{10}
                , new int[]{R.layout.layout_pro_marker});
        viewIds = null;
    }

    private final ProMarkerBinding startMarker;
    private final ProMarkerBinding endMarker;
    private final TextView titleText2;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener nextClickListener;
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener prevClickListener;
    private final View.OnClickListener sleepTimerClickListener;
    /**
     * The bits are 0x1 for duration, 0x2 for progress, 0x4 for inLibrary, 0x8 for currentTime,
     * 0x10 for playing, 0x20 for a new model and 0x40 for a full invalidate. Bits 0x80 and 0x100
     * are set during a pass to record the playing value.
     */
    private long dirtyFlags = -1L;

    public PlayerControlsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[0]
                , (SeekBar) bindings[3]
        );
        this.titleText.setTag(null);
        this.playerLayout.setTag(null);
        this.rewindButton.setTag(null);
        this.forwardButton.setTag(null);
        this.controlsLayout.setTag(null);
        this.bookmarkIcon.setTag(null);
        this.titleText2 = (TextView) bindings[2];
        this.titleText2.setTag(null);
        this.startMarker = (ProMarkerBinding) bindings[9];
        // Links the included marker binding to this binding as its container.
        setContainedBinding(this.startMarker);
        this.endMarker = (ProMarkerBinding) bindings[10];
        setContainedBinding(this.endMarker);
        this.bottomBar.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new ClickHandler(this, 4);
        this.nextClickListener = new ClickHandler(this, 2);
        this.bookmarkClickListener = new ClickHandler(this, 5);
        this.prevClickListener = new ClickHandler(this, 3);
        this.sleepTimerClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either marker also counts as pending here, because this binding's
        // executeBindings runs the markers' bindings.
        if (startMarker.hasPendingBindings()) {
            return true;
        }
        if (endMarker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x40 is set. Every mask in executeBindings includes it, so all values,
            // listeners and the seek bar colour are refreshed; both markers are invalidated as
            // well.
            dirtyFlags = 0x40L;
        }
        startMarker.invalidateAll();
        endMarker.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        // localFieldId is the slot passed to updateRegistration: 0 is duration, 1 progress, 2
        // inLibrary, 3 currentTime and 4 playing.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<java.lang.String>) object, i);
            case 1:
                return onChangeProgress((ObservableInt) object, i);
            case 2:
                return onChangeMarkerVisible((ObservableBoolean) object, i);
            case 3:
                return onChangeSubtitle((ObservableField<java.lang.String>) object, i);
            case 4:
                return onChangeBuffering((ObservableBoolean) object, i);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<java.lang.String> title, int fieldId) {
        // The change is acted on only for field id 0. Any other property id reports no change and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(ObservableInt progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMarkerVisible(ObservableBoolean inLibrary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<java.lang.String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuffering(ObservableBoolean buffering, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callerView) {
        // localize variables for thread safety
        final ListenViewModel recordingModel = this.playerModel;
        // The model is read once, so the null check and the call see the same object. With no
        // model set, every click is ignored.
        boolean recordingModelNonNull1 = (recordingModel) != (null);

        switch (sourceId) {
            case 1: {

                if (recordingModelNonNull1) {
                    recordingModel.showSleepTimer();
                }
                break;
            }
            case 2: {

                if (recordingModelNonNull1) {
                    recordingModel.showSpeed();
                }
                break;
            }
            case 3: {

                if (recordingModelNonNull1) {
                    recordingModel.showChapters();
                }
                break;
            }
            case 4: {

                if (recordingModelNonNull1) {
                    recordingModel.showPlayer();
                }
                break;
            }
            case 5: {

                if (recordingModelNonNull1) {
                    recordingModel.showDetails();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(ListenViewModel viewModel) {
        this.playerModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is part of every per-observable mask, so a new model causes all five
            // observables to be read and registered again.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Bits that another thread sets while this pass runs survive the reset and trigger the
            // next pass.
            this.dirtyFlags = 0L;
        }
        ListenViewModel recordingModel = this.playerModel;
        String subtitleValue;
        Drawable playIcon;
        int progressValue;
        boolean markersActive;
        String titleValue;
        if ((0x7fL & dirtyFlags) != 0L) {
            // Mask 0x61 means duration is read again only when it, the model or the whole binding
            // changed. Otherwise titleValue stays null and is not applied.
            if ((dirtyFlags & 0x61L) != 0L) {
                ObservableField<String> title;
                if (recordingModel != null) {
                    title = recordingModel.duration;
                } else {
                    title = null;
                }
                // Registers the observable in slot 0, so a later change to it reaches
                // onChangeTitle. Passing null removes the registration.
                updateRegistration(0, title);
                if (title != null) {
                    titleValue = title.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                ObservableInt progress;
                if (recordingModel != null) {
                    progress = recordingModel.progress;
                } else {
                    progress = null;
                }
                updateRegistration(1, progress);
                if (progress != null) {
                    progressValue = progress.get();
                } else {
                    progressValue = 0;
                }
            } else {
                progressValue = 0;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                ObservableBoolean inLibrary;
                if (recordingModel != null) {
                    inLibrary = recordingModel.inLibrary;
                } else {
                    inLibrary = null;
                }
                updateRegistration(2, inLibrary);
                // A null inLibrary reads as false. Example: inLibrary false or missing gives
                // markersActive true, and inLibrary true gives false.
                markersActive = !(inLibrary != null ? inLibrary.get() : false);
            } else {
                markersActive = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                ObservableField<String> subtitle;
                if (recordingModel != null) {
                    subtitle = recordingModel.currentTime;
                } else {
                    subtitle = null;
                }
                updateRegistration(3, subtitle);
                if (subtitle != null) {
                    subtitleValue = subtitle.get();
                } else {
                    subtitleValue = null;
                }
            } else {
                subtitleValue = null;
            }
            long bufferingFlags = dirtyFlags & 0x70L;
            if (bufferingFlags != 0L) {
                ObservableBoolean buffering;
                if (recordingModel != null) {
                    // The playing observable chooses the icon: true gives ic_pause, while false or
                    // null gives ic_play.
                    buffering = recordingModel.playing;
                } else {
                    buffering = null;
                }
                updateRegistration(4, buffering);
                boolean isBuffering;
                if (buffering != null) {
                    isBuffering = buffering.get();
                } else {
                    isBuffering = false;
                }
                if (bufferingFlags != 0L) {
                    dirtyFlags |= isBuffering ? 256L : 128L;
                }
                Context rewindButtonContext;
                int iconRes;
                if (isBuffering) {
                    rewindButtonContext = rewindButton.getContext();
                    iconRes = R.drawable.ic_pause;
                } else {
                    rewindButtonContext = rewindButton.getContext();
                    iconRes = R.drawable.ic_play;
                }
                // The drawable is resolved through AppCompatResources with the button's own
                // context.
                playIcon = AppCompatResources.getDrawable(rewindButtonContext, iconRes);
            } else {
                playIcon = null;
            }
        } else {
            progressValue = 0;
            playIcon = null;
            titleValue = null;
            markersActive = false;
            subtitleValue = null;
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            // titleText shows currentTime, and titleText2 further down shows duration.
            TextViewBindingAdapter.setText(this.titleText, subtitleValue);
        }
        // Listeners and the seek bar colour do not depend on model values, so they are set only on
        // a full invalidate. playerLayout gets id 4, rewindButton id 3, forwardButton id 5,
        // controlsLayout id 2 and bookmarkIcon id 1.
        if ((0x40L & dirtyFlags) != 0L) {
            this.playerLayout.setOnClickListener(playClickListener);
            this.rewindButton.setOnClickListener(prevClickListener);
            this.forwardButton.setOnClickListener(bookmarkClickListener);
            this.controlsLayout.setOnClickListener(nextClickListener);
            this.bookmarkIcon.setOnClickListener(sleepTimerClickListener);
            SeekBar bar = this.progressBar;
            // The colour is read from R.color.text_color through the seek bar.
            BindingAdapters.setSeekBarColor(bar, ViewDataBinding.getColorFromResource(bar, R.color.text_color));
        }
        if ((0x70L & dirtyFlags) != 0L) {
            // The play/pause icon is set on rewindButton whenever playing, the model or the whole
            // binding changes.
            ImageViewBindingAdapter.setImageDrawable(this.rewindButton, playIcon);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText2, titleValue);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            // Both markers receive the same value.
            this.startMarker.setActive(markersActive);
            this.endMarker.setActive(markersActive);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.progressBar, progressValue);
        }
        // Runs each marker's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(startMarker);
        ViewDataBinding.executeBindingsOn(endMarker);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Only variable id 2 is handled. It is cast to ListenViewModel, and any other id
            // returns false.
            setViewModel((ListenViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
