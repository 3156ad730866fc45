/*
 * Builds navigation actions that leave the bookmark screen. Each static factory wraps one required
 * argument object into an action that stores it in a map under a fixed key. A navigation
 * controller takes the destination from getActionId and the packed arguments from getArguments.
 * Actions compare and hash by their argument and action id, so two actions built from equal
 * arguments are interchangeable.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class BookmarkFragmentDirections {

    /**
     * Throws IllegalArgumentException when listenArgs is null, because the constructor rejects it.
     */
    public static ActionToListen actionToListen(ListenArgs listenArgs) {
        return new ActionToListen(listenArgs);
    }

    public static ActionToBookDetails actionToBookDetails(BookDetailsArgs detailsArgs) {
        return new ActionToBookDetails(detailsArgs);
    }

    /**
     * Carries a ListenArgs to the listen destination. Its only state is the private arguments map,
     * which is filled once in the constructor and never changed afterwards.
     */
    public static class ActionToListen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToListen(ListenArgs listenArgs) {
            // Rejecting null here means every instance holds a non-null value under the listenArgs
            // key.
            if (listenArgs == null) {
                throw new IllegalArgumentException("Argument \"listenArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listenArgs", listenArgs);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // A new Bundle is built on each call. The storage form depends on the ListenArgs
            // class, not the instance: Parcelable is tried first and Serializable second. A class
            // that implements neither makes this call throw UnsupportedOperationException, and
            // construction does not catch it.
            if (this.arguments.containsKey("listenArgs")) {
                ListenArgs listenArgs = (ListenArgs) this.arguments.get("listenArgs");
                if (Parcelable.class.isAssignableFrom(ListenArgs.class) || listenArgs == null) {
                    __outBundle.putParcelable("listenArgs", Parcelable.class.cast(listenArgs));
                } else if (Serializable.class.isAssignableFrom(ListenArgs.class)) {
                    __outBundle.putSerializable("listenArgs", Serializable.class.cast(listenArgs));
                } else {
                    throw new UnsupportedOperationException(ListenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_bookmarkFragment_to_listenFragment;
        }

        public ListenArgs getListenArgs() {
            return (ListenArgs) this.arguments.get("listenArgs");
        }

        /**
         * Equal only when both actions have the key or both lack it, their ListenArgs are equal by
         * equals or both null, and their action ids match. The class check means an
         * ActionToBookDetails never equals this.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToListen that = (ActionToListen) object;
            if (this.arguments.containsKey("listenArgs") != that.arguments.containsKey("listenArgs")) {
                return false;
            }
            if (getListenArgs() != null) {
                if (!getListenArgs().equals(that.getListenArgs())) {
                    return false;
                }
            } else if (that.getListenArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // The hash is (h + 31) * 31 + actionId, where h is the ListenArgs hash or 0. For h = 2
            // and action id 5 that gives 33 * 31 + 5 = 1028. It uses the same fields as equals, so
            // the two stay consistent.
            int hashCode = 0;
            if (getListenArgs() != null) {
                hashCode = 0 + getListenArgs().hashCode();
            }
            return ((hashCode + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionBookmarkFragmentToListenFragment(actionId=" + getActionId() + "){listenArgs=" + getListenArgs() + "}";
        }
    }

    /**
     * Follows the same pattern as ActionToListen, but carries a BookDetailsArgs under the key
     * detailsArgs to the book details destination.
     */
    public static class ActionToBookDetails implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToBookDetails(BookDetailsArgs bookDetailsArgs) {
            // The exception message names the bundle key detailsArgs rather than the parameter.
            if (bookDetailsArgs == null) {
                throw new IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("detailsArgs", bookDetailsArgs);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("detailsArgs")) {
                BookDetailsArgs bookDetailsArgs = (BookDetailsArgs) this.arguments.get("detailsArgs");
                // As with ListenArgs, the BookDetailsArgs class decides the form: Parcelable comes
                // before Serializable, and a class with neither throws here.
                if (Parcelable.class.isAssignableFrom(BookDetailsArgs.class) || bookDetailsArgs == null) {
                    __outBundle.putParcelable("detailsArgs", Parcelable.class.cast(bookDetailsArgs));
                } else if (Serializable.class.isAssignableFrom(BookDetailsArgs.class)) {
                    __outBundle.putSerializable("detailsArgs", Serializable.class.cast(bookDetailsArgs));
                } else {
                    throw new UnsupportedOperationException(BookDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_bookmarkFragment_to_bookDetailsFragment;
        }

        public BookDetailsArgs getDetailsArgs() {
            return (BookDetailsArgs) this.arguments.get("detailsArgs");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToBookDetails that = (ActionToBookDetails) object;
            // A mismatch in key presence alone is enough to make the actions unequal.
            if (this.arguments.containsKey("detailsArgs") != that.arguments.containsKey("detailsArgs")) {
                return false;
            }
            if (getDetailsArgs() != null) {
                if (!getDetailsArgs().equals(that.getDetailsArgs())) {
                    return false;
                }
            } else if (that.getDetailsArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hashCode = 0;
            if (getDetailsArgs() != null) {
                hashCode = 0 + getDetailsArgs().hashCode();
            }
            // With no details the hash is 31 * 31 + actionId, which is 961 plus the action id.
            return ((hashCode + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionBookmarkFragmentToBookDetailsFragment(actionId=" + getActionId() + "){detailsArgs=" + getDetailsArgs() + "}";
        }
    }
}
