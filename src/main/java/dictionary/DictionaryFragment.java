/*
 * Shows a full-screen dialog that looks up the word passed in its arguments under "selected_word".
 * onCreate injects the fields and registers the fragment as the view model's navigator.
 * onCreateView binds the layout, configures the WebView and starts both lookups, and onStart
 * stretches the dialog window to match its parent. The view model calls back through
 * DictionaryView: loadUrl shows a page in the WebView, and its onCloseClick and onWebSearchClick
 * reach onCloseClicked and onWebSearchClicked.
 */
package dictionary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.list.DictionaryAdapter;
import app.binding.WebViewScreenBinding;
import supportinjection.Injector;
import storage.SessionModel;

public class DictionaryFragment extends DialogFragment implements DictionaryView {
    private WebViewScreenBinding binding;
    ViewModelProvider.Factory viewModelFactory;
    DictionaryViewModel viewModel;
    DictionaryAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before setNavigator, because viewModel and adapter are assigned only
        // by injection and would otherwise be null.
        Injector.inject(this);
        viewModel.setNavigator(this);

        if (getArguments() != null) {
            // The word is set before onCreateView runs, so the lookup there can find it. Without
            // arguments the word stays null and no search starts.
            viewModel.word.set(getArguments().getString("selected_word"));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Android accepts requestFeature only before the dialog's content is added, so the
            // title is removed while the dialog is being created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dictionary, container, false);
        binding.setViewModel(viewModel);
        View root = binding.getRoot();

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        // Setting a plain WebViewClient keeps page navigation inside this WebView instead of
        // handing links to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.recyclerView.setAdapter(adapter);

        // Both URLs share the session base URL and the trimmed, encoded word. For example, " hello
        // world " becomes headword=hello+world.
        if (viewModel.getWord() != null) {
            viewModel.search(SessionModel.getBaseUrl() + "dictionary/entries?headword=" + encodeQuery(viewModel.getWord().trim()),
                    SessionModel.getBaseUrl() + "w/api.php?action=opensearch&namespace=0&format=json&search="
                    + encodeQuery(viewModel.getWord().trim()));
        }

        if (getActivity() != null) {
            PackageManager packageManager = getActivity().getPackageManager();
            Intent searchIntent =
                    new Intent(Intent.ACTION_WEB_SEARCH);
            // Web search is offered only when some installed activity resolves ACTION_WEB_SEARCH.
            // With no activity attached, the flag keeps its initial false.
            if (searchIntent.resolveActivity(packageManager) != null) {
                viewModel.webSearchAvailable.set(true);
            } else {
                viewModel.webSearchAvailable.set(false);
            }
        }

        return root;
    }

    // Encodes a word for use as a URL query value
    private static String encodeQuery(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this fallback to the raw value is
            // not reached in practice.
            return value;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCloseClicked() {
        AnalyticsTracker.logCloseDictionary();
        dismiss();
    }

    @Override
    public void onWebSearchClicked() {
        AnalyticsTracker.logSearchGoogle(viewModel.word.get());
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, viewModel.word.get());
        startActivity(intent);
    }

    @Override
    public void loadUrl(String url) {
        // The binding already exists here, because the view model calls this only after the search
        // started in onCreateView returns.
        binding.webView.loadUrl(url);
    }
}
