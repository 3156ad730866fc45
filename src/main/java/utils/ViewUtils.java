package utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The screens' scroll helpers. The over-scroll bounce their scroll views and lists were decorated
 * with comes from a library no registry serves; they scroll without it. A list without a layout
 * manager gets a vertical LinearLayoutManager, which the screens read back.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Stand-in for the over-scroll bounce on a scroll view: does nothing. */
    public static void attach(View scrollView) {
    }

    /** Orientation 0 is vertical, the only one the screens use. */
    public static void setUp(RecyclerView recyclerView, int orientation) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    orientation == 0 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        }
    }
}
