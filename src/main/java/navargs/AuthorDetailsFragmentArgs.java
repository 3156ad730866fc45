/*
 * Reads the author details screen's required integer argument from a Bundle. Instances are only
 * built through fromBundle, which throws IllegalArgumentException when the key is absent.
 */
package navargs;

import android.os.Bundle;

/**
 * Typed view of the author details screen's argument Bundle; the only key is "authorId".
 */
public class AuthorDetailsFragmentArgs {
    private int authorId;

    private AuthorDetailsFragmentArgs() {}

    public static AuthorDetailsFragmentArgs fromBundle(Bundle bundle) {
        AuthorDetailsFragmentArgs result = new AuthorDetailsFragmentArgs();
        bundle.setClassLoader(AuthorDetailsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("authorId")) {
            throw new IllegalArgumentException("Required argument \"authorId\" is missing and does not have an android:defaultValue");
        }
        // getInt returns 0 when the value stored under the key is not an int.
        result.authorId = bundle.getInt("authorId");
        return result;
    }

    public int getAuthorId() {
        return authorId;
    }
}
