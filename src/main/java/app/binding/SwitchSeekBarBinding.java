/*
 * Abstract binding base for a layout with a switch, a seek bar and a label. It keeps those three
 * views as public final fields, each set once in the constructor. setItem, which receives a
 * SeekBarViewModel, is left to the concrete subclass, which can keep the value in the protected
 * item field.
 */
package app.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import seekbar.SeekBarViewModel;

public abstract class SwitchSeekBarBinding extends ViewDataBinding {
    public final Switch toggleSwitch;
    public final SeekBar seekBar;
    public final TextView label;
    protected SeekBarViewModel item;

    /**
     * _localFieldCount is the number of observed slots the concrete subclass will use.
     */
    protected SwitchSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch toggleSwitch, SeekBar seekBar, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleSwitch = toggleSwitch;
        this.seekBar = seekBar;
        this.label = label;
    }

    public abstract void setItem(SeekBarViewModel var1);
}
