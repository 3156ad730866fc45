/*
 * Stores and reads an audiobook catalogue in SQLite through Room: books, authors, the links
 * between them, tracks, lyric lines, listen records, reading progress, categories and book types.
 * The constructor builds one reusable statement helper per write, and each public write runs
 * inside its own transaction on the shared database. Single-table reads turn cursor rows into
 * model objects. The two relationship reads first collect book ids from the main cursor, then call
 * the private batch loaders to fill related lists, then rewind and build the results. All of these
 * reads run in one transaction.
 */
package app.book.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import com.bririlix.app.audio_book_librivox.data.model.db.AuthorDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookAuthor;
import com.bririlix.app.audio_book_librivox.data.model.db.BookDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookListenDb;
import com.bririlix.app.audio_book_librivox.data.model.db.BookReading;
import com.bririlix.app.audio_book_librivox.data.model.db.BookType;
import com.bririlix.app.audio_book_librivox.data.model.db.CategoryDb;
import com.bririlix.app.audio_book_librivox.data.model.db.LyricDb;
import com.bririlix.app.audio_book_librivox.data.model.db.Relationship;
import com.bririlix.app.audio_book_librivox.data.model.db.TrackDb2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every public method runs on the calling thread. Each one starts with Room's guard against
 * blocking calls made inside a suspending transaction.
 */
@SuppressWarnings("unchecked")
public final class BookDaoImpl implements BookDao {
    /**
     * The database shared by every statement helper and query below. Transactions are begun and
     * ended on it, and cursors are opened through it.
     */
    private final RoomDatabase __db;

    /**
     * Inserts book-to-author link rows. An id of 0 becomes NULL through nullif, so SQLite picks
     * the row id.
     */
    private final EntityInsertionAdapter<BookAuthor> __insertionAdapterOfBookAuthor;

    /**
     * Inserts or replaces book rows using the caller's own book id.
     */
    private final EntityInsertionAdapter<BookDb> __insertionAdapterOfBookDb;

    /**
     * Inserts or replaces track rows. A zero id is auto-assigned, the same as for book links.
     */
    private final EntityInsertionAdapter<TrackDb2> __insertionAdapterOfTrackDb;

    /**
     * Inserts or replaces author rows keyed by the caller's author id.
     */
    private final EntityInsertionAdapter<AuthorDb> __insertionAdapterOfAuthorDb;

    /**
     * Inserts book-type rows but skips any row that would break a constraint. It is the only
     * insert here that uses IGNORE rather than REPLACE.
     */
    private final EntityInsertionAdapter<BookType> __insertionAdapterOfBookType;

    /**
     * Inserts or replaces listen records that carry a book id, a text date and a text type.
     */
    private final EntityInsertionAdapter<BookListenDb> __insertionAdapterOfBookListenDb;

    /**
     * Inserts or replaces lyric lines with the caller's explicit id.
     */
    private final EntityInsertionAdapter<LyricDb> __insertionAdapterOfLyricDb;

    /**
     * Inserts or replaces reading-progress rows. A zero id is auto-assigned.
     */
    private final EntityInsertionAdapter<BookReading> __insertionAdapterOfBookReading;

    /**
     * Inserts or replaces category rows keyed by the caller's id.
     */
    private final EntityInsertionAdapter<CategoryDb> __insertionAdapterOfCategoryDb;

    /**
     * Shared statement that deletes the type rows matching one book id and one type.
     */
    private final SharedSQLiteStatement __deletionAdapterOfBookType;

    /**
     * Shared statement that deletes every reading row for one book.
     */
    private final SharedSQLiteStatement __deletionAdapterOfBookReading;

    /**
     * Shared statement that rewrites the progress columns of the reading rows for one book.
     */
    private final SharedSQLiteStatement __updateAdapterOfBookReading;

    /**
     * Builds every statement helper once and ties each to the given database. Room compiles each
     * SQL string on first use and reuses it, so the constructor runs no SQL.
     */
    public BookDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookAuthor = new EntityInsertionAdapter<BookAuthor>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a fresh row id.
                // For example, a BookAuthor with id 0 gets the next free id, while id 12 replaces
                // an existing row 12.
                return "INSERT OR REPLACE INTO `book_author` (`id`,`book_id`,`author_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookAuthor entity) {
                // The bind indexes follow the column order in createQuery. Reordering either side
                // without the other would write values into the wrong columns.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getBookId());
                statement.bindLong(3, entity.getAuthorId());
            }
        };
        this.__insertionAdapterOfBookDb = new EntityInsertionAdapter<BookDb>(__db) {
            @Override
            public String createQuery() {
                // There is no nullif here, so a book id of 0 is stored as 0. OR REPLACE deletes
                // any conflicting row before it inserts the new one.
                return "INSERT OR REPLACE INTO `book` (`id`,`book_description`,`title`,`book_image`,`language`,`copyright_year`,`total_time`,`total_time_sec`,`url_librivox`,`author_name`,`has_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookDb entity) {
                // getBookId is bound to the id column. Slot 1 must stay the book's identity
                // because later reads key related rows by this column.
                statement.bindLong(1, entity.getBookId());
                // Each String getter is checked because bindString does not take null. A missing
                // value is stored as SQL NULL rather than as text.
                if (entity.getDescription() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDescription());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImage());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLanguage());
                }
                if (entity.getCopyrightYear() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCopyrightYear());
                }
                if (entity.getTotalTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTotalTime());
                }
                if (entity.getTotalTimeSec() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTotalTimeSec());
                }
                if (entity.getUrlLibrivox() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUrlLibrivox());
                }
                if (entity.getAuthorName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAuthorName());
                }
                // has_text is bound as an integer and is never null. A later read gets back the
                // same int.
                statement.bindLong(11, entity.getHasText());
            }
        };
        this.__insertionAdapterOfTrackDb = new EntityInsertionAdapter<TrackDb2>(__db) {
            @Override
            public String createQuery() {
                // id is the row key and may be auto-assigned. track_id is a separate number
                // supplied by the caller.
                return "INSERT OR REPLACE INTO `tracks` (`id`,`track_id`,`book_id`,`title`,`length`,`url`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackDb2 entity) {
                // The three numeric columns are bound unconditionally. Only title, length and url
                // can be NULL.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTrackId());
                statement.bindLong(3, entity.getBookId());
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getLength() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLength());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUrl());
                }
            }
        };
        this.__insertionAdapterOfAuthorDb = new EntityInsertionAdapter<AuthorDb>(__db) {
            @Override
            public String createQuery() {
                // author_id is bound as given with no nullif, so 0 is a real key. Reinserting the
                // same author replaces the earlier row.
                return "INSERT OR REPLACE INTO `author` (`author_id`,`author_description`,`first_name`,`last_name`,`full_name`,`dob`,`dod`,`author_image`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AuthorDb entity) {
                statement.bindLong(1, entity.getAuthorId());
                if (entity.getDescription() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDescription());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastName());
                }
                if (entity.getFullName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFullName());
                }
                if (entity.getYearBorn() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getYearBorn());
                }
                if (entity.getYearDie() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getYearDie());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImage());
                }
            }
        };
        this.__insertionAdapterOfBookType = new EntityInsertionAdapter<BookType>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE means a row that breaks a constraint is dropped without an error.
                // Through insertAndReturnId the caller then gets -1 instead of a row id.
                return "INSERT OR IGNORE INTO `book_type` (`id`,`book_id`,`type`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookType entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getBookId());
                statement.bindLong(3, entity.getType());
            }
        };
        this.__insertionAdapterOfBookListenDb = new EntityInsertionAdapter<BookListenDb>(__db) {
            @Override
            public String createQuery() {
                // Date and type are stored as text, not numbers. Whether an earlier listen for the
                // same book is replaced depends on the table's keys.
                return "INSERT OR REPLACE INTO `book_listen` (`book_id`,`date`,`type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookListenDb entity) {
                statement.bindLong(1, entity.getBookId());
                if (entity.getDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDate());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
            }
        };
        this.__insertionAdapterOfLyricDb = new EntityInsertionAdapter<LyricDb>(__db) {
            @Override
            public String createQuery() {
                // The lyric id is bound as given. The lyric read below sorts by this id, so it
                // also fixes the order of the lines.
                return "INSERT OR REPLACE INTO `lyric` (`id`,`track_id`,`start_time`,`sentence`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LyricDb entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTrackId());
                if (entity.getStartTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getStartTime());
                }
                if (entity.getSentence() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSentence());
                }
            }
        };
        this.__insertionAdapterOfBookReading = new EntityInsertionAdapter<BookReading>(__db) {
            @Override
            public String createQuery() {
                // The id is auto-assigned when it is 0. The date is an integer, which is what lets
                // getLatestReading sort newest first by numeric comparison.
                return "INSERT OR REPLACE INTO `book_reading` (`id`,`book_id`,`track_id`,`current_position`,`date`,`book_name`,`track_name`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookReading entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getBookId());
                statement.bindLong(3, entity.getTrackId());
                statement.bindLong(4, entity.getCurrentPosition());
                // The date is bound as a long, the same type the update statement and the reading
                // queries use.
                statement.bindLong(5, entity.getDate());
                if (entity.getBookName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBookName());
                }
                if (entity.getTrackName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTrackName());
                }
            }
        };
        this.__insertionAdapterOfCategoryDb = new EntityInsertionAdapter<CategoryDb>(__db) {
            @Override
            public String createQuery() {
                // position sets the order in getAllCategories. books holds the count from
                // getNumBooks.
                return "INSERT OR REPLACE INTO `category` (`id`,`general_name`,`private_name`,`position`,`books`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CategoryDb entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getGeneralName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getGeneralName());
                }
                if (entity.getPrivateName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPrivateName());
                }
                // position and the book count are bound as integers and are never null.
                statement.bindLong(4, entity.getPosition());
                statement.bindLong(5, entity.getNumBooks());
            }
        };
        this.__deletionAdapterOfBookType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the book id and placeholder 2 is the type. deleteBookType binds
                // them in that order.
                return "DELETE FROM book_type WHERE book_id= ? AND type = ?";
            }
        };
        this.__deletionAdapterOfBookReading = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no other filter, every reading row for the book is removed, not just the
                // latest one.
                return "DELETE FROM book_reading WHERE book_id= ?";
            }
        };
        this.__updateAdapterOfBookReading = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders run track, position, date, track name, then book id last,
                // because book id sits in the WHERE clause. updateBookReading binds them in this
                // order.
                return "UPDATE book_reading SET track_id = ?, current_position = ?, date = ?, track_name =? where book_id = ?";
            }
        };
    }

    /**
     * Writes one author inside a transaction and returns the new row id. If the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back.
     */
    @Override
    public long insertAuthor(AuthorDb author) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId borrows the adapter's shared statement, binds the entity, runs the
            // insert and returns the statement to the adapter.
            long result = this.__insertionAdapterOfAuthorDb.insertAndReturnId(author);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction runs on every path. It commits only when setTransactionSuccessful was
            // reached.
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one book-author link. With id 0 the returned value is the row id SQLite chose, which
     * the caller can use as the link's id.
     */
    @Override
    public long insertBookAuthor(BookAuthor bookAuthor) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfBookAuthor.insertAndReturnId(bookAuthor);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores a book type under OR IGNORE, so a conflicting row returns -1 and leaves the table
     * unchanged.
     */
    @Override
    public long insertBookType(BookType bookType) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfBookType.insertAndReturnId(bookType);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one lyric line and returns its row id.
     */
    @Override
    public long insertLyric(LyricDb lyric) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfLyricDb.insertAndReturnId(lyric);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores a reading-progress row. updateBookReading changes an existing row for a book, while
     * this method adds or replaces one.
     */
    @Override
    public long insertReading(BookReading reading) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfBookReading.insertAndReturnId(reading);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one category and returns its row id.
     */
    @Override
    public long insertCategory(CategoryDb category) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfCategoryDb.insertAndReturnId(category);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one book, replacing any row with the same id, and returns the row id.
     */
    @Override
    public long insertBook(BookDb book) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfBookDb.insertAndReturnId(book);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores one track. The returned row id is the id column value, which can differ from
     * track_id.
     */
    @Override
    public long insertTrack(TrackDb2 track) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long result = this.__insertionAdapterOfTrackDb.insertAndReturnId(track);
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes matching type rows and returns how many were removed. It returns 0 when nothing
     * matched.
     */
    @Override
    public int deleteBookType(int book_id, int type) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction opens. release in the
        // finally block hands it back even if the delete throws.
        final SupportSQLiteStatement _stmt = this.__deletionAdapterOfBookType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, book_id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // release runs after endTransaction so the statement is freed only once the
            // transaction is closed.
            this.__deletionAdapterOfBookType.release(_stmt);
        }
    }

    /**
     * Returns the number of reading rows deleted for the book. It returns 0 when the book had
     * none.
     */
    @Override
    public int deleteReadingByBookId(int book_id) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__deletionAdapterOfBookReading.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, book_id);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapterOfBookReading.release(_stmt);
        }
    }

    /**
     * Rewrites track, position, date and track name on every reading row of the book and returns
     * how many rows changed. It returns 0 when the book has no reading row, and it does not insert
     * one.
     */
    @Override
    public int updateBookReading(int book_id, int track_id, int current_position, long date,
            String track_name) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__updateAdapterOfBookReading.acquire();
        int _argIndex = 1;
        // The binds follow the SQL placeholder order, not the Java parameter order. For book 4,
        // track 9, position 1200: index 1 gets 9, index 2 gets 1200, index 3 the date, index 4 the
        // name, index 5 gets 4.
        _stmt.bindLong(_argIndex, track_id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, current_position);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, date);
        _argIndex = 4;
        // A null track name writes SQL NULL into track_name rather than leaving the old value in
        // place.
        if (track_name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, track_name);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, book_id);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__updateAdapterOfBookReading.release(_stmt);
        }
    }

    /**
     * Reads every category ordered by position. With no explicit transaction, the read runs as a
     * single statement.
     */
    @Override
    public List<CategoryDb> getAllCategories() {
        final String _sql = "SELECT * FROM category ORDER BY position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if the table lacks a mapped column, before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGeneralName = CursorUtil.getColumnIndexOrThrow(_cursor, "general_name");
            final int _cursorIndexOfPrivateName = CursorUtil.getColumnIndexOrThrow(_cursor, "private_name");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfNumBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "books");
            // The list is sized from the cursor's row count, so an empty table gives an empty
            // list, not null.
            final List<CategoryDb> _result = new ArrayList<CategoryDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryDb _item;
                _item = new CategoryDb();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpGeneralName;
                if (_cursor.isNull(_cursorIndexOfGeneralName)) {
                    _tmpGeneralName = null;
                } else {
                    _tmpGeneralName = _cursor.getString(_cursorIndexOfGeneralName);
                }
                _item.setGeneralName(_tmpGeneralName);
                final String _tmpPrivateName;
                if (_cursor.isNull(_cursorIndexOfPrivateName)) {
                    _tmpPrivateName = null;
                } else {
                    _tmpPrivateName = _cursor.getString(_cursorIndexOfPrivateName);
                }
                _item.setPrivateName(_tmpPrivateName);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _item.setPosition(_tmpPosition);
                final int _tmpNumBooks;
                _tmpNumBooks = _cursor.getInt(_cursorIndexOfNumBooks);
                _item.setNumBooks(_tmpNumBooks);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Relationship for each joined row whose book_type matches the given type. Each
     * Relationship has the book, its author links, tracks, listen records and one type row.
     */
    @Override
    public List<Relationship> getBooksByType(int type) {
        // This is an inner join, so a book with two book_type rows of the same type appears twice
        // in the result.
        final String _sql = "SELECT book.* FROM book, book_type WHERE book.id = book_type.book_id AND book_type.type = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        // The main query and the four batch loads run in one transaction. Because of that, the
        // books and their related rows are read from the same database state.
        this.__db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "book_description");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "book_image");
                final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                final int _cursorIndexOfCopyrightYear = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_year");
                final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
                final int _cursorIndexOfTotalTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time_sec");
                final int _cursorIndexOfUrlLibrivox = CursorUtil.getColumnIndexOrThrow(_cursor, "url_librivox");
                final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
                final int _cursorIndexOfHasText = CursorUtil.getColumnIndexOrThrow(_cursor, "has_text");
                // Each map is keyed by book id. The list values are created empty in the first
                // pass and filled in place by the loaders, so the second pass only looks them up.
                final LongSparseArray<ArrayList<BookAuthor>> _collectionAuthors = new LongSparseArray<ArrayList<BookAuthor>>();
                final LongSparseArray<ArrayList<TrackDb2>> _collectionTracks = new LongSparseArray<ArrayList<TrackDb2>>();
                final LongSparseArray<ArrayList<BookListenDb>> _collectionBookListen = new LongSparseArray<ArrayList<BookListenDb>>();
                final LongSparseArray<BookType> _collectionBookType = new LongSparseArray<BookType>();
                // The first pass only gathers keys. Because a key is created once, a book id
                // repeated across rows shares one list.
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    // A row whose id is NULL gets no entry. In the second pass it ends up with
                    // empty lists and a null type.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<BookAuthor> _tmpAuthorsCollection = _collectionAuthors.get(_tmpKey);
                        if (_tmpAuthorsCollection == null) {
                            _tmpAuthorsCollection = new ArrayList<BookAuthor>();
                            _collectionAuthors.put(_tmpKey, _tmpAuthorsCollection);
                        }
                    }
                    final long _tmpKey_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<TrackDb2> _tmpTracksCollection = _collectionTracks.get(_tmpKey_1);
                        if (_tmpTracksCollection == null) {
                            _tmpTracksCollection = new ArrayList<TrackDb2>();
                            _collectionTracks.put(_tmpKey_1, _tmpTracksCollection);
                        }
                    }
                    final long _tmpKey_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<BookListenDb> _tmpBookListenCollection = _collectionBookListen.get(_tmpKey_2);
                        if (_tmpBookListenCollection == null) {
                            _tmpBookListenCollection = new ArrayList<BookListenDb>();
                            _collectionBookListen.put(_tmpKey_2, _tmpBookListenCollection);
                        }
                    }
                    final long _tmpKey_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        // The type map is seeded with null for each id. loadTypesForBooks replaces
                        // the null when it finds a type row.
                        _collectionBookType.put(_tmpKey_3, null);
                    }
                }
                // Rewinding to -1 makes the next moveToNext land on the first row again, so the
                // second pass sees every row.
                _cursor.moveToPosition(-1);
                // The four loads each run their own IN query over the collected ids. They must
                // finish before the second pass reads the maps.
                loadAuthorsForBooks(_collectionAuthors);
                loadTracksForBooks(_collectionTracks);
                loadListensForBooks(_collectionBookListen);
                loadTypesForBooks(_collectionBookType);
                // getCount is still valid after the rewind and presizes the list to one entry per
                // joined row.
                final List<Relationship> _result = new ArrayList<Relationship>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Relationship _item;
                    final BookDb _tmpBook;
                    // The book is null only when every book column in the row is NULL. One
                    // non-null column is enough to build a BookDb.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDescription)
                            && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImage)
                            && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfCopyrightYear)
                            && _cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfTotalTimeSec)
                            && _cursor.isNull(_cursorIndexOfUrlLibrivox) && _cursor.isNull(_cursorIndexOfAuthorName)
                            && _cursor.isNull(_cursorIndexOfHasText)) {
                        _tmpBook = null;
                    } else {
                        _tmpBook = new BookDb();
                        final int _tmpBookId;
                        // The id is read as an int for the model even though the map keys use
                        // getLong on the same column.
                        _tmpBookId = _cursor.getInt(_cursorIndexOfId);
                        _tmpBook.setBookId(_tmpBookId);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _tmpBook.setDescription(_tmpDescription);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _tmpBook.setTitle(_tmpTitle);
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _tmpBook.setImage(_tmpImage);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        _tmpBook.setLanguage(_tmpLanguage);
                        final String _tmpCopyrightYear;
                        if (_cursor.isNull(_cursorIndexOfCopyrightYear)) {
                            _tmpCopyrightYear = null;
                        } else {
                            _tmpCopyrightYear = _cursor.getString(_cursorIndexOfCopyrightYear);
                        }
                        _tmpBook.setCopyrightYear(_tmpCopyrightYear);
                        final String _tmpTotalTime;
                        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                            _tmpTotalTime = null;
                        } else {
                            _tmpTotalTime = _cursor.getString(_cursorIndexOfTotalTime);
                        }
                        _tmpBook.setTotalTime(_tmpTotalTime);
                        final String _tmpTotalTimeSec;
                        if (_cursor.isNull(_cursorIndexOfTotalTimeSec)) {
                            _tmpTotalTimeSec = null;
                        } else {
                            _tmpTotalTimeSec = _cursor.getString(_cursorIndexOfTotalTimeSec);
                        }
                        _tmpBook.setTotalTimeSec(_tmpTotalTimeSec);
                        final String _tmpUrlLibrivox;
                        if (_cursor.isNull(_cursorIndexOfUrlLibrivox)) {
                            _tmpUrlLibrivox = null;
                        } else {
                            _tmpUrlLibrivox = _cursor.getString(_cursorIndexOfUrlLibrivox);
                        }
                        _tmpBook.setUrlLibrivox(_tmpUrlLibrivox);
                        final String _tmpAuthorName;
                        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                        }
                        _tmpBook.setAuthorName(_tmpAuthorName);
                        final int _tmpHasText;
                        _tmpHasText = _cursor.getInt(_cursorIndexOfHasText);
                        _tmpBook.setHasText(_tmpHasText);
                    }
                    ArrayList<BookAuthor> _tmpAuthorsCollection_1;
                    final long _tmpKey_4;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAuthorsCollection_1 = _collectionAuthors.get(_tmpKey_4);
                    } else {
                        _tmpAuthorsCollection_1 = null;
                    }
                    // When a book has no related rows, a new empty list is used, so authors,
                    // tracks and bookListen are never null.
                    if (_tmpAuthorsCollection_1 == null) {
                        _tmpAuthorsCollection_1 = new ArrayList<BookAuthor>();
                    }
                    ArrayList<TrackDb2> _tmpTracksCollection_1;
                    final long _tmpKey_5;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        _tmpTracksCollection_1 = _collectionTracks.get(_tmpKey_5);
                    } else {
                        _tmpTracksCollection_1 = null;
                    }
                    if (_tmpTracksCollection_1 == null) {
                        _tmpTracksCollection_1 = new ArrayList<TrackDb2>();
                    }
                    ArrayList<BookListenDb> _tmpBookListenCollection_1;
                    final long _tmpKey_6;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _tmpBookListenCollection_1 = _collectionBookListen.get(_tmpKey_6);
                    } else {
                        _tmpBookListenCollection_1 = null;
                    }
                    if (_tmpBookListenCollection_1 == null) {
                        _tmpBookListenCollection_1 = new ArrayList<BookListenDb>();
                    }
                    // bookType stays null when no book_type row matched the id. When there are
                    // several, the one the loader saw last is kept.
                    final BookType _tmpBookTypeCollection;
                    final long _tmpKey_7;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        _tmpBookTypeCollection = _collectionBookType.get(_tmpKey_7);
                    } else {
                        _tmpBookTypeCollection = null;
                    }
                    _item = new Relationship();
                    _item.book = _tmpBook;
                    _item.authors = _tmpAuthorsCollection_1;
                    _item.tracks = _tmpTracksCollection_1;
                    _item.bookListen = _tmpBookListenCollection_1;
                    _item.bookType = _tmpBookTypeCollection;
                    _result.add(_item);
                }
                // The transaction is marked successful only after every row is built. The inner
                // finally closes the cursor, then the outer finally ends the transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the reading row with the largest date, or null when the table is empty. On a tie,
     * SQLite returns one of the tied rows.
     */
    @Override
    public BookReading getLatestReading() {
        final String _sql = "SELECT * FROM book_reading ORDER BY date DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
            final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
            final BookReading _result;
            // moveToFirst returns false for an empty result, which is why null is returned instead
            // of an empty object.
            if (_cursor.moveToFirst()) {
                _result = new BookReading();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final int _tmpTrackId;
                _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
                _result.setTrackId(_tmpTrackId);
                final int _tmpCurrentPosition;
                _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                _result.setCurrentPosition(_tmpCurrentPosition);
                final long _tmpDate;
                // The date is read as a long, matching how it was bound on insert and update.
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _result.setDate(_tmpDate);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _result.setBookName(_tmpBookName);
                final String _tmpTrackName;
                if (_cursor.isNull(_cursorIndexOfTrackName)) {
                    _tmpTrackName = null;
                } else {
                    _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
                }
                _result.setTrackName(_tmpTrackName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up the reading row for a book. It returns the first row when there are several and
     * null when there are none.
     */
    @Override
    public BookReading findReadingByBookId(int book_id) {
        final String _sql = "SELECT * FROM book_reading WHERE book_reading.book_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, book_id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
            final int _cursorIndexOfTrackName = CursorUtil.getColumnIndexOrThrow(_cursor, "track_name");
            final BookReading _result;
            if (_cursor.moveToFirst()) {
                _result = new BookReading();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                _result.setBookId(_tmpBookId);
                final int _tmpTrackId;
                _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
                _result.setTrackId(_tmpTrackId);
                final int _tmpCurrentPosition;
                _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                _result.setCurrentPosition(_tmpCurrentPosition);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _result.setDate(_tmpDate);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _result.setBookName(_tmpBookName);
                final String _tmpTrackName;
                if (_cursor.isNull(_cursorIndexOfTrackName)) {
                    _tmpTrackName = null;
                } else {
                    _tmpTrackName = _cursor.getString(_cursorIndexOfTrackName);
                }
                _result.setTrackName(_tmpTrackName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the book with the given id together with its related rows. It returns null when the
     * book has no link to an existing author, because the inner join then yields no rows.
     */
    @Override
    public Relationship getBookRelationship(int bookID) {
        // bookID fills both placeholders: one picks the book and one picks its links. Author
        // columns are selected but never read into the result.
        final String _sql = "SELECT book.*, author.* FROM book, book_author, author WHERE book.id = ? and book_author.book_id = ? and author.author_id = book_author.author_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookID);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A book with two authors yields two joined rows. Both carry the same id, so the first
            // pass below creates only one entry per map.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "book_description");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "book_image");
                final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                final int _cursorIndexOfCopyrightYear = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_year");
                final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
                final int _cursorIndexOfTotalTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time_sec");
                final int _cursorIndexOfUrlLibrivox = CursorUtil.getColumnIndexOrThrow(_cursor, "url_librivox");
                final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
                final int _cursorIndexOfHasText = CursorUtil.getColumnIndexOrThrow(_cursor, "has_text");
                final LongSparseArray<ArrayList<BookAuthor>> _collectionAuthors = new LongSparseArray<ArrayList<BookAuthor>>();
                final LongSparseArray<ArrayList<TrackDb2>> _collectionTracks = new LongSparseArray<ArrayList<TrackDb2>>();
                final LongSparseArray<ArrayList<BookListenDb>> _collectionBookListen = new LongSparseArray<ArrayList<BookListenDb>>();
                final LongSparseArray<BookType> _collectionBookType = new LongSparseArray<BookType>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<BookAuthor> _tmpAuthorsCollection = _collectionAuthors.get(_tmpKey);
                        if (_tmpAuthorsCollection == null) {
                            _tmpAuthorsCollection = new ArrayList<BookAuthor>();
                            _collectionAuthors.put(_tmpKey, _tmpAuthorsCollection);
                        }
                    }
                    final long _tmpKey_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<TrackDb2> _tmpTracksCollection = _collectionTracks.get(_tmpKey_1);
                        if (_tmpTracksCollection == null) {
                            _tmpTracksCollection = new ArrayList<TrackDb2>();
                            _collectionTracks.put(_tmpKey_1, _tmpTracksCollection);
                        }
                    }
                    final long _tmpKey_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<BookListenDb> _tmpBookListenCollection = _collectionBookListen.get(_tmpKey_2);
                        if (_tmpBookListenCollection == null) {
                            _tmpBookListenCollection = new ArrayList<BookListenDb>();
                            _collectionBookListen.put(_tmpKey_2, _tmpBookListenCollection);
                        }
                    }
                    final long _tmpKey_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        _collectionBookType.put(_tmpKey_3, null);
                    }
                }
                // The cursor is rewound before the loaders run. Then only the first row is read to
                // build the single result.
                _cursor.moveToPosition(-1);
                loadAuthorsForBooks(_collectionAuthors);
                loadTracksForBooks(_collectionTracks);
                loadListensForBooks(_collectionBookListen);
                loadTypesForBooks(_collectionBookType);
                final Relationship _result;
                // Only the first joined row becomes the result. The authors list still holds every
                // link for the book, because the loader queries book_author directly by id.
                if (_cursor.moveToFirst()) {
                    final BookDb _tmpBook;
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDescription)
                            && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImage)
                            && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfCopyrightYear)
                            && _cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfTotalTimeSec)
                            && _cursor.isNull(_cursorIndexOfUrlLibrivox) && _cursor.isNull(_cursorIndexOfAuthorName)
                            && _cursor.isNull(_cursorIndexOfHasText)) {
                        _tmpBook = null;
                    } else {
                        _tmpBook = new BookDb();
                        final int _tmpBookId;
                        _tmpBookId = _cursor.getInt(_cursorIndexOfId);
                        _tmpBook.setBookId(_tmpBookId);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _tmpBook.setDescription(_tmpDescription);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _tmpBook.setTitle(_tmpTitle);
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _tmpBook.setImage(_tmpImage);
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        _tmpBook.setLanguage(_tmpLanguage);
                        final String _tmpCopyrightYear;
                        if (_cursor.isNull(_cursorIndexOfCopyrightYear)) {
                            _tmpCopyrightYear = null;
                        } else {
                            _tmpCopyrightYear = _cursor.getString(_cursorIndexOfCopyrightYear);
                        }
                        _tmpBook.setCopyrightYear(_tmpCopyrightYear);
                        final String _tmpTotalTime;
                        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                            _tmpTotalTime = null;
                        } else {
                            _tmpTotalTime = _cursor.getString(_cursorIndexOfTotalTime);
                        }
                        _tmpBook.setTotalTime(_tmpTotalTime);
                        final String _tmpTotalTimeSec;
                        if (_cursor.isNull(_cursorIndexOfTotalTimeSec)) {
                            _tmpTotalTimeSec = null;
                        } else {
                            _tmpTotalTimeSec = _cursor.getString(_cursorIndexOfTotalTimeSec);
                        }
                        _tmpBook.setTotalTimeSec(_tmpTotalTimeSec);
                        final String _tmpUrlLibrivox;
                        if (_cursor.isNull(_cursorIndexOfUrlLibrivox)) {
                            _tmpUrlLibrivox = null;
                        } else {
                            _tmpUrlLibrivox = _cursor.getString(_cursorIndexOfUrlLibrivox);
                        }
                        _tmpBook.setUrlLibrivox(_tmpUrlLibrivox);
                        final String _tmpAuthorName;
                        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                        }
                        _tmpBook.setAuthorName(_tmpAuthorName);
                        final int _tmpHasText;
                        _tmpHasText = _cursor.getInt(_cursorIndexOfHasText);
                        _tmpBook.setHasText(_tmpHasText);
                    }
                    ArrayList<BookAuthor> _tmpAuthorsCollection_1;
                    final long _tmpKey_4;
                    // The related lists are looked up by the first row's id. The fallback is an
                    // empty list, as in getBooksByType.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAuthorsCollection_1 = _collectionAuthors.get(_tmpKey_4);
                    } else {
                        _tmpAuthorsCollection_1 = null;
                    }
                    if (_tmpAuthorsCollection_1 == null) {
                        _tmpAuthorsCollection_1 = new ArrayList<BookAuthor>();
                    }
                    ArrayList<TrackDb2> _tmpTracksCollection_1;
                    final long _tmpKey_5;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        _tmpTracksCollection_1 = _collectionTracks.get(_tmpKey_5);
                    } else {
                        _tmpTracksCollection_1 = null;
                    }
                    if (_tmpTracksCollection_1 == null) {
                        _tmpTracksCollection_1 = new ArrayList<TrackDb2>();
                    }
                    ArrayList<BookListenDb> _tmpBookListenCollection_1;
                    final long _tmpKey_6;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _tmpBookListenCollection_1 = _collectionBookListen.get(_tmpKey_6);
                    } else {
                        _tmpBookListenCollection_1 = null;
                    }
                    if (_tmpBookListenCollection_1 == null) {
                        _tmpBookListenCollection_1 = new ArrayList<BookListenDb>();
                    }
                    final BookType _tmpBookTypeCollection;
                    final long _tmpKey_7;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        _tmpBookTypeCollection = _collectionBookType.get(_tmpKey_7);
                    } else {
                        _tmpBookTypeCollection = null;
                    }
                    _result = new Relationship();
                    _result.book = _tmpBook;
                    _result.authors = _tmpAuthorsCollection_1;
                    _result.tracks = _tmpTracksCollection_1;
                    _result.bookListen = _tmpBookListenCollection_1;
                    _result.bookType = _tmpBookTypeCollection;
                } else {
                    _result = null;
                }
                // The transaction commits even when the result is null, since nothing was written.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the author with the given id, or null when there is none. Each text column is copied
     * as null when it is NULL in the row.
     */
    @Override
    public AuthorDb getAuthor(int author_id) {
        final String _sql = "SELECT * FROM author WHERE author_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, author_id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "author_description");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
            // The year-born and year-died fields map to the dob and dod columns and are read as
            // text.
            final int _cursorIndexOfYearBorn = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
            final int _cursorIndexOfYearDie = CursorUtil.getColumnIndexOrThrow(_cursor, "dod");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "author_image");
            final AuthorDb _result;
            if (_cursor.moveToFirst()) {
                _result = new AuthorDb();
                final int _tmpAuthorId;
                _tmpAuthorId = _cursor.getInt(_cursorIndexOfAuthorId);
                _result.setAuthorId(_tmpAuthorId);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                _result.setFirstName(_tmpFirstName);
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    _tmpLastName = null;
                } else {
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                _result.setLastName(_tmpLastName);
                final String _tmpFullName;
                if (_cursor.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                }
                _result.setFullName(_tmpFullName);
                final String _tmpYearBorn;
                if (_cursor.isNull(_cursorIndexOfYearBorn)) {
                    _tmpYearBorn = null;
                } else {
                    _tmpYearBorn = _cursor.getString(_cursorIndexOfYearBorn);
                }
                _result.setYearBorn(_tmpYearBorn);
                final String _tmpYearDie;
                if (_cursor.isNull(_cursorIndexOfYearDie)) {
                    _tmpYearDie = null;
                } else {
                    _tmpYearDie = _cursor.getString(_cursorIndexOfYearDie);
                }
                _result.setYearDie(_tmpYearDie);
                final String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }
                _result.setImage(_tmpImage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every track row for a book as a list, which is empty when there are none. The query
     * has no ORDER BY, so the order is whatever SQLite returns.
     */
    @Override
    public List<TrackDb2> getTracksByBook(int book_id) {
        final String _sql = "SELECT * FROM tracks WHERE book_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, book_id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            // The list is presized to the row count. Each row becomes a new TrackDb2 with nulls
            // kept for missing text.
            final List<TrackDb2> _result = new ArrayList<TrackDb2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrackDb2 _item;
                _item = new TrackDb2();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpTrackId;
                _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
                _item.setTrackId(_tmpTrackId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                _item.setBookId(_tmpBookId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpLength;
                if (_cursor.isNull(_cursorIndexOfLength)) {
                    _tmpLength = null;
                } else {
                    _tmpLength = _cursor.getString(_cursorIndexOfLength);
                }
                _item.setLength(_tmpLength);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a track's lyric lines sorted by lyric id. The start time is kept as the stored text.
     */
    @Override
    public List<LyricDb> getLyricsForTrack(int track_id) {
        final String _sql = "SELECT lyric.* FROM lyric WHERE lyric.track_id = ? ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, track_id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
            final List<LyricDb> _result = new ArrayList<LyricDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LyricDb _item;
                _item = new LyricDb();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpTrackId;
                _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
                _item.setTrackId(_tmpTrackId);
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                _item.setStartTime(_tmpStartTime);
                final String _tmpSentence;
                if (_cursor.isNull(_cursorIndexOfSentence)) {
                    _tmpSentence = null;
                } else {
                    _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
                }
                _item.setSentence(_tmpSentence);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the type rows that match a book and type. For example, book 5 with one row of type 2
     * returns 1 for (5, 2) and 0 for (5, 3).
     */
    @Override
    public int countBookType(int book_id, int type) {
        final String _sql = "SELECT COUNT(book_id) FROM book_type WHERE book_id = ? AND type= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, book_id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT returns one row even when nothing matches. The else branch only covers a
            // cursor with no rows.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only selected column, the count.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills each list in the map with the book_author rows whose book_id is the list's key. It
     * adds to the existing lists and returns nothing.
     */
    private void loadAuthorsForBooks(final LongSparseArray<ArrayList<BookAuthor>> _map) {
        // An empty key set returns before any SQL is built, so no "IN ()" query is ever run.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.size() > 999) {
            // For example, 2500 keys are split into calls of 999, 999 and 502. 999 matches
            // SQLite's long-standing default limit on bound parameters in one statement.
            LongSparseArray<ArrayList<BookAuthor>> _tmpInnerMap = new LongSparseArray<ArrayList<BookAuthor>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The inner map holds the same list objects as the outer map. Lists filled by the
                // recursive call are therefore already in the caller's map, with no copy back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadAuthorsForBooks(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<BookAuthor>>(999);
                    _tmpIndex = 0;
                }
            }
            // This flushes the last partial chunk. A total that is an exact multiple of 999 leaves
            // _tmpIndex at 0 and makes no extra call.
            if (_tmpIndex > 0) {
                loadAuthorsForBooks(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`book_id`,`author_id` FROM `book_author` WHERE `book_id` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key. Three keys give "IN (?,?,?)", and argCount becomes 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's key order. Each one fills the next placeholder, starting at
        // 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // A result without a book_id column makes the method return early and leaves every
            // list as it was.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "book_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // The fixed indexes 0, 1 and 2 rely on the explicit column order in the SELECT above.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfBookId = 1;
            final int _cursorIndexOfAuthorId = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Rows whose book_id is not a key in this map are skipped.
                    final ArrayList<BookAuthor> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final BookAuthor _item_1;
                        // The constructor takes the book and author ids. The row id is set
                        // afterwards from column 0.
                        _item_1 = new BookAuthor(_cursor.getInt(_cursorIndexOfBookId),_cursor.getInt(_cursorIndexOfAuthorId));
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces each null value in the map with a BookType row for that book id. When several rows
     * share a book id, the last one read stays.
     */
    private void loadTypesForBooks(final LongSparseArray<BookType> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.size() > 999) {
            // Unlike the list loaders, this one produces new values rather than filling shared
            // lists. Each chunk's results must therefore be copied back into the caller's map.
            LongSparseArray<BookType> _tmpInnerMap = new LongSparseArray<BookType>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Each chunk key is seeded with null, so containsKey below still recognises it.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadTypesForBooks(_tmpInnerMap);
                    // putAll writes the chunk's found BookType values back into the outer map
                    // under the same keys.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<BookType>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadTypesForBooks(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`book_id`,`type` FROM `book_type` WHERE `book_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "book_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfBookId = 1;
            final int _cursorIndexOfType = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // containsKey is used instead of a null check on get, because every wanted key
                    // starts out mapped to null.
                    if (_map.containsKey(_tmpKey)) {
                        final BookType _item_1;
                        _item_1 = new BookType();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final int _tmpBookId;
                        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                        _item_1.setBookId(_tmpBookId);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item_1.setType(_tmpType);
                        // Each matching row overwrites the entry. For book 3 with rows of type 1
                        // then type 4, the map ends with the type-4 row.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends to each map list the book_listen rows whose book_id is that list's key. Large key
     * sets are split into chunks as in loadAuthorsForBooks.
     */
    private void loadListensForBooks(final LongSparseArray<ArrayList<BookListenDb>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<BookListenDb>> _tmpInnerMap = new LongSparseArray<ArrayList<BookListenDb>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Chunks share the outer map's list objects, so nothing is copied back after each
                // recursive call.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadListensForBooks(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<BookListenDb>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadListensForBooks(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // There is no id column here, so book_id is at index 0 and the column positions differ
        // from the other loaders.
        _stringBuilder.append("SELECT `book_id`,`date`,`type` FROM `book_listen` WHERE `book_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "book_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfBookId = 0;
            final int _cursorIndexOfDate = 1;
            final int _cursorIndexOfType = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<BookListenDb> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final BookListenDb _item_1;
                        _item_1 = new BookListenDb();
                        final int _tmpBookId;
                        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                        _item_1.setBookId(_tmpBookId);
                        final String _tmpDate;
                        // Date and type stay as nullable text, the same as how insertion binds
                        // them.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        _item_1.setDate(_tmpDate);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item_1.setType(_tmpType);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends to each map list the track rows whose book_id is that list's key. Chunking follows
     * the same shared-list scheme as the other list loaders.
     */
    private void loadTracksForBooks(final LongSparseArray<ArrayList<TrackDb2>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<TrackDb2>> _tmpInnerMap = new LongSparseArray<ArrayList<TrackDb2>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadTracksForBooks(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<TrackDb2>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadTracksForBooks(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // book_id is the third column here, at index 2. _itemKeyIndex is looked up by name, so the
        // key column is found wherever it sits.
        _stringBuilder.append("SELECT `id`,`track_id`,`book_id`,`title`,`length`,`url` FROM `tracks` WHERE `book_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "book_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfTrackId = 1;
            final int _cursorIndexOfBookId = 2;
            final int _cursorIndexOfTitle = 3;
            final int _cursorIndexOfLength = 4;
            final int _cursorIndexOfUrl = 5;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Tracks for a book id not in this chunk are ignored. The caller's own chunk
                    // call picks them up.
                    final ArrayList<TrackDb2> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final TrackDb2 _item_1;
                        _item_1 = new TrackDb2();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final int _tmpTrackId;
                        _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
                        _item_1.setTrackId(_tmpTrackId);
                        final int _tmpBookId;
                        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                        _item_1.setBookId(_tmpBookId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item_1.setTitle(_tmpTitle);
                        final String _tmpLength;
                        if (_cursor.isNull(_cursorIndexOfLength)) {
                            _tmpLength = null;
                        } else {
                            _tmpLength = _cursor.getString(_cursorIndexOfLength);
                        }
                        _item_1.setLength(_tmpLength);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        _item_1.setUrl(_tmpUrl);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns a shared immutable empty list. Adding to it throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
