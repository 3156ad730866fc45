/*
 * Static provider that gets the item adapter from CategoryModule and checks it with
 * Preconditions.checkNotNullFromProvides before returning it.
 */
package ui.category;

import app.list.ItemAdapter;
import injection.Preconditions;

public final class CategoryAdapterProvider {

  public static ItemAdapter provideAdapter(CategoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAdapter());
  }
}
