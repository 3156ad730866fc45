/*
 * Supplies the dictionary adapter by calling DictionaryModule.provideAdapter and passing the
 * result through Preconditions.checkNotNullFromProvides. Both get and the static provideAdapter
 * take this same path.
 */
package dictionary;

import app.list.DictionaryAdapter;
import injection.Preconditions;
import injection.ScopedProvider;

public final class DictionaryAdapterProvider implements ScopedProvider<DictionaryAdapter> {
  private final DictionaryModule module;

  public DictionaryAdapterProvider(DictionaryModule module) {
    this.module = module;
  }

  @Override
  public DictionaryAdapter get() {
    return provideAdapter(module);
  }

  public static DictionaryAdapter provideAdapter(DictionaryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAdapter());
  }
}
