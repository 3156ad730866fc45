/*
 * Abstract binding base for a layout holding a container, a tab strip and a view pager, plus a
 * reference to a BookmarkViewModel. The constructor passes the binding arguments on and stores the
 * three views as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.navigation.BookmarkViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    protected BookmarkViewModel viewModel;
    public final LinearLayout containerView;
    public final TabLayout tabs;
    public final ViewPager pager;

    protected TabbedPagerBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , TabLayout tabs
            , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerView = container;
        this.tabs = tabs;
        this.pager = viewPager;
    }

}
