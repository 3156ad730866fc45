package ui.category;

import app.data.DataSource;

import app.rx.SchedulerProvider;

public final class CategoryViewModelProvider implements kd.c_2<CategoryViewModel> {

  /**
   * Each call creates a new CategoryViewModel through the module. Nothing is cached here.
   */
  public static CategoryViewModel provideViewModel(CategoryModule module,
      DataSource dataSource, SchedulerProvider schedulerProvider) {
    return kd.e_2.e(module.provideViewModel(dataSource, schedulerProvider));
  }
}
