/*
 * Robolectric tests that inflate every layout file through DataBindingUtil and count those that
 * yield a binding. They then fill two row bindings with models and read the views back.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.list.BookItemViewModel;
import app.model.status.Resource;
import app.model.status.ResourceState;

/** Layouts inflate through DataBindingUtil into the bindings the mapper names, and show their models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {
    /**
     * Wraps the application context in AppTheme, so theme attributes the layouts use resolve
     * during inflation.
     */
    private final Context context = new android.view.ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        List<String> bound = new ArrayList<>();
        // Reads the layout directory from the source tree relative to the working directory, so
        // the tests must run from the module root.
        for (File file : new File("src/main/res/layout").listFiles()) {
            // Maps each file to its R.layout constant by reflection: item_book.xml becomes the
            // field item_book.
            int id = R.layout.class.getField(file.getName().replace(".xml", "")).getInt(null);
            // DataBindingUtil.inflate returns null for a layout without a binding, so only binding
            // layouts are counted.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(context), false);
            if (binding != null) {
                bound.add(file.getName());
                assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            }
        }
        // The count is fixed at 36. The message lists the layouts that bound, so a mismatch shows
        // which ones changed.
        assertEquals(bound.toString(), 36, bound.size());
    }

    @Test
    public void listRowsShowTheirModels() {
        BookItemBindingImpl row = DataBindingUtil.inflate(inflater, R.layout.item_book, new FrameLayout(context), false);
        AudioBook book = new Gson().fromJson("{\"id\":3,\"title\":\"Moby Dick\",\"author_name\":\"Herman Melville\"}", AudioBook.class);
        int[] clicked = {-1};
        // The row's model gets position 4, and the click listener records the position it
        // receives.
        row.setViewModel(new BookItemViewModel(book, 4, new BookItemViewModel.BookClickListener() {
            @Override
            public void onBookClick(View view, int position) {
                clicked[0] = position;
            }

            @Override
            public void onBookLongClick(View view, int position) {
            }
        }, false));
        // Applies the bindings now instead of on the next frame, so the views can be read at once.
        row.executePendingBindings();
        // Checks that both texts are shown, without fixing which view holds which.
        List<String> texts = java.util.Arrays.asList(row.titleText.getText().toString(), row.authorText.getText().toString());
        assertTrue(texts.toString(), texts.contains("Moby Dick") && texts.contains("Herman Melville"));
        row.getRoot().performClick();
        assertEquals(4, clicked[0]);

        StatusBindingImpl status = DataBindingUtil.inflate(inflater, R.layout.item_network_state, new FrameLayout(context), false);
        // An error resource. The row is expected to show the string resource, not the error's own
        // message.
        status.setViewModel(new ResourceState(Resource.error("offline"), new ResourceState.StateListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void setLoading(boolean loading) {
            }
        }));
        status.executePendingBindings();
        assertEquals(context.getString(R.string.title_cannot_load_data), status.messageText.getText().toString());
        assertTrue(status.messageText.getVisibility() == View.VISIBLE);
    }
}
