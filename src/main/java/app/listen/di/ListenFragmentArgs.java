/*
 * Reads the listen screen's navigation arguments out of a Bundle and keeps them in a map keyed by
 * argument name. The constructor is private, so fromBundle is the only way to build an instance,
 * and it throws unless the bundle holds a non-null "listenArgs" entry. Equality, hash code and
 * string form all go through getListenArgs, so two instances that hold equal ListenArgs compare
 * equal.
 */
package app.listen.di;

import android.os.Bundle;
import android.os.Parcelable;

import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ListenFragmentArgs {
    /**
     * Raw map that fromBundle fills with the single key "listenArgs"; getListenArgs casts the
     * stored value back to ListenArgs.
     */
    private final HashMap args = new HashMap<>();

    private ListenFragmentArgs() {}

    public static ListenFragmentArgs fromBundle(Bundle bundle) {
        ListenFragmentArgs __result = new ListenFragmentArgs();
        // Bundles unparcel custom Parcelable values with their class loader, so this loader must
        // be set before the ListenArgs entry is read.
        bundle.setClassLoader(ListenFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("listenArgs")) {
            // This tests the ListenArgs class, not the stored value, so every call takes the same
            // branch.
            if (Parcelable.class.isAssignableFrom(ListenArgs.class) || Serializable.class.isAssignableFrom(ListenArgs.class)) {
                ListenArgs listenArgs = (ListenArgs) bundle.get("listenArgs");
                // A key that is present but mapped to null is rejected just like a missing key,
                // which keeps getListenArgs non-null after fromBundle.
                if (listenArgs == null) {
                    throw new IllegalArgumentException("Argument \"listenArgs\" is marked as non-null but was passed a null value.");
                }
                __result.args.put("listenArgs", listenArgs);
            } else {
                throw new UnsupportedOperationException(ListenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"listenArgs\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public ListenArgs getListenArgs() {
        return (ListenArgs) args.get("listenArgs");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ListenFragmentArgs that = (ListenFragmentArgs) object;
        // Presence of the key is compared first, so an instance holding the key differs from one
        // without it, even if both read back as null.
        if (args.containsKey("listenArgs") != that.args.containsKey("listenArgs")) {
            return false;
        }
        if (getListenArgs() != null ? !getListenArgs().equals(that.getListenArgs()) : that.getListenArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash is derived from the ListenArgs alone; when it is null the result is 31 * 1 + 0
        // = 31.
        result = 31 * result + (getListenArgs() != null ? getListenArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ListenFragmentArgs{"
                + "listenArgs=" + getListenArgs()
                + "}";
    }
}
