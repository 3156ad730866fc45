/*
 * Binds a SectionItemViewModel to a row with one title TextView. The model's observable title is
 * shown through BindingAdapters.setUnderlinedText, and a click on the title is passed to the
 * model's onClick. A title change or a call to setViewModel sets bits in mDirtyFlags and requests
 * a rebind. executeBindings then reads and clears those bits and refreshes the text. It attaches
 * the click listener only on a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import app.list.SectionItemViewModel;

public class SimpleTextItemBinding extends AuthorItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    /**
     * Bits: 0x1 title changed, 0x2 view model replaced, 0x4 full invalidation; the constructor
     * replaces the all-ones start value with 0x4.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Both are null because the layout has no included layouts and mapBindings finds its two
        // views without an id table.
        sViewsWithIds = null;
    }

    public SimpleTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SimpleTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // The full invalidation makes the first pass set both the text and the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x4, which every mask in executeBindings includes.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only field id 0 counts as a title change; other ids are reported as not handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((SectionItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SectionItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 falls in mask 7, so the next pass reads the title from the new model and
            // moves the observer registration to it.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionItemViewModel viewModel = this.viewModel;
        String iTitleVer1 = null;
        // Mask 7 covers all three bits, so any change re-reads the title. For example, flags of
        // 0x1 from a title update refresh only the text, while 0x4 also reattaches the listener.
        if ((dirtyFlags & 7) != 0) {
            {
                ObservableField<String> ViewModelTitle = null;
                if (viewModel != null) {
                    ViewModelTitle = viewModel.title;
                }
                updateRegistration(0, ViewModelTitle);
                if (ViewModelTitle != null) {
                    iTitleVer1 = ViewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 4) != 0) {
            // The listener reads this.viewModel when clicked, so it need not be replaced when the
            // model changes.
            this.titleText.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 7) != 0) {
            // setUnderlinedText receives null when the model or its title is absent.
            BindingAdapters.setUnderlinedText(this.titleText, iTitleVer1);
        }
    }

    @Override
    public final void onClick(int sourceViewId, View view) {
        switch (sourceViewId) {
            case 1: {
                final SectionItemViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClick(view);
                }
                break;
            }
        }
    }
}
