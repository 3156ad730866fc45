package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.bririlix.app.audio_book_librivox.R;
import com.google.android.material.resources.TextAppearance;

public class ThemeAttrs {

    /**
     * Tries the resource id through ContextDrawables first, so a color resource is loaded against
     * this context. Falls back to the array's own value when there is no resource id or the lookup
     * returns null, for example a literal color.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            final int id = a.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList cs = AppCompatResources.getColorStateList(context, id);
                if (cs != null) {
                    return cs;
                }
            }
        }

        return a.getColorStateList(index);
    }


    /**
     * Same lookup as resolveColorStateList, but reads from a TintTypedArray.
     */
    public static ColorStateList resolveColorStateListFromView(Context context, TintTypedArray a, int index) {
        if (a.hasValue(index)) {
            final int id = a.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList cs = AppCompatResources.getColorStateList(context, id);
                if (cs != null) {
                    return cs;
                }
            }
        }

        return a.getColorStateList(index);
    }


    private static int getComplexUnit(TypedValue typedValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return typedValue.getComplexUnit();
        }
        // Older API levels have no getComplexUnit, so the unit bits are taken from data by shift
        // and mask. This gives the same result as the newer call.
        return (typedValue.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }

    /**
     * Resolves a dimension that may point to a theme attribute.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray a, int index, int defaults) {
        final TypedValue v = new TypedValue();
        // Plain dimensions and absent values are read directly. Only a reference to a theme
        // attribute needs a second lookup against the theme.
        if (!a.getValue(index, v) || v.type != TypedValue.TYPE_ATTRIBUTE) {
            return a.getDimensionPixelSize(index, defaults);
        }

        // Resolves the referenced attribute in the context's theme. The array is recycled once the
        // size has been read.
        final TypedArray res = context.getTheme().obtainStyledAttributes(new int[] {v.data});
        final int size = res.getDimensionPixelSize(0, defaults);
        res.recycle();
        return size;
    }


    public static Drawable resolveDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            final int id = a.getResourceId(index, 0);
            if (id != 0) {
                Drawable d = AppCompatResources.getDrawable(context, id);
                if (d != null) {
                    return d;
                }
            }
        }

        return a.getDrawable(index);
    }


    /**
     * Returns null when there is no resource id, so callers must handle null.
     */
    public static TextAppearance resolveTintInfo(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            final int id = a.getResourceId(index, 0);
            if (id != 0) {
                return new TextAppearance(context, id);
            }
        }

        return null;
    }


    /**
     * Method returns theme dimension size.
     * @param context Context
     * @param themeId Theme ID.
     * @param defaultValue Default dimension size.
     * @return The resolved theme dimension size.
     */
    public static int getThemeDimensionPixelSize(Context context, int themeId,
                                                 int defaultValue) {
        // 0 means no theme was given, so the lookup is skipped.
        if (themeId == 0) {
            return defaultValue;
        }
        TypedArray typedArray = context.obtainStyledAttributes(themeId, R.styleable.TextAppearance);
        TypedValue value = new TypedValue();
        boolean success = typedArray.getValue(R.styleable.TextAppearance_android_textSize, value);
        // Safe to recycle here because the value has already been copied into the TypedValue.
        typedArray.recycle();
        if (!success) {
            return defaultValue;
        }
        // Sp values are scaled by density only, so the user's font scale is ignored. For example,
        // 16sp at density 2.0 gives 32px at any font scale. Other units use the standard
        // conversion.
        if (getComplexUnit(value) == TypedValue.COMPLEX_UNIT_SP) {
            return Math.round(TypedValue.complexToFloat(value.data)
                    * context.getResources().getDisplayMetrics().density);
        }
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    /**
     * Method returns true if font scale is large, otherwise false.
     * @param context Context to extract font scale from.
     * @return true if font scale &gt;= 1.3, otherwise false.
     */
    public static boolean isFontScaleLarge(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale >= 1.3f;
    }


    /**
     * Method returns true if font scale is extra large, otherwise false.
     * @param context Context to extract font scale from.
     * @return true if font scale &gt;= 2.0, otherwise false.
     */
    public static boolean isFontScaleExtraLarge(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale >= 2.0f;
    }

    public static float getFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale;
    }


    /**
     * Method returns index if the array has a value at it, otherwise returns defaultValue.
     * @param typedArray TypedArray to check.
     * @param index Value index.
     * @param defaultValue Default value.
     * @return index if the array has a value at it, otherwise defaultValue;
     */
    static int hasValueOrDefault(TypedArray typedArray, int index, int defaultValue) {
        // Returns the index itself, not the value stored at it.
        return typedArray.hasValue(index) ? index : defaultValue;
    }


}
