/*
 * Binds the listen screen. It shows the view model's bookName in the title view and switches the
 * floating button's icon on the view model's playing flag. It also passes the view model to the
 * included media control binding, whose own bindings run at the end of each pass. Three observed
 * slots feed dirty bits: the included binding at slot 0, the title at slot 1 and the playing flag
 * at slot 2. setViewModel sets bit 8 and invalidateAll sets bit 16. Both the pending check and
 * invalidation also reach into the included binding, and a tap on the floating button calls
 * togglePlay.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;
import com.bririlix.app.audio_book_librivox.utils.CustomViewPager;
import com.bririlix.app.audio_book_librivox.utils.custom_page_indicator.CirclePageIndicator;

public class ListenFragmentBinding extends ListenLayoutBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // 1: control bar, 2: title, 4: screen mode flag, 8: view model set, 16: full rebind
    private long mDirtyFlags = -1L;
    private final View.OnClickListener playClickListener;

    public ListenFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is passed as indicatorLayout, 1 as titleView, 2 as fabButton, 3 as controlBar, 4
        // as toolbar, 5 as pageIndicator and 6 as viewPager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListenFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (FloatingActionButton)bindings[2], (PlayerBinding)bindings[3], (CirclePageIndicator)bindings[5], (LinearLayout)bindings[0], (Toolbar)bindings[4], (TextView)bindings[1], (CustomViewPager)bindings[6]);
        this.fabButton.setTag(null);
        // Links the included media control binding as a child of this binding.
        this.setContainedBinding(this.controlBar);
        this.indicatorLayout.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.playClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding also counts, even when this binding has none of its
        // own.
        return this.controlBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }

        // The included binding is invalidated too, so a full rebind also refreshes the media
        // control.
        this.controlBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeControlBar((PlayerBinding)object, fieldId);
            case 1:
                return this.onChangeTitle((ObservableField)object, fieldId);
            case 2:
                return this.onChangeFullscreen((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeControlBar(PlayerBinding controlBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFullscreen(ObservableBoolean fullscreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    public void setViewModel(ListenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        // Reports variable id 2, the same id setVariable accepts.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // update set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ListenViewModel viewModel = this.viewModel;
        String title = null;
        ObservableBoolean fullscreen = null;
        Drawable icon = null;
        // 30 = 16 + 8 + 4 + 2, which is every bit except the control bar's bit 1.
        if ((dirtyFlags & 30L) != 0L) {
            // 26 = 16 + 8 + 2, meaning full rebind, view model set or title change.
            if ((dirtyFlags & 26L) != 0L) {
                ObservableField nowPlayingTitle = null;
                if (viewModel != null) {
                    nowPlayingTitle = viewModel.bookName;
                }

                this.updateRegistration(1, nowPlayingTitle);
                if (nowPlayingTitle != null) {
                    title = (String)nowPlayingTitle.get();
                }
            }

            // 28 = 16 + 8 + 4, meaning full rebind, view model set or playing change. Example:
            // flags 4 alone re-read the flag and swap the icon, but 4 & 26 = 0, so the title is
            // left alone.
            if ((dirtyFlags & 28L) != 0L) {
                if (viewModel != null) {
                    fullscreen = viewModel.playing;
                }

                this.updateRegistration(2, fullscreen);
                // A null field reads as not playing.
                boolean playing = fullscreen != null && fullscreen.get();
                if ((dirtyFlags & 28L) != 0L) {
                    if (playing) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // Playing selects ic_normal_screen and not playing selects ic_full_screen. The
                // drawable is loaded with the button's own context.
                icon = AppCompatResources.getDrawable(this.fabButton.getContext(), playing ? R.drawable.ic_normal_screen : R.drawable.ic_full_screen);
            }
        }

        if ((dirtyFlags & 16L) != 0L) {
            this.fabButton.setOnClickListener(this.playClickListener);
        }

        if ((dirtyFlags & 28L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.fabButton, icon);
        }

        // 24 = 16 + 8, so the included binding receives the view model only on a full rebind or
        // when the view model is replaced, not on title or flag changes.
        if ((dirtyFlags & 24L) != 0L) {
            this.controlBar.setViewModel(viewModel);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        // Runs the included binding's pending updates in the same pass, after it may have received
        // a new view model.
        ViewDataBinding.executeBindingsOn(this.controlBar);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The source id is ignored because the floating button has the only click listener. With
        // no view model, the tap is dropped.
        ListenViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.togglePlay();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setViewModel((ListenViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // Seven slots, matching mapBindings. Slot 0's include of layout_media_control fills slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_media_control"}, new int[]{3}, new int[]{R.layout.layout_media_control});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.layout_indicator, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }
}
