/*
 * Builds the navigation actions that leave the home screen: to the search UI, to search results,
 * to the listen screen and to book details. Every action keeps its argument in a private map,
 * turns that map into a Bundle under the matching key, and reads the same map through its getters
 * for equals, hashCode and toString. The three actions that take an argument reject null at
 * construction, so their getters never return null.
 */
package com.bririlix.app.audio_book_librivox.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions out of the home screen. Each pairs an action id from getActionId() with an argument
 * bundle from getArguments().
 */
public class HomeFragmentDirections {

  @NonNull
  public static SearchUIAction toSearchUI() {
    return new SearchUIAction();
  }

  @NonNull
  public static SearchAction toSearch(@NonNull SearchArgs searchArgs) {
    return new SearchAction(searchArgs);
  }

  @NonNull
  public static ListenAction toListen(@NonNull ListenArgs listenArgs) {
    return new ListenAction(listenArgs);
  }

  @NonNull
  public static BookDetailsAction toBookDetails(@NonNull BookDetailsArgs detailsArgs) {
    return new BookDetailsAction(detailsArgs);
  }

  /**
   * Nothing in this class puts currentSearch, so getArguments() always sends an empty string and
   * getCurrentSearch returns null.
   */
  public static class SearchUIAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private SearchUIAction() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("currentSearch")) {
        String currentSearch = (String) arguments.get("currentSearch");
        __result.putString("currentSearch", currentSearch);
      } else {
        __result.putString("currentSearch", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_searchUIFragment;
    }

    @SuppressWarnings("unchecked")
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
      SearchUIAction that = (SearchUIAction) object;
      // Presence of the key is compared first, so an absent value and a stored null would differ
      // even though getCurrentSearch returns null for both.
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
      // With no currentSearch the hash is 31 * (31 * 1 + 0) + actionId, that is 961 + actionId.
      result = 31 * result + (getCurrentSearch() != null ? getCurrentSearch().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToSearchUIFragment(actionId=" + getActionId() + "){"
          + "currentSearch=" + getCurrentSearch()
          + "}";
    }
  }

  /**
   * Carries the SearchArgs for the search results screen under the key searchArgs.
   */
  public static class SearchAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private SearchAction(@NonNull SearchArgs searchArgs) {
      // @NonNull is not enforced at runtime, so null is rejected here rather than surfacing later
      // in getArguments().
      if (searchArgs == null) {
        throw new IllegalArgumentException("Argument \"searchArgs\" is marked as non-null but was passed a null value.");
      }
      // "searchArgs" is the key getArguments(), equals and the destination all rely on.
      this.arguments.put("searchArgs", searchArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("searchArgs")) {
        // The map is raw, so this cast is checked only at runtime.
        SearchArgs searchArgs = (SearchArgs) arguments.get("searchArgs");
        // Parcelable is tried before Serializable, so a class implementing both is stored as a
        // Parcelable; the choice depends only on the declared class SearchArgs, so every call
        // takes the same path.
        if (Parcelable.class.isAssignableFrom(SearchArgs.class) || searchArgs == null) {
          __result.putParcelable("searchArgs", Parcelable.class.cast(searchArgs));
        } else if (Serializable.class.isAssignableFrom(SearchArgs.class)) {
          __result.putSerializable("searchArgs", Serializable.class.cast(searchArgs));
        } else {
          // Reached only if SearchArgs implements neither interface, and then every call throws.
          throw new UnsupportedOperationException(SearchArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_searchFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SearchArgs getSearchArgs() {
      // Never null, since the constructor stores a non-null value and nothing removes it.
      return (SearchArgs) arguments.get("searchArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      SearchAction that = (SearchAction) object;
      // A key missing on only one side makes the actions unequal before values are compared.
      if (arguments.containsKey("searchArgs") != that.arguments.containsKey("searchArgs")) {
        return false;
      }
      // Compared with SearchArgs.equals, so two actions are equal when their arguments are equal,
      // even if they are different objects.
      if (getSearchArgs() != null ? !getSearchArgs().equals(that.getSearchArgs()) : that.getSearchArgs() != null) {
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
      // Gives 31 * (31 + hash of searchArgs) + actionId, so equal actions hash equally.
      result = 31 * result + (getSearchArgs() != null ? getSearchArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and searchArgs for logging and debugging.
      return "ActionHomeFragmentToSearchFragment(actionId=" + getActionId() + "){"
          + "searchArgs=" + getSearchArgs()
          + "}";
    }
  }

  /**
   * Carries the ListenArgs for the listen screen under the key listenArgs; it is built, serialized
   * and compared the same way as SearchAction.
   */
  public static class ListenAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ListenAction(@NonNull ListenArgs listenArgs) {
      // Fails at construction on null, so getListenArgs never returns null.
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
        // Parcelable wins over Serializable here too; the test is on the class ListenArgs, not on
        // the instance.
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
      return R.id.action_homeFragment_to_listenFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      // Same 31-based scheme over listenArgs and then the action id.
      result = 31 * result + (getListenArgs() != null ? getListenArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToListenFragment(actionId=" + getActionId() + "){"
          + "listenArgs=" + getListenArgs()
          + "}";
    }
  }

  /**
   * Carries the BookDetailsArgs for the details screen under the key detailsArgs, which the
   * destination must read by that name rather than by the class name.
   */
  public static class BookDetailsAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private BookDetailsAction(@NonNull BookDetailsArgs detailsArgs) {
      if (detailsArgs == null) {
        // A null detailsArgs is rejected here, before any navigation is attempted.
        throw new IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detailsArgs", detailsArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("detailsArgs")) {
        BookDetailsArgs detailsArgs = (BookDetailsArgs) arguments.get("detailsArgs");
        // Example: if BookDetailsArgs implements Parcelable the bundle holds it via putParcelable;
        // if it only implements Serializable, via putSerializable; with neither, the call throws.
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
      // The navigation graph action id; equals and hashCode both include it.
      return R.id.action_homeFragment_to_bookDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      // Hash of the arguments first, then the action id, so equal actions hash equally as equals
      // requires.
      result = 31 * result + (getDetailsArgs() != null ? getDetailsArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToBookDetailsFragment(actionId=" + getActionId() + "){"
          + "detailsArgs=" + getDetailsArgs()
          + "}";
    }
  }
}
