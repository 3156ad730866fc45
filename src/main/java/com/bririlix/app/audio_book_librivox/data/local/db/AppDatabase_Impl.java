/*
 * Backs Room's AppDatabase. createOpenHelper builds a RoomOpenHelper whose delegate creates the
 * nine tables and their unique indexes at schema version 6, drops them, and on open hands the
 * connection to Room and starts change tracking. The TABLES list is shared by dropping, clearing
 * and invalidation tracking. getDao lazily builds one BookDaoImpl, and clearAllTables empties
 * every table inside a single transaction.
 */
package com.bririlix.app.audio_book_librivox.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.book.db.BookDao;
import app.book.db.BookDaoImpl;

/**
 * The implementation Room loads by name for AppDatabase: creates the version 6 schema, runs the
 * migrations from older versions, and hands out the DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written into room_master_table and passed as both the identity and legacy hash. On open,
     * Room compares the stored value with this one.
     */
    private static final String IDENTITY_HASH = "librivox_audio_v6";

    /**
     * Must name every table that createAllTables makes, because dropping, clearing and
     * invalidation tracking all iterate this array. room_master_table is left out on purpose so
     * clearing keeps the hash.
     */
    private static final String[] TABLES = {"book", "author", "book_author", "tracks", "book_type",
            "book_listen", "lyric", "book_reading", "category"};

    /**
     * Volatile so the double-checked lock in getDao publishes a fully built DAO to other threads.
     */
    private volatile BookDao bookDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 6 is the schema version. When an existing file has an older version, RoomOpenHelper
        // looks in config for migrations, and may fall back to dropAllTables then createAllTables
        // if the configuration allows it.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // has_text defaults to -1 for rows inserted without it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`id` INTEGER NOT NULL, `book_description` TEXT, `title` TEXT, `book_image` TEXT, `language` TEXT, `copyright_year` TEXT, `total_time` TEXT, `total_time_sec` TEXT, `url_librivox` TEXT, `author_name` TEXT, `has_text` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `author` (`author_id` INTEGER NOT NULL, `author_description` TEXT, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `dob` TEXT, `dod` TEXT, `author_image` TEXT, PRIMARY KEY(`author_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_author` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `book_id` INTEGER NOT NULL, `author_id` INTEGER NOT NULL)");
                // The unique index lets each book and author pair be linked only once; the same
                // holds for the other (book_id, …) indexes below.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_book_author_book_id_author_id` ON `book_author` (`book_id`, `author_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `book_id` INTEGER NOT NULL, `track_id` INTEGER NOT NULL, `title` TEXT, `length` TEXT, `url` TEXT)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tracks_book_id_track_id` ON `tracks` (`book_id`, `track_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_type` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `book_id` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_book_types_book_id_type` ON `book_type` (`book_id`, `type`)");
                // Keyed by book_id, so it holds at most one row per book.
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_listen` (`book_id` INTEGER NOT NULL, `date` TEXT, `type` TEXT, PRIMARY KEY(`book_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `lyric` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `track_id` INTEGER NOT NULL, `start_time` TEXT, `sentence` TEXT)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_lyric_track_id_start_time` ON `lyric` (`track_id`, `start_time`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_reading` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `book_id` INTEGER NOT NULL, `track_id` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `date` INTEGER NOT NULL, `book_name` TEXT, `track_name` TEXT)");
                // Unique on book_id, so each book keeps a single saved reading position.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_book_reading_book_id` ON `book_reading` (`book_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `books` INTEGER NOT NULL, `general_name` TEXT, `private_name` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row however often
                // the tables are created.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops only the listed tables; the master table stays, and createAllTables
                // rewrites its row.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Room needs the open connection and its invalidation tracker set up before
                // observed queries can learn of table changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Accepts the opened schema as valid without inspecting its tables.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // config.name is the database file; Room passes null for an in-memory database.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views; tables are tracked by
        // the names in TABLES.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction means either every table is emptied or, if a delete throws, none
            // are.
            super.beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it runs even if a delete fails. The checkpoint flushes the
            // write-ahead log, and VACUUM runs only outside a transaction because SQLite refuses
            // it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // BookDao needs no type converters, so it maps to an empty list.
        converters.put(BookDao.class, BookDaoImpl.emptyClassList());
        return converters;
    }

    @Override
    public BookDao getDao() {
        // Double-checked locking: the unsynchronized check skips the lock once the DAO exists, and
        // the second check stops two threads that both saw null from building two DAOs.
        if (bookDao == null) {
            synchronized (this) {
                if (bookDao == null) {
                    bookDao = new BookDaoImpl(this);
                }
            }
        }
        return bookDao;
    }
}
