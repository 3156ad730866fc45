/*
 * Declares the Room database that hands out BookDao, together with hand-written schema migrations
 * between versions 1 and 6. Each version step adds known tables: 2 rebuilds tracks, 3 adds
 * book.has_text plus lyric and book_author, 4 rebuilds the schema through recreateSchema, 5 adds
 * book_reading and 6 adds category. Multi-version migrations such as MIGRATION_1_6 repeat their
 * statements rather than invoking the single-step Migration objects. Each of them must therefore
 * be kept in step with the others whenever the schema changes.
 */
package com.bririlix.app.audio_book_librivox.data.local.db;

import app.book.db.BookDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract BookDao getDao();

    /**
     * Rebuilds tracks, lyric and book_author from scratch, so their rows are lost, while book_type
     * keeps its rows by copying them through a new table. It expects a book_type table with
     * book_id and type columns to exist; otherwise the INSERT ... SELECT fails and the migration
     * aborts.
     */
    private static void recreateSchema(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS track");
        // Both the old track table and any existing tracks table are dropped, so the plain CREATE
        // below never meets an existing table.
        database.execSQL("DROP TABLE IF EXISTS tracks");
        database.execSQL("CREATE TABLE tracks (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, title TEXT, length TEXT, url TEXT)");
        // The unique index on (book_id, track_id) allows one row per track of a book. Tracks
        // tables made by MIGRATION_1_2 carry an inline UNIQUE constraint instead.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_tracks_book_id_track_id ON tracks (book_id, track_id)");

        // Created under a temporary name so rows can be copied before the old table is dropped;
        // the rename at the end gives it back the book_type name.
        database.execSQL("CREATE TABLE book_types (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, type INTEGER not null);");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_types_book_id_type ON book_types (book_id, type)");
        // The id column is not copied, so AUTOINCREMENT gives the copied rows new ids. If
        // book_type holds two rows with the same book_id and type, the unique index rejects the
        // second and the statement fails.
        database.execSQL("INSERT INTO book_types(book_id, type) SELECT book_id, type FROM book_type;");
        database.execSQL("DROP TABLE IF EXISTS book_type");
        database.execSQL("ALTER TABLE book_types RENAME TO book_type;");

        database.execSQL("DROP TABLE IF EXISTS lyric");
        // The rebuilt lyric table is unique on (track_id, start_time) only, unlike the one from
        // MIGRATION_2_3, which also includes sentence.
        database.execSQL("CREATE TABLE lyric (id INTEGER not null PRIMARY KEY AUTOINCREMENT, track_id INTEGER not null, start_time TEXT, sentence TEXT);");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_lyric_track_id_start_time ON lyric (track_id, start_time)");

        database.execSQL("DROP TABLE IF EXISTS book_author");
        database.execSQL("CREATE TABLE book_author (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, author_id INTEGER not null);");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_author_book_id_author_id ON book_author (book_id, author_id)");
    }

    /**
     * Creates tracks and drops track without copying any rows, so track data from version 1 is
     * gone after this step.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE tracks (id INTEGER not null PRIMARY KEY AUTOINCREMENT, track_id INTEGER not null, book_id INTEGER not null, title TEXT, length TEXT, url TEXT, UNIQUE(track_id, book_id));");
            database.execSQL("DROP TABLE IF EXISTS track;");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // has_text defaults to -1 for existing books. Version 3 and later already have this
            // column, which is why the migrations starting at 3 or above leave this ALTER out;
            // SQLite rejects adding the same column twice.
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
            database.execSQL("CREATE TABLE lyric (id INTEGER not null PRIMARY KEY AUTOINCREMENT, track_id INTEGER not null, start_time TEXT, sentence TEXT, UNIQUE(track_id, start_time, sentence));");
            // Empties tracks, so no rows from version 2 survive this step.
            database.execSQL("DELETE FROM tracks");
            database.execSQL("DROP TABLE IF EXISTS book_author");
            database.execSQL("CREATE TABLE book_author (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, author_id INTEGER not null, UNIQUE(book_id, author_id));");
        }
    };
    /**
     * Runs the statements of MIGRATION_1_2 followed by those of MIGRATION_2_3, in the same order,
     * as one step.
     */
    public static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE tracks (id INTEGER not null PRIMARY KEY AUTOINCREMENT, track_id INTEGER not null, book_id INTEGER not null, title TEXT, length TEXT, url TEXT, UNIQUE(track_id, book_id));");
            database.execSQL("DROP TABLE IF EXISTS track;");
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
            database.execSQL("CREATE TABLE lyric (id INTEGER not null PRIMARY KEY AUTOINCREMENT, track_id INTEGER not null, start_time TEXT, sentence TEXT, UNIQUE(track_id, start_time, sentence));");
            database.execSQL("DELETE FROM tracks");
            database.execSQL("DROP TABLE IF EXISTS book_author");
            database.execSQL("CREATE TABLE book_author (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, author_id INTEGER not null, UNIQUE(book_id, author_id));");
        }
    };

    /**
     * recreateSchema drops the version 1 track table, so this path goes straight to the rebuilt
     * tables and then adds has_text, which version 1 lacks.
     */
    public static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
        }
    };

    public static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
        }
    };

    /**
     * Version 3 already has has_text from MIGRATION_2_3, so only the rebuild is needed.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
        }
    };

    public static final Migration MIGRATION_1_5 = new Migration(1, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
            // book_reading holds at most one row per book, enforced by the unique index on
            // book_id; current_position and date are required integers.
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
        }
    };

    public static final Migration MIGRATION_2_5 = new Migration(2, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
        }
    };

    public static final Migration MIGRATION_3_5 = new Migration(3, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
        }
    };

    /**
     * Only the book_reading table separates version 5 from version 4, so this step does nothing
     * else.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
        }
    };

    public static final Migration MIGRATION_1_6 = new Migration(1, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
            // category's id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, unlike the other
            // tables here; position and books are required.
            database.execSQL("CREATE TABLE category (id INTEGER not null PRIMARY KEY, position INTEGER not null, books INTEGER not null, general_name TEXT, private_name TEXT);");
        }
    };

    public static final Migration MIGRATION_2_6 = new Migration(2, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("ALTER TABLE book ADD COLUMN has_text INTEGER DEFAULT -1 not null;");
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
            database.execSQL("CREATE TABLE category (id INTEGER not null PRIMARY KEY, position INTEGER not null, books INTEGER not null, general_name TEXT, private_name TEXT);");
        }
    };

    /**
     * From version 3 the path to 6 is the rebuild, then book_reading, then category, with no
     * has_text change.
     */
    public static final Migration MIGRATION_3_6 = new Migration(3, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            recreateSchema(database);
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
            database.execSQL("CREATE TABLE category (id INTEGER not null PRIMARY KEY, position INTEGER not null, books INTEGER not null, general_name TEXT, private_name TEXT);");
        }
    };

    public static final Migration MIGRATION_4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE book_reading (id INTEGER not null PRIMARY KEY AUTOINCREMENT, book_id INTEGER not null, track_id INTEGER not null, current_position INTEGER not null, date INTEGER not null, book_name TEXT, track_name TEXT);");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_book_reading_book_id ON book_reading (book_id)");
            database.execSQL("CREATE TABLE category (id INTEGER not null PRIMARY KEY, position INTEGER not null, books INTEGER not null, general_name TEXT, private_name TEXT);");
        }
    };

    /**
     * Only the category table separates version 6 from version 5.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE category (id INTEGER not null PRIMARY KEY, position INTEGER not null, books INTEGER not null, general_name TEXT, private_name TEXT);");
        }
    };
}
