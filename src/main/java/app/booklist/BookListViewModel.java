/*
 * Keeps the books of one category in an observable list and keeps it in step with the data source.
 * Loading, inserting and deleting run on the io scheduler and deliver on the ui scheduler, and
 * each subscription is added to the composite disposable. Their results and errors are only
 * logged. removeBookAt saves the removed book in pendingBook so that undoRemove can restore it,
 * which means undoRemove must follow a removeBookAt.
 */
package app.booklist;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import java.util.List;

import base.BaseViewModel;
import app.binding.adapters.AppLog;
import app.data.DataSource;
import scheduler.SchedulerProvider;

public class BookListViewModel extends BaseViewModel<BookListContract> {

    /**
     * The fragment reads books from this list by adapter position, so its order defines what each
     * position means.
     */
    public final ObservableList<AudioBook> books = new ObservableArrayList<>();

    private int bookType;
    /**
     * Only the most recent removeBookAt is kept; a second removal overwrites it, and undoRemove
     * clears it.
     */
    private AudioBook pendingBook;

    BookListViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    private void onBooksLoaded(List<AudioBook> audioBooks) throws Exception {

        AppLog.logInfo("List book type " + bookType + " with size: " + audioBooks.size());
        // Clearing first makes each reload replace the contents, so repeated resumes do not
        // duplicate entries.
        books.clear();
        books.addAll(audioBooks);
    }

    private static void logLoadError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }


    private void insertBook(AudioBook audioBook, int bookType) {
        getCompositeDisposable().add(getDataSource().saveBookWithType(audioBook, bookType)
                .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                BookListViewModel::logInsertResult, BookListViewModel::logInsertError));
    }

    private static void logInsertResult(Boolean result) throws Exception {
        AppLog.logInfo("INSERT RESULT:: " + result);
    }

    private static void logInsertError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }


    private void deleteBook(AudioBook audioBook, int bookType) {
        int bookId = audioBook.getId();
        getCompositeDisposable().add(getDataSource().deleteReadings(bookId, bookType)
                .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                BookListViewModel::logDeleteResult,
                BookListViewModel::logDeleteError));
    }

    private static void logDeleteResult(Boolean result) throws Exception {
        AppLog.logInfo("delete book   " + result);
    }

    private static void logDeleteError(Throwable throwable) throws Exception {
        AppLog.logInfo(throwable.toString());
    }


    void removeBookAt(int position) {
        // Example: removing in category 2 deletes the type 2 record, inserts the book as type 3,
        // drops it from the list and asks for the snackbar; in category 3 only the deletion
        // happens.
        pendingBook = books.get(position);
        AnalyticsTracker.logOnClickRemoveBookType(pendingBook.getId(), bookType);
        deleteBook(books.get(position), bookType);
        // A finished book moves to the completed list.
        if (bookType != 3) insertBook(pendingBook, 3);
        books.remove(position);
        getNavigator().showUndoSnackbar();
    }


    public void removeBook(int bookId) {
        // The argument is used as a list index; an index at or past size returns with no change.
        if (bookId >= books.size()) return;

        AnalyticsTracker.logOnMarkFinishBook(books.get(bookId).getId(), bookType);
        deleteBook(books.get(bookId), bookType);
        // No pendingBook is recorded and no snackbar is requested, so this removal cannot be
        // undone.
        books.remove(bookId);
    }


    void undoRemove() {
        AnalyticsTracker.logUndoDelete(pendingBook.getId(), pendingBook.getTitle());
        // This reverses removeBookAt: it drops the type 3 copy where one was added, then saves the
        // book again under the current category.
        if (bookType != 3) deleteBook(pendingBook, 3);
        insertBook(pendingBook, bookType);
        // The restored book is appended at the end, not at its old position, until the next
        // loadBooks reorders the list.
        books.add(pendingBook);
        pendingBook = null;
    }


    public void loadBooks() {
        getCompositeDisposable().add(getDataSource().fetchBooks(bookType)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onBooksLoaded, BookListViewModel::logLoadError));
    }

    public void setBookType(int type) {
        // Maps the fragment index to a stored category: 0 becomes 1, 1 becomes 2, and any other
        // value, such as 5 or -1, becomes 3.
        switch (type) {
            case 0:
                this.bookType = 1;
                break;
            case 1:
                this.bookType = 2;
                break;
            default:
                this.bookType = 3;
                break;
        }
    }

    public int getBookType() {
        return bookType;
    }
}
