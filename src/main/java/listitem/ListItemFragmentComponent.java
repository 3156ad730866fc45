package listitem;

import app.bookoptions.BookOptionsDialog;

import injector.AndroidInjector;

/**
 * Injection entry for BookOptionsDialog. Its Builder builds the component.
 */
public interface ListItemFragmentComponent extends AndroidInjector<BookOptionsDialog> {
  interface Builder extends AndroidInjector.Factory<BookOptionsDialog> {
    @Override
    ListItemFragmentComponent create(BookOptionsDialog instance);
  }
}
