/*
 * Binds a category row whose root layout is the click target. It observes the handler's title and
 * subtitle fields and shows the title in the detail text. The subtitle text and its container are
 * shown or hidden depending on whether the subtitle is null. Each field has its own dirty bit, so
 * a change to one refreshes only its views. setHandler (bit 4) and a full rebind (bit 8) refresh
 * both, and clicks go to the handler's onClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.list.CategoryItemViewModel;
import com.bririlix.app.audio_book_librivox.R;

public class CompleteTitleBinding extends CategoryItemBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.complete_title to slot 4, which the constructor passes as titleText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 1: title, 2: subtitle, 4: handler set, 8: full rebind
    private long mDirtyFlags = -1L;
    private final LinearLayout completeButton;
    private final View.OnClickListener completeClickListener;

    public CompleteTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the clickable root layout, 1 the detail text, 2 the container, 3 the
        // subtitle text and 4 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CompleteTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the title and slot 1 for the subtitle.
        super(bindingComponent, root, 2, (TextView)bindings[4], (LinearLayout)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
        this.container.setTag(null);
        this.completeButton = (LinearLayout)bindings[0];
        this.completeButton.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.setRootTag(root);
        // Uses source id 1, but onClick ignores the id.
        this.completeClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 alone is enough, because masks 13 and 14 in executeBindings both contain 8, so
            // both title and subtitle are re-read.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeTitle((ObservableField)object, fieldId);
            case 1:
                return this.onChangeSubtitle((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setHandler(CategoryItemViewModel handler) {
        this.handler = handler;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        // Reports variable id 2, the same id setVariable accepts for the handler.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CategoryItemViewModel handler = this.handler;
        long subtitleVisibility = 0L;
        String title = null;
        String subtitle = null;
        // 15 is the union of all four bits.
        if ((dirtyFlags & 15L) != 0L) {
            // 13 = 8 + 4 + 1, meaning full rebind, handler set or title change. Example: flags 2
            // (a subtitle change only) give 2 & 13 = 0, so the title is neither re-read nor
            // rewritten.
            if ((dirtyFlags & 13L) != 0L) {
                ObservableField mTitle = null;
                if (handler != null) {
                    mTitle = handler.title;
                }

                this.updateRegistration(0, mTitle);
                if (mTitle != null) {
                    title = (String)mTitle.get();
                }
            }

            // 14 = 8 + 4 + 2, meaning full rebind, handler set or subtitle change.
            if ((dirtyFlags & 14L) != 0L) {
                ObservableField mSubtitle = null;
                if (handler != null) {
                    mSubtitle = handler.subtitle;
                }

                this.updateRegistration(1, mSubtitle);
                if (mSubtitle != null) {
                    subtitle = (String)mSubtitle.get();
                }

                // Only null hides the subtitle; an empty string still counts as visible.
                boolean isSubtitleVisible = subtitle != null;
                if ((dirtyFlags & 14L) != 0L) {
                    if (isSubtitleVisible) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE. Example: a subtitle of "x" gives 0, and
                // null gives 8.
                subtitleVisibility = isSubtitleVisible ? 0 : 8;
            }
        }

        if ((dirtyFlags & 8L) != 0L) {
            this.completeButton.setOnClickListener(this.completeClickListener);
        }

        if ((dirtyFlags & 14L) != 0L) {
            // The container and the subtitle text share one visibility, so a null subtitle removes
            // the whole container.
            this.container.setVisibility((int)subtitleVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility((int)subtitleVisibility);
        }

        if ((dirtyFlags & 13L) != 0L) {
            // The title field's value goes to detailText. titleText is not written here.
            TextViewBindingAdapter.setText(this.detailText, title);
        }

    }

    @Override
    public final void onClick(int sourceId, View view) {
        CategoryItemViewModel handler = this.handler;
        boolean hasHandler = handler != null;
        // With no handler set, the click is dropped.
        if (hasHandler) {
            handler.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; any other id returns false.
        if (2 == variableId) {
            this.setHandler((CategoryItemViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        sViewsWithIds.put(R.id.complete_title, 4);
    }
}
