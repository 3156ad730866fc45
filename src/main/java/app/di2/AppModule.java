/*
 * Holds the creation rules for app-wide dependencies: each method either returns a constant,
 * builds a new object, or hands its argument back typed as an interface. Every factory class in
 * this package calls exactly one of these methods, so changing what an injected type resolves to
 * starts here.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;

import app.data.book.BookLocalDataSource;
import app.data.book.BookLocalDataSourceImpl;

import app.data.DataManager;
import app.data.DataSource;

import androidx.room.Room;

import scheduler.ConverterImpl;
import scheduler.SchedulerProvider;

import app.settings.SettingsPrefs;
import app.settings.SettingsStore;

import api.BookDao;
import storage.DatabaseSource;
import storage.SessionModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppModule {

    String provideDbName() {
        // The constant file name that buildAppDatabase receives as dbName when DbNameFactory
        // supplies it.
        return "librivox_audio.db";
    }

    /**
     * Returns the Application itself, so this context lives as long as the process rather than as
     * long as a single screen.
     */
    Context provideContext(Application application) {
        return application;
    }

    /**
     * Every upgrade pair from a lower to a higher version between 1 and 6 is registered (15 in
     * all), and Room picks among them when the stored schema version is older than the one
     * AppDatabase declares.
     */
    AppDatabase buildAppDatabase(String dbName, Context appContext) {
        return Room
                .databaseBuilder(appContext, AppDatabase.class, dbName)
                .addMigrations(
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
                .build();

    }

    /**
     * Returns the same DatabaseSource under its BookDao type; no new object is made.
     */
    BookDao provideBookDao(DatabaseSource appDatabase) {
        return appDatabase;
    }

    BookLocalDataSource provideApi(BookLocalDataSourceImpl dataSource) {
        return dataSource;
    }


    /**
     * Builds a new Gson with default settings on each call.
     */
    Gson provideRetrofit() {
        return new GsonBuilder().create();
    }

    /**
     * The preference file name, supplied through PrefNameFactory.
     */
    String providePrefName() {
        return "librivox_audio_pref";
    }

    SettingsStore providePrefs(SettingsPrefs prefs) {
        return prefs;
    }

    /**
     * Returns a new UserSession built from the fixed values 0 and an empty string on every call,
     * whatever SettingsStore is passed.
     */
    SessionModel.UserSession provideSession(SettingsStore prefs) {
        return new SessionModel.UserSession(0, "");
    }

    /**
     * Exposes the DataManager under the DataSource type that view models such as TopBooksViewModel
     * take.
     */
    DataSource provideSettings(DataManager manager) {
        return manager;
    }

    /**
     * A new ConverterImpl per call, returned as the SchedulerProvider type.
     */
    SchedulerProvider provideConverter() {
        return new ConverterImpl();
    }

}
