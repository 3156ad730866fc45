/*
 * Reads the search screen's optional query from a Bundle. A missing key leaves the empty string,
 * while a key present with a null value throws IllegalArgumentException.
 */
package navargs;

import android.os.Bundle;

/**
 * Typed view of the search screen's argument Bundle; the key "currentSearch" defaults to "".
 */
public class SearchQueryArgs {
    private String query = "";

    private SearchQueryArgs() {}

    public static SearchQueryArgs fromBundle(Bundle bundle) {
        SearchQueryArgs result = new SearchQueryArgs();
        bundle.setClassLoader(SearchQueryArgs.class.getClassLoader());
        if (bundle.containsKey("currentSearch")) {
            // getString also returns null when the stored value is not a String, and that null
            // then fails the check below.
            result.query = bundle.getString("currentSearch");
            if (result.query == null) {
                throw new IllegalArgumentException("Argument \"currentSearch\" is marked as non-null but was passed a null value.");
            }
        }
        return result;
    }

    public String getQuery() {
        return query;
    }
}
