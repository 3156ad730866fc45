/*
 * Abstract data-binding base for a screen with a toolbar, a WebView, a RecyclerView and a retry
 * button, all passed in by a subclass constructor, plus a DictionaryViewModel slot behind the
 * abstract setViewModel.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dictionary.DictionaryViewModel;

public abstract class WebViewScreenBinding extends ViewDataBinding {
    // variables
    protected DictionaryViewModel viewModel;

    // views
    public final Button retryButton;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final WebView webView;

    // methods
    public abstract void setViewModel(DictionaryViewModel viewModel);
    /**
     * Views are stored as passed, in the parameter order retryButton, recyclerView, toolbar,
     * webView.
     */
    protected WebViewScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, Button retryButton, RecyclerView recyclerView, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryButton = retryButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

}
