/*
 * Builds the navigation action that carries a SearchArgs from the search input screen to the
 * search results destination. Outside this class, the static toSearchFragment factory is the only
 * way to create the action, because its constructor is private. The action keeps its single
 * argument in a map and turns it into a Bundle on demand in getArguments. Its destination is fixed
 * by getActionId. Equality and hashing cover both the argument and the action id, so two actions
 * holding equal SearchArgs compare equal.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class SearchFragmentDirections {
    public static ActionSearchUIFragmentToSearchFragment toSearchFragment(
            SearchArgs searchArgs) {
        return new ActionSearchUIFragmentToSearchFragment(searchArgs);
    }

    public static class ActionSearchUIFragmentToSearchFragment implements NavDirections {
        /**
         * Keyed by the name "searchArgs". The same key is read back by getArguments,
         * getSearchArgs, equals and hashCode, so renaming it in one place alone breaks the others.
         */
        private final HashMap argumentsMap = new HashMap();

        private ActionSearchUIFragmentToSearchFragment(
                SearchArgs searchArgs) {
            // Rejecting null here means the map always holds a non-null SearchArgs once
            // construction succeeds, so the null checks further down never fire for instances
            // built through the factory.
            if (searchArgs == null) {
                throw new IllegalArgumentException(
                        "Argument \"searchArgs\" is marked as non-null " +
                                "but was passed a null value.");
            }
            this.argumentsMap.put("searchArgs", searchArgs);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (argumentsMap.containsKey("searchArgs")) {
                SearchArgs searchArgs =
                        (SearchArgs) argumentsMap.get("searchArgs");
                // The choice is made on the SearchArgs class, not on the instance. A Parcelable
                // class goes in with putParcelable; otherwise Serializable is tried. A class that
                // is neither makes this method throw at bundling time, not when the action is
                // created.
                if (Parcelable.class.isAssignableFrom(SearchArgs.class)
                        || searchArgs == null) {
                    __outBundle.putParcelable("searchArgs", Parcelable.class.cast(searchArgs));
                } else if (Serializable.class.isAssignableFrom(SearchArgs.class)) {
                    __outBundle.putSerializable("searchArgs",
                            Serializable.class.cast(searchArgs));
                } else {
                    throw new UnsupportedOperationException(
                            SearchArgs.class.getName() +
                                    " must implement Parcelable or Serializable or" +
                                    " must be an Enum.");
                }
            }
            return __outBundle;
        }

        public SearchArgs getSearchArgs() {
            return (SearchArgs) argumentsMap.get("searchArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSearchUIFragmentToSearchFragment that =
                    (ActionSearchUIFragmentToSearchFragment) object;
            // Both actions must agree on whether the argument is present before the values
            // themselves are compared.
            if (argumentsMap.containsKey("searchArgs")
                    != that.argumentsMap.containsKey("searchArgs")) {
                return false;
            }
            if (getSearchArgs() != null
                    ? !getSearchArgs().equals(that.getSearchArgs())
                    : that.getSearchArgs() != null) {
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
            // For argument hash h and action id a this gives 31 * (31 + h) + a, that is 961 + 31h
            // + a, using the same two fields that equals compares.
            result =
                    31 * result + (getSearchArgs() != null ? getSearchArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchUIFragmentToSearchFragment(actionId=" + getActionId()
                    + "){"
                    + "searchArgs=" + getSearchArgs()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_searchUIFragment_to_searchFragment;
        }
    }
}
