/*
 * Abstract binding for the settings screen that holds its views: a custom seek bar, big and small
 * text labels, a title, four option rows each with a label, subtitle and check mark, and four
 * color swatches. It also holds the OptionViewModel slot. The constructor only stores the views it
 * is given; refreshing them from the model is left to setViewModel in the concrete subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsLayoutBinding extends ViewDataBinding {

    /**
     * Its color is applied through BindingAdapters by the implementation, not through the seek bar
     * directly.
     */
    public final com.bririlix.app.audio_book_librivox.utils.CustomSeekBar seekBar;
    public final android.widget.TextView textBigLabel;
    public final android.widget.ImageView checkMark0;
    public final android.widget.ImageView checkMark1;
    public final android.widget.ImageView checkMark2;
    public final android.widget.ImageView checkMark3;
    public final android.widget.TextView textSmallLabel;
    /**
     * The swatches are only held here; the implementation neither binds them nor clears their
     * tags.
     */
    public final android.widget.ImageView colorSwatch1;
    public final android.widget.TextView label0;
    public final android.widget.TextView label1;
    public final android.widget.TextView label2;
    public final android.widget.TextView label3;
    public final android.widget.LinearLayout optionLayout0;
    public final android.widget.LinearLayout optionLayout1;
    public final android.widget.LinearLayout optionLayout2;
    public final android.widget.LinearLayout optionLayout3;
    public final android.widget.ImageView colorSwatch2;
    public final android.widget.TextView subtitle0;
    public final android.widget.TextView subtitle1;
    public final android.widget.TextView subtitle2;
    public final android.widget.TextView subtitle3;
    public final android.widget.TextView titleLabel;
    public final android.widget.ImageView colorSwatch3;
    public final android.widget.ImageView colorSwatch4;
    // variables
    protected option.OptionViewModel viewModel;

    /**
     * Parameter order differs from field order and is positional. SettingsLayoutBindingImpl passes
     * its mapped views in exactly this sequence, so reordering the parameters here would silently
     * swap views of the same type.
     */
    protected SettingsLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageView checkMark0
            , android.widget.ImageView checkMark1
            , android.widget.ImageView checkMark2
            , android.widget.ImageView checkMark3
            , android.widget.ImageView colorSwatch1
            , android.widget.ImageView colorSwatch2
            , android.widget.ImageView colorSwatch3
            , android.widget.ImageView colorSwatch4
            , android.widget.LinearLayout optionLayout0
            , android.widget.LinearLayout optionLayout1
            , android.widget.LinearLayout optionLayout2
            , android.widget.LinearLayout optionLayout3
            , com.bririlix.app.audio_book_librivox.utils.CustomSeekBar seekBar
            , android.widget.TextView textBigLabel
            , android.widget.TextView label0
            , android.widget.TextView label1
            , android.widget.TextView label2
            , android.widget.TextView label3
            , android.widget.TextView subtitle0
            , android.widget.TextView subtitle1
            , android.widget.TextView subtitle2
            , android.widget.TextView subtitle3
            , android.widget.TextView textSmallLabel
            , android.widget.TextView titleLabel
    ) {
        // localFieldCount sizes the base class's table of observed fields; the settings
        // implementation passes 2.
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
        this.textBigLabel = textBigLabel;
        this.checkMark0 = checkMark0;
        this.checkMark1 = checkMark1;
        this.checkMark2 = checkMark2;
        this.checkMark3 = checkMark3;
        this.textSmallLabel = textSmallLabel;
        this.colorSwatch1 = colorSwatch1;
        this.label0 = label0;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.optionLayout0 = optionLayout0;
        this.optionLayout1 = optionLayout1;
        this.optionLayout2 = optionLayout2;
        this.optionLayout3 = optionLayout3;
        this.colorSwatch2 = colorSwatch2;
        this.subtitle0 = subtitle0;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
        this.subtitle3 = subtitle3;
        this.titleLabel = titleLabel;
        this.colorSwatch3 = colorSwatch3;
        this.colorSwatch4 = colorSwatch4;
    }

    /**
     * Implementations store the model and schedule a rebind; in SettingsLayoutBindingImpl this
     * also sets the model-replaced dirty bit.
     */
    public abstract void setViewModel(option.OptionViewModel ViewModel);
}
