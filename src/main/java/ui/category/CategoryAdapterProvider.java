package ui.category;

import app.list.ItemAdapter;

public final class CategoryAdapterProvider implements kd.c_2<ItemAdapter> {

  /**
   * Each call yields a fresh adapter from the module, with no caching.
   */
  public static ItemAdapter provideAdapter(CategoryModule module) {
    return kd.e_2.e(module.provideAdapter());
  }
}
