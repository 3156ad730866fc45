/*
 * Binds a dictionary-item row from a DictionaryItemViewModel: headword fills titleText,
 * definitions fill subtitleText and examples fill durationText, and each of the last two views is
 * set to GONE when its text is null or blank after trimming. The three observable fields and
 * setViewModel only set bits in mDirtyFlags and request a rebind; executeBindings snapshots and
 * clears the bits, and for each field whose own bit, the view-model bit or the full-rebind bit is
 * set, it re-registers, reads the value and writes its view.
 */
package app.binding;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.list.DictionaryItemViewModel;

public class TitleSubtitleBinding extends DictionaryItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView durationText;
    /**
     * Bits: 0x1 examples, 0x2 definitions, 0x4 headword, 0x8 view model replaced, 0x10 full rebind
     * from invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TitleSubtitleBinding(DataBindingComponent bindingComponent, View root) {
        // Four view slots: 0 the LinearLayout root passed to the base, then 1 title, 2 subtitle
        // and 3 duration text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TitleSubtitleBinding(DataBindingComponent bindingComponent, View root, Object containedBindings[]) {
        // Local field count 3 matches observed slots 0 examples, 1 definitions and 2 headword,
        // which onFieldChange switches on.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) containedBindings[0]
        );
        this.titleText = (android.widget.TextView) containedBindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) containedBindings[2];
        this.subtitleText.setTag(null);
        this.durationText = (android.widget.TextView) containedBindings[3];
        this.durationText.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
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
            // 0x10 alone passes every section mask below (0x19, 0x1a, 0x1c), so it forces all
            // three views to refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted, the id notified by setViewModel; any other id returns false.
        if (2 == variableId) {
            setViewModel((DictionaryItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeExamples((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeDefinitions((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeHeadword((ObservableField<SpannableString>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeExamples(ObservableField<String> examples, int fieldId) {
        // Only field id 0 sets the bit and returns true; the definitions and headword handlers
        // follow the same rule with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDefinitions(ObservableField<String> definitions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeadword(ObservableField<SpannableString> headword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DictionaryItemViewModel viewModel) {
        // Stored in the viewModel field inherited from DictionaryItemBinding, which
        // executeBindings reads back.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change during binding sets new bits and triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelExamplesValue = null;
        // The default 0 equals View.VISIBLE, but it is only applied under the same 0x19 mask where
        // it is recomputed.
        int examplesVisibility = 0;
        java.lang.String viewModelDefinitionsValue = null;
        int definitionsVisibility = 0;
        android.text.SpannableString viewModelHeadwordValue = null;
        DictionaryItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x1|0x8|0x10: an examples change, a new view model or a full rebind; e.g. a
            // headword-only change (0x4) gives 0x4 & 0x19 = 0 and skips this block.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<java.lang.String> viewModelExamples = null;
                if (viewModel != null) {
                    viewModelExamples = viewModel.examples;
                }
                // Re-registers slot 0 on the current view model's examples field, so it follows a
                // swapped view model; null leaves the slot unobserved.
                updateRegistration(0, viewModelExamples);

                if (viewModelExamples != null) {
                    viewModelExamplesValue = viewModelExamples.get();
                }

                // the trimmed text only decides visibility; the untrimmed text is shown
                boolean examplesEmpty = TextUtils.isEmpty(viewModelExamplesValue != null ? viewModelExamplesValue.trim() : null);
                if((dirtyFlags& 0x19L) != 0) {
                    if(examplesEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // E.g. null or "   " gives GONE, while " a " gives VISIBLE.
                examplesVisibility = examplesEmpty ? View.GONE : View.VISIBLE;
            }
            // 0x1a is 0x2|0x8|0x10, the definitions counterpart of the block above, with the same
            // blank-means-GONE rule applied to subtitleText.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<java.lang.String> viewModelDefinitions = null;
                if (viewModel != null) {
                    viewModelDefinitions = viewModel.definitions;
                }
                updateRegistration(1, viewModelDefinitions);

                if (viewModelDefinitions != null) {
                    viewModelDefinitionsValue = viewModelDefinitions.get();
                }

                boolean definitionsEmpty = TextUtils.isEmpty(viewModelDefinitionsValue != null ? viewModelDefinitionsValue.trim() : null);
                if((dirtyFlags& 0x1aL) != 0) {
                    if(definitionsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                definitionsVisibility = definitionsEmpty ? View.GONE : View.VISIBLE;
            }
            // 0x1c is 0x4|0x8|0x10; the headword has no visibility rule, and a null value is
            // passed straight to setText.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<android.text.SpannableString> viewModelHeadword = null;
                if (viewModel != null) {
                    viewModelHeadword = viewModel.headword;
                }
                updateRegistration(2, viewModelHeadword);

                if (viewModelHeadword != null) {
                    viewModelHeadwordValue = viewModelHeadword.get();
                }
            }
        }
        // Each write uses the mask of the block that computed its value, so a view is never set
        // from the null or 0 defaults of a block that did not run.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelHeadwordValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelDefinitionsValue);
            this.subtitleText.setVisibility(definitionsVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The text is written even when visibility becomes GONE, so the view already holds the
            // latest value if it is shown again.
            TextViewBindingAdapter.setText(this.durationText, viewModelExamplesValue);
            this.durationText.setVisibility(examplesVisibility);
        }
    }
}
