package app.data;

import android.content.Context;

import app.data.book.BookLocalDataSource;

import app.settings.SettingsStore;

import inject.InjectionProvider;

import injection.ScopedProvider;

import json.JsonParser;

import api.BookDao;

/**
 * Creates a fresh DataManager on every get(); this class keeps no instance between calls.
 */
public final class DataManagerFactory implements ScopedProvider<DataManager> {
  private final InjectionProvider<Context> contextProvider;

  private final InjectionProvider<BookLocalDataSource> databaseServiceProvider;

  private final InjectionProvider<SettingsStore> preferencesProvider;

  private final InjectionProvider<BookDao> apiServiceProvider;

  private final InjectionProvider<JsonParser> lyricsServiceProvider;

  /**
   * Field names differ from the types they hold. databaseServiceProvider holds the
   * BookLocalDataSource, apiServiceProvider the BookDao, and lyricsServiceProvider the JsonParser.
   */
  public DataManagerFactory(
      InjectionProvider<Context> contextProvider,
      InjectionProvider<BookLocalDataSource> databaseServiceProvider,
      InjectionProvider<SettingsStore> preferencesProvider,
      InjectionProvider<BookDao> apiServiceProvider,
      InjectionProvider<JsonParser> lyricsServiceProvider) {

    this.contextProvider = contextProvider;
    this.databaseServiceProvider = databaseServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.lyricsServiceProvider = lyricsServiceProvider;
  }

  public static DataManagerFactory create(
      InjectionProvider<Context> contextProvider,
      InjectionProvider<BookLocalDataSource> databaseServiceProvider,
      InjectionProvider<SettingsStore> preferencesProvider,
      InjectionProvider<BookDao> apiServiceProvider,
      InjectionProvider<JsonParser> lyricsServiceProvider) {

    return new DataManagerFactory(
        contextProvider,
        databaseServiceProvider,
        preferencesProvider,
        apiServiceProvider,
        lyricsServiceProvider);
  }

  /**
   * Builds a DataManager from ready objects, with no providers involved. The argument order
   * matches the DataManager constructor.
   */
  public static DataManager newInstance(
      Context context,
      BookLocalDataSource databaseService,
      SettingsStore preferences,
      BookDao apiService,
      JsonParser lyricsService) {

    return new DataManager(context, databaseService, preferences, apiService, lyricsService);
  }

  @Override
  public DataManager get() {
    // Each provider's get() runs once per DataManager, in argument order. Whether those
    // dependencies are shared between managers depends on the providers.
    return newInstance(
        contextProvider.get(),
        databaseServiceProvider.get(),
        preferencesProvider.get(),
        apiServiceProvider.get(),
        lyricsServiceProvider.get());
  }
}
