/*
 * Reads the search screen's arguments out of its Bundle and fails fast with
 * IllegalArgumentException when the SearchArgs is absent or null, so callers of toSearchArgs need
 * no null check.
 */
package args;

import android.os.Bundle;

import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

/**
 * Typed view of the search results screen's argument Bundle; the only key is "searchArgs".
 */
public class SearchFragmentArgs {
    private SearchArgs searchArgs;

    private SearchFragmentArgs() {}

    public static SearchFragmentArgs fromBundle(Bundle bundle) {
        SearchFragmentArgs result = new SearchFragmentArgs();
        // Set before reading, so the stored SearchArgs can be rebuilt with the app's class loader.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null are reported as separate errors.
        if (!bundle.containsKey("searchArgs")) {
            throw new IllegalArgumentException("Required argument \"searchArgs\" is missing and does not have an android:defaultValue");
        }
        result.searchArgs = (SearchArgs) bundle.get("searchArgs");
        if (result.searchArgs == null) {
            throw new IllegalArgumentException("Argument \"searchArgs\" is marked as non-null but was passed a null value.");
        }
        return result;
    }

    public SearchArgs toSearchArgs() {
        return searchArgs;
    }
}
