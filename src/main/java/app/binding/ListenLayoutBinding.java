/*
 * Abstract base for the listen screen's binding. It keeps the screen's views and its included
 * media control binding as public final fields, each set once in the constructor. It also holds a
 * protected view model, which the concrete subclass assigns in setViewModel and reads when it
 * binds.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;
import com.bririlix.app.audio_book_librivox.utils.CustomViewPager;
import com.bririlix.app.audio_book_librivox.utils.custom_page_indicator.CirclePageIndicator;

public abstract class ListenLayoutBinding extends ViewDataBinding {
    public final FloatingActionButton fabButton;
    public final PlayerBinding controlBar;
    public final CirclePageIndicator pageIndicator;
    public final LinearLayout indicatorLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final CustomViewPager viewPager;
    protected ListenViewModel viewModel;

    /**
     * The views come from the subclass's mapBindings array. _localFieldCount is the number of
     * observed slots the subclass uses; ListenFragmentBinding passes 3.
     */
    protected ListenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fabButton, PlayerBinding controlBar, CirclePageIndicator pageIndicator, LinearLayout indicatorLayout, Toolbar toolbar, TextView titleView, CustomViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabButton = fabButton;
        this.controlBar = controlBar;
        this.pageIndicator = pageIndicator;
        this.indicatorLayout = indicatorLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }
}
