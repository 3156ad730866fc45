/*
 * Abstract binding for the lyric row layout, exposing its RelativeLayout and JustifyTextView as
 * public final fields and holding a LyricItemViewModel that subclasses store through setViewModel.
 * The static inflate methods create it from R.layout.item_lyric through ViewDataBinding, using the
 * default binding component unless one is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.utils.JustifyTextView;

import app.list.LyricItemViewModel;

public abstract class ItemLyricBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final JustifyTextView lyricText;
    protected LyricItemViewModel mViewModel;

    protected ItemLyricBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , JustifyTextView lyricText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.lyricText = lyricText;
    }

    public abstract void setViewModel(LyricItemViewModel viewModel);

    public static ItemLyricBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLyricBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the binding that ViewDataBinding creates for this layout is an
        // ItemLyricBinding subclass; otherwise a ClassCastException is thrown.
        return (ItemLyricBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_lyric, root, attachToRoot, bindingComponent);
    }

}
