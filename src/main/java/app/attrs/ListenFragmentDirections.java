/*
 * Builds the navigation directions for three global actions: a listen action carrying a
 * ListenArgs, a book-details action carrying a BookDetailsArgs, and an upgrade action with an
 * optional source string. Each static factory returns a new NavDirections object that keeps its
 * single argument in a private HashMap under a fixed string key. getArguments() copies that value
 * into a Bundle under the same key, and getActionId() returns the matching R.id action. equals and
 * hashCode compare the stored value and the action id. The first two actions take their argument
 * at construction and reject null; the upgrade action gets its source later through a chained
 * setter.
 */
package app.attrs;

import android.os.Bundle;
import android.os.Parcelable;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ListenFragmentDirections {


  /**
   * Goes straight to the private constructor, so a null listenArgs surfaces here as
   * IllegalArgumentException.
   */
  public static ListenAction fromListen(ListenArgs listenArgs) {
    return new ListenAction(listenArgs);
  }


  /**
   * Same as fromListen: a null detailsArgs throws IllegalArgumentException before any direction
   * object is returned.
   */
  public static BookDetailsAction fromBookDetails(BookDetailsArgs detailsArgs) {
    return new BookDetailsAction(detailsArgs);
  }

  /**
   * The returned action has no source yet; chain setSource on it, e.g.
   * actionUpgrade().setSource("menu"), or leave it unset to send an empty string.
   */
  public static UpgradeAction actionUpgrade() {
    return new UpgradeAction();
  }

  public static class ListenAction implements NavDirections {
    /**
     * Holds exactly one entry once the constructor returns, under the key "listenArgs"; that key
     * must match the strings in getArguments() and getListenArgs(), or the lookups return null.
     */
    private final HashMap listenArgsMap = new HashMap();

    /**
     * Null is rejected here and the map is set nowhere else, so the null branches in getArguments(), equals
     * and hashCode are never taken for this action.
     */
    private ListenAction(ListenArgs listenArgs) {
      if (listenArgs == null) {
        throw new IllegalArgumentException(
            "Argument \"listenArgs\" is marked as non-null but was passed a null value.");
      }
      this.listenArgsMap.put("listenArgs", listenArgs);
    }


    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // Always true here, since the constructor stores the value and nothing removes it, so the
      // bundle always carries a listenArgs entry.
      if (listenArgsMap.containsKey("listenArgs")) {
        ListenArgs listenArgs = (ListenArgs) listenArgsMap.get("listenArgs");
        // The check is on the declared class, not the instance. If ListenArgs implements neither
        // Parcelable nor Serializable, getArguments() throws every time it is called.
        if (Parcelable.class.isAssignableFrom(ListenArgs.class)
            || listenArgs == null) {
          result.putParcelable("listenArgs", Parcelable.class.cast(listenArgs));
        } else if (Serializable.class.isAssignableFrom(ListenArgs.class)) {
          result.putSerializable("listenArgs", Serializable.class.cast(listenArgs));
        } else {
          throw new UnsupportedOperationException(
              ListenArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return result;
    }

    public ListenArgs getListenArgs() {
      return (ListenArgs) listenArgsMap.get("listenArgs");
    }

    @Override
    public int getActionId() {
      // The id is also compared in equals and mixed into hashCode, so actions of different classes
      // with equal payloads never collide on that part.
      return R.id.action_global_listenFragment;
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

      // Checked before the values so that an absent key and a stored null would differ; for this
      // class both sides always hold the key, so only the value test below decides.
      if (listenArgsMap.containsKey("listenArgs") != that.listenArgsMap.containsKey("listenArgs")) {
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
      // Standard 31-based mix: with payload hash h and action id a the result is 31 * (31 + h) +
      // a, e.g. h = 2, a = 5 gives 31 * 33 + 5 = 1028; int overflow just wraps.
      result = 31 * result + (getListenArgs() != null ? getListenArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalListenFragment(actionId=" + getActionId() + "){" +
          "listenArgs=" + getListenArgs() +
          "}";
    }

  }

  public static class BookDetailsAction implements NavDirections {
    /**
     * Single-entry map under "detailsArgs", filled only by the constructor; getArguments() and
     * getBookDetails() read the same key.
     */
    private final HashMap bookDetailsMap = new HashMap();

    private BookDetailsAction(BookDetailsArgs detailsArgs) {
      if (detailsArgs == null) {
        throw new IllegalArgumentException(
            "Argument \"detailsArgs\" is marked as non-null but was passed a null value.");
      }
      this.bookDetailsMap.put("detailsArgs", detailsArgs);
    }


    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // Always true after construction, so the bundle always contains detailsArgs.
      if (bookDetailsMap.containsKey("detailsArgs")) {
        BookDetailsArgs detailsArgs = (BookDetailsArgs) bookDetailsMap.get("detailsArgs");
        // Same bundle rules as ListenAction.getArguments(), but under the key detailsArgs.
        if (Parcelable.class.isAssignableFrom(BookDetailsArgs.class)
            || detailsArgs == null) {
          result.putParcelable("detailsArgs", Parcelable.class.cast(detailsArgs));
        } else if (Serializable.class.isAssignableFrom(BookDetailsArgs.class)) {
          result.putSerializable("detailsArgs", Serializable.class.cast(detailsArgs));
        } else {
          throw new UnsupportedOperationException(
              BookDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return result;
    }

    /**
     * Reads the value stored under "detailsArgs"; the getter name differs from the key and the
     * bundle key.
     */
    public BookDetailsArgs getBookDetails() {
      return (BookDetailsArgs) bookDetailsMap.get("detailsArgs");
    }

    @Override
    public int getActionId() {
      return R.id.action_global_bookDetails;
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

      if (bookDetailsMap.containsKey("detailsArgs") != that.bookDetailsMap.containsKey("detailsArgs")) {
        return false;
      }
      if (getBookDetails() != null ? !getBookDetails().equals(that.getBookDetails()) : that.getBookDetails() != null) {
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
      // Same mix as ListenAction.hashCode(), applied to the details payload and this action's id.
      result = 31 * result + (getBookDetails() != null ? getBookDetails().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalBookDetails(actionId=" + getActionId() + "){" +
          "detailsArgs=" + getBookDetails() +
          "}";
    }

  }

  /**
   * source is optional. getArguments() falls back to an empty string, so the bundle always contains the
   * source key.
   */
  public static class UpgradeAction implements NavDirections {
    /**
     * Empty until setSource is called; at most one entry, under "source".
     */
    private final HashMap sourceMap = new HashMap();

    private UpgradeAction() {
    }

    /**
     * Null is refused, so a stored source is never null; calling again replaces the earlier value,
     * and returning this allows chaining.
     */
    public UpgradeAction setSource(String source) {
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      this.sourceMap.put("source", source);
      return this;
    }


    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      if (sourceMap.containsKey("source")) {
        String source = (String) sourceMap.get("source");
        result.putString("source", source);
      } else {
        result.putString("source", "");
      }
      return result;
    }

    /**
     * Returns null when setSource was never called, while getArguments() puts "" in that case, so
     * the getter and the bundle can differ.
     */
    public String getSource() {
      return (String) sourceMap.get("source");
    }

    @Override
    public int getActionId() {
      return R.id.action_global_upgrade;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      UpgradeAction that = (UpgradeAction) object;

      // An action with no source set never equals one with any source set, not even "", because
      // only the latter holds the key.
      if (sourceMap.containsKey("source") != that.sourceMap.containsKey("source")) {
        return false;
      }
      if (getSource() != null ? !getSource().equals(that.getSource()) : that.getSource() != null) {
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
      // An unset source contributes 0, so the hash is then 31 * 31 + actionId.
      result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalUpgrade(actionId=" + getActionId() + "){" +
          "source=" + getSource() +
          "}";
    }

  }
}
