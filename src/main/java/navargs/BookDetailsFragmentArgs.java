/*
 * Reads the book details screen's required BookDetailsArgs from a Bundle through fromBundle, which
 * rejects both a missing key and a null value with IllegalArgumentException.
 */
package navargs;

import android.os.Bundle;

import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;

/**
 * Typed view of the book details screen's argument Bundle; the only key is "detailsArgs".
 */
public class BookDetailsFragmentArgs {
    private BookDetailsArgs detailsArgs;

    private BookDetailsFragmentArgs() {}

    public static BookDetailsFragmentArgs fromBundle(Bundle bundle) {
        BookDetailsFragmentArgs result = new BookDetailsFragmentArgs();
        bundle.setClassLoader(BookDetailsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("detailsArgs")) {
            throw new IllegalArgumentException("Required argument \"detailsArgs\" is missing and does not have an android:defaultValue");
        }
        // The cast throws ClassCastException if the key holds some other type. A key that is
        // present with a null value passes containsKey, so the check below is still needed.
        result.detailsArgs = (BookDetailsArgs) bundle.get("detailsArgs");
        if (result.detailsArgs == null) {
            throw new IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
        }
        return result;
    }

    public BookDetailsArgs getDetailsArgs() {
        return detailsArgs;
    }
}
