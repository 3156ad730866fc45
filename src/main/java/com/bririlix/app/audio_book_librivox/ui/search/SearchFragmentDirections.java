/*
 * Builds navigation actions from the search screen: one to book details, one to the listen screen
 * and one to the search entry screen. Each action keeps its argument in a private map keyed by the
 * argument name. getArguments copies that value into a Bundle under the same key, and getActionId
 * names the navigation action resource. SearchFragment gets instances only from the static methods
 * here and passes them to NavHelper. equals and hashCode compare the argument and the action id.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SearchFragmentDirections {
    /**
     * A null detailsArgs is rejected by the constructor with IllegalArgumentException, so every
     * BookDetailsAction carries one.
     */
    public static BookDetailsAction toBookDetails(BookDetailsArgs detailsArgs) {
        return new BookDetailsAction(detailsArgs);
    }

    public static ListenAction toListen(ListenArgs listenArgs) {
        return new ListenAction(listenArgs);
    }

    /**
     * Has no required argument; the query is added afterwards with setCurrentSearch.
     */
    public static SearchUiAction toSearchUi() {
        return new SearchUiAction();
    }

    public static class BookDetailsAction implements NavDirections {
        /**
         * Raw map from argument name to value, which is why each getter and getArguments casts
         * what it reads back.
         */
        private final HashMap arguments = new HashMap();

        private BookDetailsAction(BookDetailsArgs detailsArgs) {
            if (detailsArgs == null) {
                throw new IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("detailsArgs", detailsArgs);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The only constructor always stores this key, so the branch runs for every instance.
            if (arguments.containsKey("detailsArgs")) {
                BookDetailsArgs detailsArgs = (BookDetailsArgs) arguments.get("detailsArgs");
                // The choice is made on the declared class, not the value: Parcelable wins,
                // Serializable comes next, and a null value also goes through putParcelable,
                // because casting null succeeds. A class implementing neither fails only here,
                // when the bundle is built.
                if (Parcelable.class.isAssignableFrom(BookDetailsArgs.class) || detailsArgs == null) {
                    __result.putParcelable("detailsArgs", Parcelable.class.cast(detailsArgs));
                } else if (Serializable.class.isAssignableFrom(BookDetailsArgs.class)) {
                    __result.putSerializable("detailsArgs", Serializable.class.cast(detailsArgs));
                } else {
                    throw new UnsupportedOperationException(BookDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_searchFragment_to_bookDetailsFragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public BookDetailsArgs getDetailsArgs() {
            return (BookDetailsArgs) arguments.get("detailsArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            BookDetailsAction that = (BookDetailsAction) object;
            // Compares key presence first, so an instance without the key never equals one holding
            // it, whatever the value.
            if (arguments.containsKey("detailsArgs") != that.arguments.containsKey("detailsArgs")) {
                return false;
            }
            if (getDetailsArgs() != null ? !getDetailsArgs().equals(that.getDetailsArgs()) : that.getDetailsArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For argument hash h and action id a this gives 31 * (31 + h) + a, the same mixing
            // that equals mirrors.
            result = 31 * result + (getDetailsArgs() != null ? getDetailsArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchFragmentToBookDetailsFragment(actionId=" + getActionId() + "){"
                    + "detailsArgs=" + getDetailsArgs()
                    + "}";
        }
    }

    public static class ListenAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Same null rule as BookDetailsAction: construction fails on null, so the map always holds
         * listenArgs.
         */
        private ListenAction(ListenArgs listenArgs) {
            if (listenArgs == null) {
                throw new IllegalArgumentException("Argument \"listenArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("listenArgs", listenArgs);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("listenArgs")) {
                ListenArgs listenArgs = (ListenArgs) arguments.get("listenArgs");
                // Same declared-type dispatch as BookDetailsAction.getArguments, applied to
                // ListenArgs.
                if (Parcelable.class.isAssignableFrom(ListenArgs.class) || listenArgs == null) {
                    __result.putParcelable("listenArgs", Parcelable.class.cast(listenArgs));
                } else if (Serializable.class.isAssignableFrom(ListenArgs.class)) {
                    __result.putSerializable("listenArgs", Serializable.class.cast(listenArgs));
                } else {
                    throw new UnsupportedOperationException(ListenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_searchFragment_to_listenFragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public ListenArgs getListenArgs() {
            return (ListenArgs) arguments.get("listenArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ListenAction that = (ListenAction) object;
            if (arguments.containsKey("listenArgs") != that.arguments.containsKey("listenArgs")) {
                return false;
            }
            if (getListenArgs() != null ? !getListenArgs().equals(that.getListenArgs()) : that.getListenArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the same two-step 31-based mixing as BookDetailsAction.hashCode, over
            // listenArgs and the listen action id.
            result = 31 * result + (getListenArgs() != null ? getListenArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchFragmentToListenFragment(actionId=" + getActionId() + "){"
                    + "listenArgs=" + getListenArgs()
                    + "}";
        }
    }

    public static class SearchUiAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Starts with an empty map; currentSearch stays absent until setCurrentSearch is called.
         */
        private SearchUiAction() {
        }

        @NonNull
        public SearchUiAction setCurrentSearch(@NonNull String currentSearch) {
            if (currentSearch == null) {
                throw new IllegalArgumentException("Argument \"currentSearch\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("currentSearch", currentSearch);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("currentSearch")) {
                __result.putString("currentSearch", (String) arguments.get("currentSearch"));
            } else {
                __result.putString("currentSearch", "");
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_searchFragment_to_searchUIFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getCurrentSearch() {
            return (String) arguments.get("currentSearch");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            SearchUiAction that = (SearchUiAction) object;
            // An action with a query set never equals one without, even before the values are
            // compared.
            if (arguments.containsKey("currentSearch") != that.arguments.containsKey("currentSearch")) {
                return false;
            }
            if (getCurrentSearch() != null ? !getCurrentSearch().equals(that.getCurrentSearch()) : that.getCurrentSearch() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCurrentSearch() != null ? getCurrentSearch().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchFragmentToSearchUIFragment(actionId=" + getActionId() + "){"
                    + "currentSearch=" + getCurrentSearch()
                    + "}";
        }
    }
}
