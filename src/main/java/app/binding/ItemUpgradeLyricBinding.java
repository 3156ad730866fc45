/*
 * Binding for a list-item layout with one text view and a ButtonClickHandler as its model. It
 * offers inflate factories for item_upgrade_lyric.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.ButtonClickHandler;

import com.bririlix.app.audio_book_librivox.R;

public abstract class ItemUpgradeLyricBinding extends ViewDataBinding {
    public final TextView textLyric;

    protected ButtonClickHandler mViewModel;

    protected ItemUpgradeLyricBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.textLyric = textView;
    }

    public static ItemUpgradeLyricBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUpgradeLyricBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the layout's binding is not an
        // ItemUpgradeLyricBinding. When attachToRoot is true the inflated view is added to root.
        return (ItemUpgradeLyricBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_upgrade_lyric, root, attachToRoot, component);
    }

    public abstract void setViewModel(ButtonClickHandler viewModel);

}
