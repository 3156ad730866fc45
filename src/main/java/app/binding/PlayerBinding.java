/*
 * Base binding for a player screen. It exposes a title, a seek bar, rewind and forward buttons, a
 * bookmark icon and the layouts around them, and receives a ListenViewModel through the abstract
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;

public abstract class PlayerBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RelativeLayout playerLayout;
    public final ImageView rewindButton;
    public final ImageView forwardButton;
    public final RelativeLayout controlsLayout;
    public final ImageView bookmarkIcon;
    public final LinearLayout bottomBar;
    public final SeekBar progressBar;
    /**
     * Holds the player model for subclasses; this class itself never reads it.
     */
    protected ListenViewModel playerModel;

    /**
     * The eight views arrive already mapped and are kept as final fields, so they cannot be
     * swapped after construction; localFieldCount goes straight to ViewDataBinding.
     */
    protected PlayerBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText
            , RelativeLayout playerLayout
            , ImageView rewindButton
            , ImageView forwardButton
            , RelativeLayout controlsLayout
            , ImageView bookmarkIcon
            , LinearLayout bottomBar
            , SeekBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.playerLayout = playerLayout;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.controlsLayout = controlsLayout;
        this.bookmarkIcon = bookmarkIcon;
        this.bottomBar = bottomBar;
        this.progressBar = progressBar;
    }

    /**
     * This is the only way this type offers to supply a model; there is no implementation here.
     */
    public abstract void setViewModel(ListenViewModel ViewModel);

}
