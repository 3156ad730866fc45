/*
 * Base binding for one play-queue row, built from the item_play_queue layout. It holds the row
 * container and its two text views, and it defines how a row is inflated. Both inflate overloads
 * end in ViewDataBinding.inflateInternal; the shorter one supplies the default binding component.
 * The result is cast to this type. The row's model arrives through setItem, which subclasses
 * implement.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.SongItemViewModel;

import com.bririlix.app.audio_book_librivox.R;

public abstract class PlayQueueItemBinding extends ViewDataBinding {

    public final RelativeLayout layout;
    public final TextView subtitleText;
    public final TextView titleText;
    protected SongItemViewModel viewModel;

    protected PlayQueueItemBinding(Object bindingComponent, View root, int localFieldCount
                                   , RelativeLayout layout, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * attachToRoot follows LayoutInflater rules: when it is true the row is added to root, and
     * root may be null when it is false.
     */
    public static PlayQueueItemBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayQueueItemBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot,
                                           Object bindingComponent) {
        return (PlayQueueItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_play_queue, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(SongItemViewModel ViewModel);
}
