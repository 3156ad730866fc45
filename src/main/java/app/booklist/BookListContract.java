/*
 * Declares the single callback the list view model uses to ask its view for an undo prompt.
 */
package app.booklist;

interface BookListContract {
    void showUndoSnackbar();
}
