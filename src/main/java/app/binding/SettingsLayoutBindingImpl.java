/*
 * Drives the settings screen's option list from an OptionViewModel. A textColor value picks which
 * of four option rows is drawn in orange, a checkState value picks which row's check mark is
 * visible, and tapping a row calls selectOption with that row's index. Model changes arrive
 * through observers on textColor (local field 0) and checkState (local field 1); each change sets
 * a dirty bit and requests a rebind. executeBindings consumes the bits and redraws only the
 * affected views, while click listeners and the seek bar color are applied only on a full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;

import app.binding.adapters.BindingAdapters;

public class SettingsLayoutBindingImpl extends SettingsLayoutBinding implements callback.ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views located by resource id are mapped to slots 18 to 24 of the bindings array; slots 0 to
     * 17 hold the root and the views this class updates.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.title_setting, 18);
        viewsWithIds.put(R.id.text_small, 19);
        viewsWithIds.put(R.id.text_big, 20);
        viewsWithIds.put(R.id.color_1, 21);
        viewsWithIds.put(R.id.color_2, 22);
        viewsWithIds.put(R.id.color_3, 23);
        viewsWithIds.put(R.id.color_4, 24);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * One ClickHandler per option row, each built with its own position so onClick can tell the
     * rows apart.
     */
    private final View.OnClickListener option0Listener;
    private final View.OnClickListener option1Listener;
    private final View.OnClickListener option2Listener;
    private final View.OnClickListener option3Listener;
    /**
     * Pending-update bits: 0x1 textColor changed, 0x2 checkState changed, 0x4 model replaced, 0x8
     * full refresh. executeBindings ORs further bits into its local copy while choosing each row's
     * value.
     */
    private long dirtyFlags = -1L;

    public SettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 25 slots: the root, the seek bar, four rows of layout, subtitle, label and
        // check mark, and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
    }

    private SettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[11]
                , (com.bririlix.app.audio_book_librivox.utils.CustomSeekBar) bindings[1]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
        );
        // Tags are cleared only on views filled from slots 0 to 17; the id-mapped title, text
        // labels and swatches keep theirs.
        this.checkMark0.setTag(null);
        this.checkMark1.setTag(null);
        this.checkMark2.setTag(null);
        this.checkMark3.setTag(null);
        this.optionLayout0.setTag(null);
        this.optionLayout1.setTag(null);
        this.optionLayout2.setTag(null);
        this.optionLayout3.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.seekBar.setTag(null);
        this.label0.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.subtitle0.setTag(null);
        this.subtitle1.setTag(null);
        this.subtitle2.setTag(null);
        this.subtitle3.setTag(null);
        setRootTag(root);
        // listeners
        option0Listener = new callback.ClickHandler(this, 1);
        option1Listener = new callback.ClickHandler(this, 2);
        option2Listener = new callback.ClickHandler(this, 3);
        option3Listener = new callback.ClickHandler(this, 4);
        // Called last, so the first pass sees 0x8 and sets up every view, listener and the seek
        // bar color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both the 0xd and 0xe masks, so a full refresh recomputes text colors
            // and check marks as well as reattaching listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is handled; other ids return false with nothing changed.
        if (2 == variableId) {
            setViewModel((option.OptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(option.OptionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 belongs to both masks in executeBindings, so a new model re-reads and
            // re-registers both observables and redraws colors and check marks. It does not
            // reattach the click listeners.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for textColor, 1 for
        // checkState. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelCheckState((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTextColor(androidx.databinding.ObservableInt ViewModelTextColor, int fieldId) {
        // Only field id 0, a change of the observable's own value, marks textColor dirty and
        // returns true to request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCheckState(androidx.databinding.ObservableInt ViewModelCheckState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so changes made during this pass
            // start a new pass rather than being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        option.OptionViewModel viewModel = this.viewModel;
        int label2Color = 0;
        int subtitle2Color = 0;
        int subtitle1Color = 0;
        int label1Color = 0;
        int label0Color = 0;
        int subtitle0Color = 0;
        int subtitle3Color = 0;
        int label3Color = 0;
        int checkMark1Visibility = 0;
        int checkMark2Visibility = 0;
        int checkMark3Visibility = 0;
        int checkMark0Visibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines textColor changed, model replaced and full refresh; a checkState-only
            // change skips this block.
            long textColorFlags = dirtyFlags & 0xdL;
            if (textColorFlags != 0) {
                androidx.databinding.ObservableInt viewModelTextColor = null;
                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }
                // Moves the slot-0 observer onto the current textColor; a null model or field
                // unregisters it.
                updateRegistration(0, viewModelTextColor);
                int viewModelTextColorGet = 0;
                // With no model or field the value stays 0, which selects option 0, so a null
                // model still shows the first row in orange.
                if (viewModelTextColor != null) {
                    // read viewModel.textColor.get()
                    viewModelTextColorGet = viewModelTextColor.get();
                }
                // Values outside 0 to 3 leave all four flags false, and every label and subtitle
                // falls back to text_color.
                boolean isOption2 = viewModelTextColorGet == 2;
                boolean isOption1 = viewModelTextColorGet == 1;
                boolean isOption0 = viewModelTextColorGet == 0;
                boolean isOption3 = viewModelTextColorGet == 3;
                if (textColorFlags != 0) {
                    if (isOption2) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isOption1) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isOption0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (isOption3) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                // the selected option is drawn in orange, the others in the normal text color
                label2Color = isOption2 ? getColorFromResource(label2, R.color.orange) : getColorFromResource(label2, R.color.text_color);
                // Example: textColor 2 makes label2 and subtitle2 orange and the other six views
                // text_color; both views of a row always share one color.
                subtitle2Color = isOption2 ? getColorFromResource(subtitle2, R.color.orange) : getColorFromResource(subtitle2, R.color.text_color);
                subtitle1Color = isOption1 ? getColorFromResource(subtitle1, R.color.orange) : getColorFromResource(subtitle1, R.color.text_color);
                label1Color = isOption1 ? getColorFromResource(label1, R.color.orange) : getColorFromResource(label1, R.color.text_color);
                label0Color = isOption0 ? getColorFromResource(label0, R.color.orange) : getColorFromResource(label0, R.color.text_color);
                subtitle0Color = isOption0 ? getColorFromResource(subtitle0, R.color.orange) : getColorFromResource(subtitle0, R.color.text_color);
                subtitle3Color = isOption3 ? getColorFromResource(subtitle3, R.color.orange) : getColorFromResource(subtitle3, R.color.text_color);
                label3Color = isOption3 ? getColorFromResource(label3, R.color.orange) : getColorFromResource(label3, R.color.text_color);
            }
            // 0xe combines checkState changed, model replaced and full refresh.
            long checkStateFlags = dirtyFlags & 0xeL;
            if (checkStateFlags != 0) {
                androidx.databinding.ObservableInt viewModelCheckState = null;
                if (viewModel != null) {
                    // read viewModel.checkState
                    viewModelCheckState = viewModel.checkState;
                }
                // Keeps slot 1 observing the current checkState, so its changes reach
                // onChangeViewModelCheckState.
                updateRegistration(1, viewModelCheckState);
                int viewModelCheckStateGet = 0;
                if (viewModelCheckState != null) {
                    // read viewModel.checkState.get()
                    viewModelCheckStateGet = viewModelCheckState.get();
                }
                boolean checked0 = viewModelCheckStateGet == 0;
                boolean checked1 = viewModelCheckStateGet == 1;
                boolean checked2 = viewModelCheckStateGet == 2;
                boolean checked3 = viewModelCheckStateGet == 3;
                if (checkStateFlags != 0) {
                    dirtyFlags |= checked0 ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= checked1 ? 0x8000000L : 0x4000000L;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= checked2 ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= checked3 ? 0x2000000L : 0x1000000L;
                }
                // INVISIBLE rather than GONE keeps each hidden check mark's space in the layout.
                // Example: checkState 1 shows only checkMark1; checkState 7 hides all four.
                checkMark1Visibility = checked1 ? View.VISIBLE : View.INVISIBLE;
                checkMark2Visibility = checked2 ? View.VISIBLE : View.INVISIBLE;
                checkMark3Visibility = checked3 ? View.VISIBLE : View.INVISIBLE;
                checkMark0Visibility = checked0 ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // All four are applied together because their visibilities come from the same
            // checkState read.
            this.checkMark0.setVisibility(checkMark0Visibility);
            this.checkMark1.setVisibility(checkMark1Visibility);
            this.checkMark2.setVisibility(checkMark2Visibility);
            this.checkMark3.setVisibility(checkMark3Visibility);
        }
        // Listeners and the seek bar color are set only on a full refresh. Replacing the model
        // does not need them again, because onClick reads the current viewModel field.
        if ((dirtyFlags & 0x8L) != 0) {

            this.optionLayout0.setOnClickListener(option0Listener);
            this.optionLayout1.setOnClickListener(option1Listener);
            this.optionLayout2.setOnClickListener(option2Listener);
            this.optionLayout3.setOnClickListener(option3Listener);
            // Resolves the transparent color through the seek bar's context and hands it to
            // BindingAdapters.setSeekBarColor.
            BindingAdapters.setSeekBarColor(this.seekBar, getColorFromResource(seekBar, R.color.transparent));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs whenever any 0xd bit is set and applies the eight colors computed above in one
            // batch.
            this.label0.setTextColor(label0Color);
            this.label1.setTextColor(label1Color);
            this.label2.setTextColor(label2Color);
            this.label3.setTextColor(label3Color);
            this.subtitle0.setTextColor(subtitle0Color);
            this.subtitle1.setTextColor(subtitle1Color);
            this.subtitle2.setTextColor(subtitle2Color);
            this.subtitle3.setTextColor(subtitle3Color);
        }
    }

    @Override
    public final void onClick(int position, android.view.View view) {
        // A tap with no model set is ignored. Otherwise row position 1 to 4 becomes option index 0
        // to 3, so tapping the third row calls selectOption(2); other positions do nothing.
        switch(position) {
            case 1: {
                option.OptionViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.selectOption(0);
                }
                break;
            }
            case 2: {
                option.OptionViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.selectOption(1);
                }
                break;
            }
            case 3: {
                option.OptionViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.selectOption(2);
                }
                break;
            }
            case 4: {
                option.OptionViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.selectOption(3);
                }
                break;
            }
        }
    }
}
