/*
 * Builds the navigation actions that leave the author details screen. Each static factory wraps
 * its arguments in a NavDirections object; getActionId names the navigation graph action and
 * getArguments packs the stored values into a new Bundle. AuthorDetailsFragment passes these
 * objects to NavHelper.navigateFromView. Each action keeps its values in a private raw HashMap
 * keyed by argument name, and equals and hashCode use only those values and the action id.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import android.os.Bundle;
import android.os.Parcelable;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class AuthorDetailsNavDirections {

    public static ToSearchFragmentAction toSearch(SearchArgs searchArgs) {
        return new ToSearchFragmentAction(searchArgs);
    }

    public static ToBookDetailsFragmentAction toBookDetails(BookDetailsArgs detailsArgs) {
        return new ToBookDetailsFragmentAction(detailsArgs);
    }

    public static ToListenFragmentAction toListen(ListenArgs listenArgs) {
        return new ToListenFragmentAction(listenArgs);
    }

    public static ToSearchUIFragmentAction toSearchUI() {
        return new ToSearchUIFragmentAction();
    }

    /**
     * Carries a required SearchArgs to the search screen under the key searchArgs.
     */
    public static class ToSearchFragmentAction implements NavDirections {
        /**
         * Raw HashMap keyed by argument name; the constructor is its only writer, so the
         * searchArgs key is present in every instance.
         */
        private final HashMap arguments = new HashMap();

        private ToSearchFragmentAction(SearchArgs searchArgs) {
            // A null SearchArgs is refused when the action is built, not later when the bundle is
            // packed.
            if (searchArgs == null) {
                throw new IllegalArgumentException("Argument \"searchArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("searchArgs", searchArgs);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("searchArgs")) {
                SearchArgs searchArgs = (SearchArgs) this.arguments.get("searchArgs");
                // The choice is made on the declared class, not the instance: Parcelable wins when
                // SearchArgs implements it, and a null value also goes through putParcelable
                // because Class.cast returns null for null.
                if (Parcelable.class.isAssignableFrom(SearchArgs.class) || searchArgs == null) {
                    __result.putParcelable("searchArgs", Parcelable.class.cast(searchArgs));
                } else {
                    // Falls back to Serializable; a type that is neither fails only when
                    // getArguments is called, not at construction.
                    if (!Serializable.class.isAssignableFrom(SearchArgs.class)) {
                        throw new UnsupportedOperationException(SearchArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("searchArgs", Serializable.class.cast(searchArgs));
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Graph action from author details to search, which the navigation controller uses to
            // pick the destination and its transition.
            return R.id.action_authorDetailsFragment_to_searchFragment;
        }

        public SearchArgs getSearchArgs() {
            return (SearchArgs) this.arguments.get("searchArgs");
        }

        /**
         * Two actions are equal when they are the same class, hold the key alike, hold equal or
         * both-null SearchArgs, and share the action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                AuthorDetailsNavDirections.ToSearchFragmentAction that = (AuthorDetailsNavDirections.ToSearchFragmentAction) object;
                if (this.arguments.containsKey("searchArgs") != that.arguments.containsKey("searchArgs")) {
                    return false;
                } else {
                    if (this.getSearchArgs() != null) {
                        if (!this.getSearchArgs().equals(that.getSearchArgs())) {
                            return false;
                        }
                    } else if (that.getSearchArgs() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Hash mixes the argument hash and the action id in the usual 31-multiplier way; for
            // example an args hash of 5 and action id 7 give 31*(31*1+5)+7 = 1123, with int
            // overflow wrapping silently.
            int result1 = 31 * result + (this.getSearchArgs() != null ? this.getSearchArgs().hashCode() : 0);
            result1 = 31 * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            // The printed name and values include the action id and the SearchArgs' own toString.
            return "ActionAuthorDetailsFragmentToSearchFragment(actionId=" + this.getActionId() + "){searchArgs=" + this.getSearchArgs() + "}";
        }
    }

    /**
     * Carries a required BookDetailsArgs to the book details screen under the key detailsArgs,
     * packed by the same class-based Parcelable or Serializable choice.
     */
    public static class ToBookDetailsFragmentAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToBookDetailsFragmentAction(BookDetailsArgs detailsArgs) {
            // Null is refused here, so every instance holds a BookDetailsArgs.
            if (detailsArgs == null) {
                throw new IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("detailsArgs", detailsArgs);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("detailsArgs")) {
                BookDetailsArgs detailsArgs = (BookDetailsArgs) this.arguments.get("detailsArgs");
                // Parcelable is preferred when BookDetailsArgs implements it, checked on the class
                // itself.
                if (Parcelable.class.isAssignableFrom(BookDetailsArgs.class) || detailsArgs == null) {
                    __result.putParcelable("detailsArgs", Parcelable.class.cast(detailsArgs));
                } else {
                    // Neither Parcelable nor Serializable means the bundle cannot hold the value,
                    // so packing throws UnsupportedOperationException.
                    if (!Serializable.class.isAssignableFrom(BookDetailsArgs.class)) {
                        throw new UnsupportedOperationException(BookDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("detailsArgs", Serializable.class.cast(detailsArgs));
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Graph action from author details to book details.
            return R.id.action_authorDetailsFragment_to_bookDetailsFragment;
        }

        public BookDetailsArgs getDetailsArgs() {
            return (BookDetailsArgs) this.arguments.get("detailsArgs");
        }

        /**
         * Equality depends on BookDetailsArgs.equals and the action id, so two taps on the same
         * book give equal actions only if BookDetailsArgs compares by value.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                AuthorDetailsNavDirections.ToBookDetailsFragmentAction that = (AuthorDetailsNavDirections.ToBookDetailsFragmentAction) object;
                if (this.arguments.containsKey("detailsArgs") != that.arguments.containsKey("detailsArgs")) {
                    return false;
                } else {
                    if (this.getDetailsArgs() != null) {
                        if (!this.getDetailsArgs().equals(that.getDetailsArgs())) {
                            return false;
                        }
                    } else if (that.getDetailsArgs() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Uses BookDetailsArgs.hashCode, keeping hashes consistent with equals above.
            int result1 = 31 * result + (this.getDetailsArgs() != null ? this.getDetailsArgs().hashCode() : 0);
            result1 = 31 * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            return "ActionAuthorDetailsFragmentToBookDetailsFragment(actionId=" + this.getActionId() + "){detailsArgs=" + this.getDetailsArgs() + "}";
        }
    }

    /**
     * Carries ListenArgs to the listen screen; AuthorDetailsFragment fills its bookId, bookName,
     * imageBook, hasText and isBookmark fields before building this action.
     */
    public static class ToListenFragmentAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToListenFragmentAction(ListenArgs listenArgs) {
            // Null is rejected here as well, so getArguments() never writes a null ListenArgs.
            if (listenArgs == null) {
                throw new IllegalArgumentException("Argument \"listenArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listenArgs", listenArgs);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("listenArgs")) {
                // The value is read back from the map under the same key the constructor used.
                ListenArgs listenArgs = (ListenArgs) this.arguments.get("listenArgs");
                // Parcelable is tried first, then Serializable, the same order as the other
                // actions.
                if (Parcelable.class.isAssignableFrom(ListenArgs.class) || listenArgs == null) {
                    __result.putParcelable("listenArgs", Parcelable.class.cast(listenArgs));
                } else {
                    if (!Serializable.class.isAssignableFrom(ListenArgs.class)) {
                        throw new UnsupportedOperationException(ListenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("listenArgs", Serializable.class.cast(listenArgs));
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Graph action from author details to the listen screen.
            return R.id.action_authorDetailsFragment_to_listenFragment;
        }

        public ListenArgs getListenArgs() {
            return (ListenArgs) this.arguments.get("listenArgs");
        }

        /**
         * Equality follows ListenArgs.equals plus the action id, so actions built from different
         * ListenArgs objects match only if ListenArgs compares by value.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                AuthorDetailsNavDirections.ToListenFragmentAction that = (AuthorDetailsNavDirections.ToListenFragmentAction) object;
                if (this.arguments.containsKey("listenArgs") != that.arguments.containsKey("listenArgs")) {
                    return false;
                } else {
                    if (this.getListenArgs() != null) {
                        if (!this.getListenArgs().equals(that.getListenArgs())) {
                            return false;
                        }
                    } else if (that.getListenArgs() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Same hash scheme as the other actions, here over ListenArgs.hashCode.
            int result1 = 31 * result + (this.getListenArgs() != null ? this.getListenArgs().hashCode() : 0);
            result1 = 31 * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            return "ActionAuthorDetailsFragmentToListenFragment(actionId=" + this.getActionId() + "){listenArgs=" + this.getListenArgs() + "}";
        }
    }

    /**
     * Takes no arguments, and nothing writes to its map, so currentSearch is never stored.
     */
    public static class ToSearchUIFragmentAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToSearchUIFragmentAction() {
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // With no stored value the else branch puts an empty string instead of leaving the key
            // out, so the destination bundle always carries currentSearch.
            if (this.arguments.containsKey("currentSearch")) {
                __result.putString("currentSearch", (String) this.arguments.get("currentSearch"));
            } else {
                __result.putString("currentSearch", "");
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Graph action from author details to the search UI screen.
            return R.id.action_authorDetailsFragment_to_searchUIFragment;
        }

        /**
         * Returns null, since the map is never filled, even though getArguments sends an empty
         * string.
         */
        public String getCurrentSearch() {
            return (String) this.arguments.get("currentSearch");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                AuthorDetailsNavDirections.ToSearchUIFragmentAction that = (AuthorDetailsNavDirections.ToSearchUIFragmentAction) object;
                if (this.arguments.containsKey("currentSearch") != that.arguments.containsKey("currentSearch")) {
                    return false;
                } else {
                    // Both getCurrentSearch calls return null, so any two instances are equal once
                    // the action ids match.
                    if (this.getCurrentSearch() != null) {
                        if (!this.getCurrentSearch().equals(that.getCurrentSearch())) {
                            return false;
                        }
                    } else if (that.getCurrentSearch() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // With no search value the hash reduces to 31*31 + action id, so every instance has
            // the same hash.
            int result1 = 31 * result + (this.getCurrentSearch() != null ? this.getCurrentSearch().hashCode() : 0);
            result1 = 31 * result1 + this.getActionId();
            return result1;
        }

        public String toString() {
            // currentSearch prints as null here because it is read from the empty map, not from
            // the bundle.
            return "ActionAuthorDetailsFragmentToSearchUIFragment(actionId=" + this.getActionId() + "){currentSearch=" + this.getCurrentSearch() + "}";
        }
    }
}
