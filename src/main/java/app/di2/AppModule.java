package app.di2;

import android.app.Application;
import android.content.Context;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;

import app.data.book.BookLocalDataSource;
import app.data.book.BookLocalDataSourceImpl;

import app.data.DataManager;
import app.data.DataSource;

import r1.t_2;

import scheduler.ConverterImpl;
import scheduler.SchedulerProvider;

import app.settings.SettingsPrefs;
import app.settings.SettingsStore;

import storage.BookDao;
import storage.DatabaseSource;
import storage.SessionModel;

/**
 * Application-wide bindings; each method here is called through its matching factory class in this
 * package.
 */
public class AppModule {

    /**
     * The database is built from this name, so changing it points the app at a different file.
     */
    String provideDbName() {
        return "librivox_audio.db";
    }

    Context provideContext(Application application) {
        return application;
    }

    /**
     * The list gives each of versions 1 to 5 a direct path to 6, besides the single steps; a new
     * version needs its paths added here.
     */
    AppDatabase buildAppDatabase(String dbName, Context appContext) {
        return t_2
                .a(appContext, AppDatabase.class, dbName)
                .b(
                        AppDatabase.MIGRATION_1_2,
                        AppDatabase.MIGRATION_2_3,
                        AppDatabase.MIGRATION_1_3,
                        AppDatabase.MIGRATION_1_4,
                        AppDatabase.MIGRATION_2_4,
                        AppDatabase.MIGRATION_3_4,
                        AppDatabase.MIGRATION_1_5,
                        AppDatabase.MIGRATION_2_5,
                        AppDatabase.MIGRATION_3_5,
                        AppDatabase.MIGRATION_4_5,
                        AppDatabase.MIGRATION_1_6,
                        AppDatabase.MIGRATION_2_6,
                        AppDatabase.MIGRATION_3_6,
                        AppDatabase.MIGRATION_4_6,
                        AppDatabase.MIGRATION_5_6)
                .d();

    }

    /**
     * Binds the concrete source to the interface callers ask for; the same object is returned.
     */
    BookDao provideBookDao(DatabaseSource appDatabase) {
        return appDatabase;
    }

    BookLocalDataSource provideApi(BookLocalDataSourceImpl dataSource) {
        return dataSource;
    }


    ya.f_2 provideRetrofit() {
        return new ya.g_2().b();
    }

    String providePrefName() {
        return "librivox_audio_pref";
    }

    SettingsStore providePrefs(SettingsPrefs prefs) {
        return prefs;
    }

    /**
     * Always a new session of 0 and an empty string, a distinct instance per call.
     */
    SessionModel.UserSession provideSession(SettingsStore prefs) {
        return new SessionModel.UserSession(0, "");
    }

    DataSource provideSettings(DataManager manager) {
        return manager;
    }

    SchedulerProvider provideConverter() {
        return new ConverterImpl();
    }

}
