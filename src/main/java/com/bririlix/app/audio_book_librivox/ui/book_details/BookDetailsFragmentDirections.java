/*
 * Builds the NavDirections objects for the five destinations reachable from the book details
 * screen; the constructors are private, so each action is created only through its static factory.
 * Object arguments are null-checked on construction and written to the Bundle as Parcelable when
 * their type implements it, otherwise as Serializable. The search UI action takes no argument and
 * still sends currentSearch. equals and hashCode combine the stored argument with the action id,
 * so two actions compare equal only when they have the same destination and equal arguments.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions out of the book details screen. Each action keeps its arguments in a map
 * keyed by argument name, builds a Bundle from them in getArguments(), and reports its action id from getActionId().
 */
public class BookDetailsFragmentDirections {

    /**
     * Targets this same screen, used to move from one book's details to another's.
     */
    @NonNull
    public static BookDetailsFragmentDirections.ActionSelf actionSelf(@NonNull
                                                                      BookDetailsArgs detailsArgs) {
        return new BookDetailsFragmentDirections.ActionSelf(detailsArgs);
    }

    /**
     * No factory takes currentSearch and no method stores it, so this action's Bundle carries an
     * empty string for that key.
     */
    @NonNull
    public static BookDetailsFragmentDirections.ActionToSearchUIFragment actionToSearchUIFragment() {
        return new BookDetailsFragmentDirections.ActionToSearchUIFragment();
    }

    @NonNull
    public static BookDetailsFragmentDirections.ActionToAuthorDetailsFragment actionToAuthorDetailsFragment(int authorId) {
        return new BookDetailsFragmentDirections.ActionToAuthorDetailsFragment(authorId);
    }

    @NonNull
    public static BookDetailsFragmentDirections.ActionToSearchFragment actionToSearchFragment(@NonNull
                                                                                              SearchArgs searchArgs) {
        return new BookDetailsFragmentDirections.ActionToSearchFragment(searchArgs);
    }

    @NonNull
    public static BookDetailsFragmentDirections.ActionToListenFragment actionToListenFragment(@NonNull
                                                                                              ListenArgs listenArgs) {
        return new BookDetailsFragmentDirections.ActionToListenFragment(listenArgs);
    }

    public static class ActionSelf implements NavDirections {
        /**
         * Keys used in this map must match the keys written in getArguments() and read by the getters.
         */
        private final HashMap arguments = new HashMap();

        private ActionSelf(@NonNull BookDetailsArgs detailsArgs) {
            // The check still runs because the non-null annotation does not stop a null being
            // passed at runtime.
            if (detailsArgs == null) {
                throw new IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("detailsArgs", detailsArgs);
            }
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("detailsArgs")) {
                BookDetailsArgs detailsArgs = (BookDetailsArgs) this.arguments.get("detailsArgs");
                // Parcelable is tested on the declared class, not on the value, so the branch is
                // fixed for the type; a null value also takes this branch and is stored as a null
                // Parcelable.
                if (Parcelable.class.isAssignableFrom(BookDetailsArgs.class) || detailsArgs == null) {
                    __result.putParcelable("detailsArgs", Parcelable.class.cast(detailsArgs));
                } else {
                    // Reached only when the class is not Parcelable; a type that is neither throws
                    // here, when the Bundle is built, not when the action is constructed.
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
            return R.id.action_bookDetailsFragment_self;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public BookDetailsArgs getBookDetailsArgs() {
            // Returns null only if no value was stored, which the constructor rules out.
            return (BookDetailsArgs) this.arguments.get("detailsArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BookDetailsFragmentDirections.ActionSelf that = (BookDetailsFragmentDirections.ActionSelf) object;
                // Key presence is compared first, so an action missing the argument never equals
                // one that has it, even though both getters could return null.
                if (this.arguments.containsKey("detailsArgs") != that.arguments.containsKey("detailsArgs")) {
                    return false;
                } else if (this.getBookDetailsArgs() != null) {
                    if (!this.getBookDetailsArgs().equals(that.getBookDetailsArgs())) {
                        return false;
                    }
                } else if (that.getBookDetailsArgs() != null) {
                    return false;
                }

                // For two instances of the same class this is true, because getActionId returns a
                // fixed resource id.
                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }


        @Override
        public int hashCode() {
            int result = 1;
            // Starting from 1, result becomes 31 + argHash, then 31 * (31 + argHash) + actionId; a
            // null argument counts as 0, giving 961 + actionId.
            result = 31 * result + (this.getBookDetailsArgs() != null ? this.getBookDetailsArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBookDetailsFragmentSelf(actionId=" + this.getActionId() + "){detailsArgs=" + this.getBookDetailsArgs() + "}";
        }
    }

    public static class ActionToSearchUIFragment implements NavDirections {
        /**
         * Stays empty, because no method of this class puts a value into it.
         */
        private final HashMap arguments = new HashMap();

        private ActionToSearchUIFragment() {
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Since the map is never filled, the else branch is the one that runs and writes an
            // empty string.
            if (this.arguments.containsKey("currentSearch")) {
                String currentSearch = (String) this.arguments.get("currentSearch");
                __result.putString("currentSearch", currentSearch);
            } else {
                __result.putString("currentSearch", "");
            }

            return __result;
        }


        @Override
        public int getActionId() {
            return R.id.action_bookDetailsFragment_to_searchUIFragment;
        }


        /**
         * Returns null when no value is stored, even though getArguments() writes an empty string in that
         * case.
         */
        @Nullable
        public String getCurrentSearch() {
            return (String) this.arguments.get("currentSearch");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BookDetailsFragmentDirections.ActionToSearchUIFragment that = (BookDetailsFragmentDirections.ActionToSearchUIFragment) object;
                // With nothing stored in either map, any two instances pass this check and the
                // null checks, and so compare equal.
                if (this.arguments.containsKey("currentSearch") != that.arguments.containsKey("currentSearch")) {
                    return false;
                } else if (this.getCurrentSearch() != null) {
                    if (!this.getCurrentSearch().equals(that.getCurrentSearch())) {
                        return false;
                    }
                } else if (that.getCurrentSearch() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }


        @Override
        public int hashCode() {
            int result = 1;
            // getCurrentSearch returns null, so the hash works out to 31 * 31 + actionId = 961 +
            // actionId for every instance.
            result = 31 * result + (this.getCurrentSearch() != null ? this.getCurrentSearch().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBookDetailsFragmentToSearchUIFragment(actionId=" + this.getActionId() + "){currentSearch=" + this.getCurrentSearch() + "}";
        }
    }

    public static class ActionToAuthorDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToAuthorDetailsFragment(int authorId) {
            // The int is boxed into an Integer for the map and unboxed again by the getters.
            this.arguments.put("authorId", authorId);
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("authorId")) {
                // The cast unboxes the stored Integer; the key check above makes sure an entry
                // exists.
                int authorId = (Integer) this.arguments.get("authorId");
                __result.putInt("authorId", authorId);
            }

            return __result;
        }


        @Override
        public int getActionId() {
            return R.id.action_bookDetailsFragment_to_authorDetailsFragment;
        }

        @SuppressWarnings("unchecked")
        public int getAuthorId() {
            // Unboxing a missing entry would throw NullPointerException; the constructor stores
            // one in every instance.
            return (Integer) this.arguments.get("authorId");
        }


        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BookDetailsFragmentDirections.ActionToAuthorDetailsFragment that = (BookDetailsFragmentDirections.ActionToAuthorDetailsFragment) object;
                if (this.arguments.containsKey("authorId") != that.arguments.containsKey("authorId")) {
                    return false;
                } else if (this.getAuthorId() != that.getAuthorId()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }


        @Override
        public int hashCode() {
            int result = 1;
            // The id is added directly; authorId 7 gives 31 * (1 + ... ) as 31 * 1 + 7 = 38, then
            // 38 * 31 + actionId = 1178 + actionId.
            result = 31 * result + this.getAuthorId();
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBookDetailsFragmentToAuthorDetailsFragment(actionId=" + this.getActionId() + "){authorId=" + this.getAuthorId() + "}";
        }
    }

    public static class ActionToSearchFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToSearchFragment(@NonNull SearchArgs searchArgs) {
            // Same runtime null guard as in ActionSelf, for the search arguments.
            if (searchArgs == null) {
                throw new IllegalArgumentException("Argument \"searchArgs\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("searchArgs", searchArgs);
            }
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("searchArgs")) {
                SearchArgs searchArgs = (SearchArgs) this.arguments.get("searchArgs");
                // Same Parcelable-or-Serializable choice as in ActionSelf, decided by the
                // SearchArgs class.
                if (Parcelable.class.isAssignableFrom(SearchArgs.class) || searchArgs == null) {
                    __result.putParcelable("searchArgs", Parcelable.class.cast(searchArgs));
                } else {
                    // A SearchArgs type that is neither Parcelable nor Serializable fails here,
                    // when the Bundle is built.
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
            return R.id.action_bookDetailsFragment_to_searchFragment;
        }


        @SuppressWarnings("unchecked")
        @Nullable
        public SearchArgs getSearchArgs() {
            return (SearchArgs) this.arguments.get("searchArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BookDetailsFragmentDirections.ActionToSearchFragment that = (BookDetailsFragmentDirections.ActionToSearchFragment) object;
                // Compares key presence, then the arguments through SearchArgs.equals, then the
                // action id.
                if (this.arguments.containsKey("searchArgs") != that.arguments.containsKey("searchArgs")) {
                    return false;
                } else if (this.getSearchArgs() != null) {
                    if (!this.getSearchArgs().equals(that.getSearchArgs())) {
                        return false;
                    }
                } else if (that.getSearchArgs() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }


        @Override
        public int hashCode() {
            int result = 1;
            // Depends on SearchArgs.hashCode, so equal search arguments must hash alike for equal
            // actions to hash alike.
            result = 31 * result + (this.getSearchArgs() != null ? this.getSearchArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBookDetailsFragmentToSearchFragment(actionId=" + this.getActionId() + "){searchArgs=" + this.getSearchArgs() + "}";
        }
    }

    public static class ActionToListenFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToListenFragment(@NonNull ListenArgs listenArgs) {
            // Same runtime null guard as in ActionSelf, for the listen arguments.
            if (listenArgs == null) {
                throw new IllegalArgumentException("Argument \"listenArgs\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("listenArgs", listenArgs);
            }
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("listenArgs")) {
                ListenArgs listenArgs = (ListenArgs) this.arguments.get("listenArgs");
                // Same Parcelable-or-Serializable choice as in ActionSelf, decided by the
                // ListenArgs class.
                if (Parcelable.class.isAssignableFrom(ListenArgs.class) || listenArgs == null) {
                    __result.putParcelable("listenArgs", Parcelable.class.cast(listenArgs));
                } else {
                    // A ListenArgs type that is neither Parcelable nor Serializable fails here,
                    // when the Bundle is built.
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
            return R.id.action_bookDetailsFragment_to_listenFragment;
        }


        @SuppressWarnings("unchecked")
        @Nullable
        public ListenArgs getListenArgs() {
            return (ListenArgs) this.arguments.get("listenArgs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BookDetailsFragmentDirections.ActionToListenFragment that = (BookDetailsFragmentDirections.ActionToListenFragment) object;
                // Compares key presence, then the arguments through ListenArgs.equals, then the
                // action id.
                if (this.arguments.containsKey("listenArgs") != that.arguments.containsKey("listenArgs")) {
                    return false;
                } else if (this.getListenArgs() != null) {
                    if (!this.getListenArgs().equals(that.getListenArgs())) {
                        return false;
                    }
                } else if (that.getListenArgs() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }


        @Override
        public int hashCode() {
            int result = 1;
            // Depends on ListenArgs.hashCode; a null argument counts as 0, as in the other
            // actions.
            result = 31 * result + (this.getListenArgs() != null ? this.getListenArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionBookDetailsFragmentToListenFragment(actionId=" + this.getActionId() + "){listenArgs=" + this.getListenArgs() + "}";
        }
    }
}
