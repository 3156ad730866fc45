/*
 * Builds a themed Context for a view from its attributes. It resolves materialThemeOverlay through
 * the attribute set, the default style attribute and the default style resource, then wraps the
 * context with that style. Next it forces any theme attribute from the attribute set on top. If no
 * style resolves, or the context already carries it, the input context is returned unchanged.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bririlix.app.audio_book_librivox.R;

public class ThemeOverlay {
  private static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
  private static final int[] styleAttrs = new int[]{R.attr.materialThemeOverlay};

  // android:theme takes precedence over the overlay attribute
  private static int readThemeOverlayId(
      Context context, AttributeSet attrs) {
    // Index 0 is android:theme and index 1 the app theme, in themeAttrs order. Only the attribute
    // set is read, with no default style.
    TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
    int themeResId = a.getResourceId(0, 0);
    int themeOverlayResId = a.getResourceId(1, 0);
    a.recycle();
    return themeResId == 0 ? themeOverlayResId : themeResId;
  }

  private static int readStyleId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a =
        context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int styleResId = a.getResourceId(0, 0);
    a.recycle();
    return styleResId;
  }

  public static Context wrapWithTheme(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int styleId = readStyleId(context, attrs, defStyleAttr, defStyleRes);
    // No new wrapper when no style resolves (0), or when the context is already a
    // ContextThemeWrapper whose getThemeResId() equals styleId.
    boolean alreadyWrapped = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId() == styleId;
    if (styleId == 0 || alreadyWrapped) {
      return context;
    }
    Context contextThemeWrapper = new ContextThemeWrapper(context, styleId);
    int themeOverlayId = readThemeOverlayId(context, attrs);
    if (themeOverlayId != 0) {
      // force true lets the theme's values replace those already set by styleId.
      contextThemeWrapper.getTheme().applyStyle(themeOverlayId, /* force */ true);
    }
    return contextThemeWrapper;
  }
}
