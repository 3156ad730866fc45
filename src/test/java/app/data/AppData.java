/*
 * Assembles the data layer from the app's module and factories in dependency order: database and
 * preferences first, then the local data source and DataManager built over them.
 */
package app.data;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;

import app.data.book.BookLocalDataSourceFactory;
import app.di2.AppDatabaseFactory;
import app.di2.AppModule;
import app.di2.DbNameFactory;
import app.di2.PrefNameFactory;
import app.di2.RetrofitFactory;
import app.settings.SettingsPrefs;
import storage.DatabaseSource;
import storage.SessionModel;

/** Builds the data layer the way the app's component does. */
public final class AppData {
    public final AppModule module = new AppModule();
    public final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Every AppData opens the same named database file and preferences, so a second instance in
     * one test sees what the first one wrote.
     */
    public final AppDatabase database = AppDatabaseFactory.provideAppDatabase(module, DbNameFactory.provideDbName(module), context);
    public final SettingsPrefs prefs = new SettingsPrefs(context, PrefNameFactory.providePrefName(module));
    /**
     * The remote source gets user 0 with an empty token and the default base URL.
     */
    public final DataManager dataManager = DataManagerFactory.newInstance(context,
            BookLocalDataSourceFactory.newInstance(database, prefs), prefs,
            new DatabaseSource(new SessionModel(new SessionModel.UserSession(0, ""))), RetrofitFactory.provideRetrofit(module));
}
