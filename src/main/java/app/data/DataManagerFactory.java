/*
 * Builds DataManager instances from five javax.inject providers, one for each constructor
 * argument. create stores the providers. get resolves each one and passes the results, in
 * constructor order, to newInstance, which calls the DataManager constructor.
 */
package app.data;

import android.content.Context;

import app.data.book.BookLocalDataSource;

import app.settings.SettingsStore;

import javax.inject.Provider;

import injection.ScopedProvider;

import com.google.gson.Gson;

import api.BookDao;

public final class DataManagerFactory implements ScopedProvider<DataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BookLocalDataSource> databaseServiceProvider;

  private final Provider<SettingsStore> preferencesProvider;

  private final Provider<BookDao> apiServiceProvider;

  private final Provider<Gson> lyricsServiceProvider;

  /**
   * Field names differ from the types they hold. databaseServiceProvider holds the
   * BookLocalDataSource, apiServiceProvider the BookDao, and lyricsServiceProvider the Gson.
   */
  public DataManagerFactory(
      Provider<Context> contextProvider,
      Provider<BookLocalDataSource> databaseServiceProvider,
      Provider<SettingsStore> preferencesProvider,
      Provider<BookDao> apiServiceProvider,
      Provider<Gson> lyricsServiceProvider) {

    this.contextProvider = contextProvider;
    this.databaseServiceProvider = databaseServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.lyricsServiceProvider = lyricsServiceProvider;
  }

  /**
   * Only stores the providers; none is resolved until get is called.
   */
  public static DataManagerFactory create(
      Provider<Context> contextProvider,
      Provider<BookLocalDataSource> databaseServiceProvider,
      Provider<SettingsStore> preferencesProvider,
      Provider<BookDao> apiServiceProvider,
      Provider<Gson> lyricsServiceProvider) {

    return new DataManagerFactory(
        contextProvider,
        databaseServiceProvider,
        preferencesProvider,
        apiServiceProvider,
        lyricsServiceProvider);
  }

  /**
   * Lets callers build a DataManager from ready objects without providers; the parameters keep the
   * DataManager constructor's types and order.
   */
  public static DataManager newInstance(
      Context context,
      BookLocalDataSource databaseService,
      SettingsStore preferences,
      BookDao apiService,
      Gson lyricsService) {

    return new DataManager(context, databaseService, preferences, apiService, lyricsService);
  }

  @Override
  public DataManager get() {
    // Each call resolves all five providers once and builds a new DataManager, so two calls give
    // two separate instances that share collaborators only if the providers return the same
    // objects.
    return newInstance(
        contextProvider.get(),
        databaseServiceProvider.get(),
        preferencesProvider.get(),
        apiServiceProvider.get(),
        lyricsServiceProvider.get());
  }
}
