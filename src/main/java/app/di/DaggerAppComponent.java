/*
 * Builds the app's object graph: a root object holding long-lived providers for storage, settings,
 * session and data objects, plus child graphs made per activity and per fragment. The root's
 * initialize wires its providers in dependency order, ending in one DataSource provider that every
 * screen's view model reads. Two injector maps send an Android class to a provider of builders:
 * the root map covers the splash and main activities, and the main activity's map adds each
 * fragment and the options dialog. Each builder makes a fresh module and a fresh child graph that
 * keeps references to its parents and fills the target's fields when inject is called.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.bririlix.app.audio_book_librivox.MyApp;
import com.bririlix.app.audio_book_librivox.MyAppInjector;
import com.bririlix.app.audio_book_librivox.data.local.db.AppDatabase;
import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsFragment;
import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsFragmentInjector;
import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsModule;
import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsViewModel;
import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsViewModelProvider;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsFragment;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsFragment_MembersInjector;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsModule;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsModule_ProvideBookAdapterFactory;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsModule_ProvideChapterAdapterFactory;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsModule_ProvideTrackAdapterFactory;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsModule_ProvideViewModelFactory;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsModule_ProvideViewModelFactoryFactory;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsViewModel;
import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragment;
import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragmentMembersInjector;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragment;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragmentMembersInjector;
import com.bririlix.app.audio_book_librivox.ui.home.HomeViewModel;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragment;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenFragmentInjector;
import com.bririlix.app.audio_book_librivox.ui.listen.ListenViewModel;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;
import com.bririlix.app.audio_book_librivox.ui.search.BookAdapterFactory;
import com.bririlix.app.audio_book_librivox.ui.search.SearchFragment;
import com.bririlix.app.audio_book_librivox.ui.search.SearchFragmentInjector;
import com.bririlix.app.audio_book_librivox.ui.search.SearchModule;
import com.bririlix.app.audio_book_librivox.ui.search.SearchViewModelProvider;
import com.bririlix.app.audio_book_librivox.ui.search.SearchViewModel;
import com.bririlix.app.audio_book_librivox.ui.search.SearchViewModelProviderFactory;
import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchHistoryProvider;
import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchUIFragment;
import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchUIFragmentInjector;
import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchUIModule;
import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchViewModelFactory;
import com.bririlix.app.audio_book_librivox.ui.setting.SettingFragment;
import com.bririlix.app.audio_book_librivox.ui.setting.SettingFragmentMembersInjector;
import com.bririlix.app.audio_book_librivox.ui.setting.SettingViewModel;
import com.bririlix.app.audio_book_librivox.ui.setting.ViewModelFactoryProviderFactory;
import com.bririlix.app.audio_book_librivox.ui.setting.SettingViewModelModule;
import com.bririlix.app.audio_book_librivox.ui.setting.SettingViewModelProviderFactory;
import com.bririlix.app.audio_book_librivox.ui.splash.SplashActivity;
import com.bririlix.app.audio_book_librivox.ui.splash.SplashActivityInjector;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeFragment;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeFragmentInjector;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeModule;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeViewModel;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeFactoryProvider;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeViewModelProvider;

import activity.MainActivitySubcomponent;
import activity.SplashActivitySubcomponent;
import app.list.SimplePagerAdapter;
import adapter.ChildFragmentAdapter;
import app.list.MainPagerAdapter;
import ads.NativeAdManager;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import authordetails.AuthorDetailsFragmentSubcomponent;
import bookdetails.BookDetailsFragmentSubcomponent;
import app.booklist.BookListAdapterFactory;
import app.booklist.BookListFragment;
import app.booklist.BookListInjectors;
import app.booklist.BookListModule;
import app.booklist.BookListView;
import app.booklist.BookListViewModel;
import app.booklist.BookListViewModelFactory;
import app.booklist.ViewModelFactoryFactory;
import app.navigation.BookmarkAdapterProvider;
import app.navigation.BookmarkFragmentModule;
import app.navigation.BookmarkSubcomponent;
import app.navigation.BookmarkViewModel;
import app.navigation.BookmarkViewModelFactoryProvider;
import app.navigation.BookmarkViewModelProvider;
import api.BookDao;
import storage.DatabaseSource;
import storage.DatabaseSourceFactory;
import storage.SessionModel;
import storage.SessionModelFactory;
import ui.category.CategoryAdapterProvider;
import ui.category.CategoryFragment;
import ui.category.CategoryFragmentComponent;
import ui.category.CategoryFragmentInjector;
import ui.category.CategoryModule;
import ui.category.CategoryViewModel;
import ui.category.CategoryViewModelFactoryProvider;
import ui.category.CategoryViewModelProvider;
import app.data.DataManager;
import app.data.DataManagerFactory;
import app.data.DataSource;
import dictionary.DictionaryAdapterProvider;
import dictionary.DictionaryFragment;
import dictionary.DictionaryFragmentInjector;
import dictionary.DictionaryFragmentMembers;
import dictionary.DictionaryModule;
import dictionary.DictionaryViewModel;
import dictionary.DictionaryViewModelFactoryProvider;
import dictionary.DictionaryViewModelProvider;
import home.HomeAdapterProvider;
import home.HomeFragmentSubcomponent;
import home.HomeModule;
import home.HomeViewModelFactoryProvider;
import home.HomeViewModelProvider;
import com.google.gson.Gson;
import app.listen.di.ChildAdapterProvider;
import app.listen.di.ListenFragmentModule;
import app.listen.di.ListenFragmentSubcomponent;
import app.listen.di.PresenterProvider;
import app.bookoptions.BookOptionsDialog;
import listitem.ListItemFragmentComponent;
import listitem.ListItemFragmentInjector;
import listitem.ListItemModule;
import item.ListItemModel;
import listitem.ListItemViewModelFactoryProvider;
import listitem.ListItemViewModelProvider;
import app.data.book.BookLocalDataSource;
import app.data.book.BookLocalDataSourceFactory;
import app.data.book.BookLocalDataSourceImpl;
import mainactivity.AdLoaderProvider;
import mainactivity.BannerAdManagerProvider;
import mainactivity.InterstitialAdManagerProvider;
import mainactivity.MainActivityModule;
import mainactivity.MainViewModelFactoryProvider;
import mainactivity.MainViewModelProvider;
import app.di2.ApiFactory;
import app.di2.AppDatabaseFactory;
import app.di2.AppModule;
import app.di2.BookDaoFactory;
import app.di2.ContextFactory;
import app.di2.ConverterFactory;
import app.di2.DbNameFactory;
import app.di2.PrefNameFactory;
import app.di2.PrefsFactory;
import app.di2.RetrofitFactory;
import app.di2.SessionFactory;
import app.di2.SettingsFactory;
import option.OptionFragment;
import option.OptionFragmentInjector;
import option.OptionFragmentSubcomponent;
import option.OptionModule;
import option.OptionViewModel;
import option.OptionViewModelFactoryProvider;
import option.OptionViewModelProvider;
import player.PlayerFragment;
import player.PlayerFragmentComponent;
import player.PlayerFragmentInjector;
import player.PlayerModule;
import player.PlayerViewModel;
import player.PlayerViewModelFactoryProvider;
import player.PlayerViewModelProvider;
import app.playqueue.PlayQueueAdapterFactory;
import app.playqueue.PlayQueueComponent;
import app.playqueue.PlayQueueFragment;
import app.playqueue.PlayQueueInjector;
import app.playqueue.PlayQueueModule;
import app.playqueue.PlayQueueViewModel;
import app.playqueue.PlayQueueViewModelFactory;
import app.playqueue.PlayQueueViewModelFactoryFactory;
import app.settings.SettingsPrefs;
import app.settings.SettingsPrefsFactory;
import app.settings.SettingsStore;
import search.SearchFragmentSubcomponent;
import searchui.SearchUiFragmentSubcomponent;
import seekbar.SeekBarFragment;
import seekbar.SeekBarFragmentComponent;
import seekbar.SeekBarFragmentInjector;
import seekbar.SeekBarModule;
import seekbar.SeekBarViewModel;
import seekbar.SeekBarViewModelFactoryProvider;
import seekbar.SeekBarViewModelProvider;
import setting.SettingFragmentSubcomponent;
import speak.SpeakComponent;
import speak.SpeakFragment;
import speak.SpeakInjector;
import speak.SpeakModule;
import speak.SpeakViewModel;
import speak.SpeakViewModelProvider;
import splash.ImageSource;
import splash.SplashImageSourceProvider;
import splash.SplashModule;
import splash.SplashViewModelFactoryProvider;
import app.ui.topbooks.AdapterFactory;
import app.ui.topbooks.TopBooksFragment;
import app.ui.topbooks.TopBooksInjector;
import app.ui.topbooks.TopBooksModule;
import app.ui.topbooks.TopBooksSubcomponent;
import app.ui.topbooks.TopBooksViewModel;
import app.ui.topbooks.ViewModelProviderFactory;
import app.ui.topbooks.ViewModelFactory;
import upgrade.UpgradeFragmentSubcomponent;

import injector.AndroidInjector;
import injector.MapFactory;
import injector.InjectorFactoriesProvider;
import injection.SingleInstanceProvider;
import injection.InstanceProvider;
import injection.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root graph, reachable only through builder(). The nested static classes read its private
 * provider fields through a DaggerAppComponent reference, which Java allows because they are
 * nested in this class. Every child graph therefore shares the singleton providers held here, and
 * a second built root has its own separate set.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Passed into every builder and child graph, because static nested classes have no implicit
   * outer instance and need an explicit reference to reach this root's providers and module.
   */
  private final DaggerAppComponent component = this;

  /**
   * Kept after construction because nearly every view-model method in the child graphs calls
   * ConverterFactory.provideConverter with this module, once for each view model it builds.
   */
  private final AppModule appModule;

  /**
   * Context from ContextFactory over the Application provider. It is read by the database,
   * settings-prefs and data-manager factories, and directly by the main activity's ad objects and
   * the home pager adapter.
   */
  private Provider<Context> context;

  /**
   * Database built from the name string and the context, so both of those providers must be
   * assigned before it in initialize.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * SettingsPrefs built from the context and the pref name string. Unlike most fields here it is
   * not wrapped in SingleInstanceProvider; its one consumer is PrefsFactory, whose result is
   * wrapped.
   */
  private Provider<SettingsPrefs> repositoryProvider;

  /**
   * SettingsStore, the settings object shared most widely: it feeds the local book source, the
   * user session and the data manager.
   */
  private Provider<SettingsStore> apiServiceProvider;

  /**
   * Local book source implementation, built from the database and the SettingsStore.
   */
  private Provider<BookLocalDataSourceImpl> localSourceProvider;

  /**
   * BookLocalDataSource produced by ApiFactory from the implementation provider above; the data
   * manager takes this interface type rather than the implementation.
   */
  private Provider<BookLocalDataSource> remoteSourceProvider;

  /**
   * User session derived from the SettingsStore; first link of the chain that runs through
   * SessionModel and DatabaseSource to the BookDao.
   */
  private Provider<SessionModel.UserSession> cacheProvider;

  /**
   * SessionModel built from the user session provider.
   */
  private Provider<SessionModel> cacheStoreProvider;

  /**
   * DatabaseSource built from the SessionModel provider.
   */
  private Provider<DatabaseSource> trackerProvider;

  /**
   * BookDao built by BookDaoFactory from the DatabaseSource; it closes the session chain and is
   * one of the data manager's five inputs.
   */
  private Provider<BookDao> viewModelFactoryProvider;

  /**
   * Gson from RetrofitFactory, which takes only the module; one instance is handed to the data
   * manager.
   */
  private Provider<Gson> preferencesProvider;

  /**
   * DataManager combining context, BookLocalDataSource, SettingsStore, BookDao and Gson; it is the
   * only input to the DataSource below besides the module.
   */
  private Provider<DataManager> playerProvider;

  /**
   * DataSource from SettingsFactory over the DataManager. Every activity and fragment view model
   * in the child graphs gets it through get(), so all screens see one shared instance per root
   * graph.
   */
  private Provider<DataSource> playbackProvider;

  /**
   * Returns a new MainActivitySubcomponentBuilder on each get(); it is the value stored under
   * MainActivity.class in both injector maps.
   */
  private Provider<MainActivitySubcomponent.Builder>
      splashActivitySubcomponentProvider;

  /**
   * Returns a new SplashActivitySubcomponentBuilder on each get(); it is the value stored under
   * SplashActivity.class in both injector maps.
   */
  private Provider<SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  /**
   * String from DbNameFactory, handed to AppDatabaseFactory; not wrapped in
   * SingleInstanceProvider.
   */
  private Provider<String> packageNameProvider;

  /**
   * String from PrefNameFactory, handed to SettingsPrefsFactory; also not wrapped.
   */
  private Provider<String> appScopeProvider;

  /**
   * Provider over the Application passed to the builder; ContextFactory reads it to make the
   * shared Context.
   */
  private Provider<Application> application;

  /**
   * Private, so graphs come only from AppComponentBuilder.build, which has already checked the
   * Application. The module is stored first and also passed to initialize, which wires all
   * providers before the constructor returns.
   */
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, applicationParam);
  }

  /**
   * Entry point: set the Application on the returned builder, then call build(); each build gives
   * an independent root.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new dispatching injector from the root map each time it is called; the second map
   * argument is always empty here.
   */
  private MapFactory<Object> dispatchingInjector() {
    return InjectorFactoriesProvider.create(injectorMap(), ImmutableMap.of());
  }

  /**
   * Installs an injector built from the root map, which holds only MainActivity and
   * SplashActivity; fragment classes are covered by the main activity graph's own map instead.
   */
  private MyApp injectApp(MyApp instance) {
    MyAppInjector.injectAndroidInjector(instance, dispatchingInjector());
    return instance;
  }

  /**
   * Assigns providers in dependency order. Each factory call receives the current value of the
   * fields it needs, so a field read before its own assignment would be passed as null. Example:
   * appDatabase needs packageNameProvider and context, so both are set on earlier lines; moving it
   * above either breaks the graph.
   */
  private void initialize(AppModule appModuleParam, Application applicationParam) {
    // The two activity entries are plain anonymous providers, so each get() makes a new builder
    // and each builder's create call makes a new activity graph.
    this.splashActivitySubcomponentProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder(component);
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder(component);
          }
        };
    // Bindings wrapped in SingleInstanceProvider are created once and shared for the component's lifetime.
    this.application = InstanceProvider.of(applicationParam);
    // Wrapped, so every Context consumer gets the same object, resolved from the Application
    // provider.
    this.context = SingleInstanceProvider.provide(ContextFactory.create(appModuleParam, this.application));
    this.packageNameProvider = DbNameFactory.create(appModuleParam);
    // Both inputs are assigned above; swapping this with the previous line would hand
    // AppDatabaseFactory a null name provider.
    this.appDatabase = SingleInstanceProvider.provide(AppDatabaseFactory.create(appModuleParam, this.packageNameProvider, this.context));
    this.appScopeProvider = PrefNameFactory.create(appModuleParam);
    // Left unwrapped; it is fed only to PrefsFactory on the next line, whose wrapped result is
    // what everything else reads.
    this.repositoryProvider = SettingsPrefsFactory.create(this.context, this.appScopeProvider);
    this.apiServiceProvider = SingleInstanceProvider.provide(PrefsFactory.create(appModuleParam, this.repositoryProvider));
    // Start of the book source chain: the database and the SettingsStore, both assigned above.
    this.localSourceProvider = SingleInstanceProvider.provide(BookLocalDataSourceFactory.create(this.appDatabase, this.apiServiceProvider));
    // Consumes the provider from the previous line and yields the BookLocalDataSource the data
    // manager uses.
    this.remoteSourceProvider = SingleInstanceProvider.provide(ApiFactory.create(appModuleParam, this.localSourceProvider));
    // Session chain starts here from the SettingsStore; each of the next three lines wraps the
    // provider made by the line before it.
    this.cacheProvider = SingleInstanceProvider.provide(SessionFactory.create(appModuleParam, this.apiServiceProvider));
    this.cacheStoreProvider = SingleInstanceProvider.provide(SessionModelFactory.create(this.cacheProvider));
    this.trackerProvider = SingleInstanceProvider.provide(DatabaseSourceFactory.create(this.cacheStoreProvider));
    // End of the session chain: BookDao needs DatabaseSource, which needs SessionModel, which
    // needs the user session.
    this.viewModelFactoryProvider = SingleInstanceProvider.provide(BookDaoFactory.create(appModuleParam, this.trackerProvider));
    // Needs only the module, so it can sit anywhere before the data manager line.
    this.preferencesProvider = SingleInstanceProvider.provide(RetrofitFactory.create(appModuleParam));
    // Must follow every line it consumes: context, BookLocalDataSource, SettingsStore, BookDao and
    // Gson.
    this.playerProvider = SingleInstanceProvider.provide(DataManagerFactory.create(this.context, this.remoteSourceProvider, this.apiServiceProvider, this.viewModelFactoryProvider, this.preferencesProvider));
    // Last assignment. Every view model in the child graphs reads this provider, so it has to
    // exist before any activity or fragment is injected.
    this.playbackProvider = SingleInstanceProvider.provide(SettingsFactory.create(appModuleParam, this.playerProvider));
  }

  /**
   * Called with the application object; the dispatching injector it installs is built anew on each
   * call.
   */
  @Override
  public void inject(MyApp app) {
    injectApp(app);
  }

  // Raw casts let the typed subcomponent factory providers stand in the injector map.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    // Two entries keyed by activity class. ImmutableMap.of throws on duplicate keys, so adding an
    // entry needs a distinct class key.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider)splashActivitySubcomponentProvider, SplashActivity.class, (Provider)splashActivitySubcomponentBuilderProvider);
  }

  /**
   * build() throws if application was never called. Each build creates a new AppModule, so two
   * builds give two independent graphs, each with its own singletons.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * Null until application() is called; build() checks it.
     */
    private Application application;

    /**
     * The requirement check comes first, so a missing Application fails here rather than somewhere
     * inside initialize.
     */
    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(new AppModule(), application);
    }

    @Override
    public AppComponentBuilder application(Application application) {
      // checkNotNull throws at once on null, so build() later sees either a real Application or a
      // field that was never set.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Splash activity graph: holds the root and one SplashModule, and on inject gives the activity a
   * view-model factory built from an ImageSource over the shared DataSource.
   */
  private static final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private final DaggerAppComponent component;

    private final SplashActivitySubcomponentImpl self = this;

    /**
     * The activity argument is not kept; only the root and the module are stored.
     */
    private SplashActivitySubcomponentImpl(DaggerAppComponent component,
        SplashModule splashModuleParam, SplashActivity splashActivityParam) {
      this.component = component;
      this.splashModule = splashModuleParam;


    }

    private final SplashModule splashModule;

    /**
     * Builds a new factory on every call; this graph keeps no cache of its own.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * Wraps the ImageSource from the next method in a ViewModelProvider.Factory through the splash
     * module.
     */
    private ViewModelProvider.Factory viewModelFactory() {
      return SplashViewModelFactoryProvider.provideViewModelFactory(splashModule, splashViewModelFactory());
    }

    /**
     * Returns an ImageSource built from the root's DataSource and a converter fetched from the
     * root module at call time.
     */
    private ImageSource splashViewModelFactory() {
      return SplashImageSourceProvider.provideImageSource(splashModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    /**
     * Public entry; delegates to injectSplashActivity and drops the returned instance.
     */
    @Override
  public void inject(SplashActivity main) {
      injectSplashActivity(main);
    }
}

  /**
   * Main activity graph. It owns one module and one provider of builders per fragment type, and on
   * inject hands the activity a dispatching injector over its 21-entry map, a view-model factory
   * and three ad objects. Every fragment graph is created with this object as its parent.
   */
  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl self = this;

    /**
     * This and the following provider fields are set once in initialize; each returns a new
     * builder per get() and is keyed by its fragment class in injectorMapForMain.
     */
    private Provider<HomeFragmentSubcomponent.Builder> homeFragmentFactoryProvider;

    private Provider<CategoryFragmentComponent.Factory> categoryFragmentFactoryProvider;

    private Provider<TopBooksSubcomponent.TopBooksSubcomponentBuilder> topBooksFragmentFactoryProvider;

    private Provider<BookDetailsFragmentSubcomponent.Builder>
        bookDetailsFragmentFactoryProvider;

    private Provider<SearchFragmentSubcomponent.Builder> searchFragmentFactoryProvider;

    private Provider<SearchUiFragmentSubcomponent.Builder>
        searchUiFragmentFactoryProvider;

    private Provider<ListenFragmentSubcomponent.Builder>
        listenFragmentFactoryProvider;

    private Provider<SettingFragmentSubcomponent.Builder>
        settingFragmentFactoryProvider;

    private Provider<UpgradeFragmentSubcomponent.Builder>
        upgradeFragmentFactoryProvider;

    private Provider<BookmarkSubcomponent.Builder> bookmarkFragmentFactoryProvider;

    private Provider<PlayQueueComponent.Builder> playQueueFragmentFactoryProvider;

    private Provider<SeekBarFragmentComponent.Builder>
        seekBarFragmentFactoryProvider;

    private Provider<AuthorDetailsFragmentSubcomponent.Builder>
        authorDetailsFragmentFactoryProvider;

    private Provider<OptionFragmentSubcomponent.Builder> optionFragmentFactoryProvider;

    private Provider<DictionaryFragmentInjector.Builder> dictionaryFragmentFactoryProvider;

    private Provider<PlayerFragmentComponent.Factory> playerFragmentFactoryProvider;

    private Provider<SpeakComponent.Builder> speakFragmentFactoryProvider;

    private Provider<BookListView.Injector> bookListFragmentFactoryProvider;

    private Provider<ListItemFragmentComponent.Builder>
        listItemFragmentFactoryProvider;

    /**
     * Made once per activity graph by MainActivitySubcomponentBuilder.create and passed to every
     * ad and view-model provider call in this graph.
     */
    private final MainActivityModule mainActivityModule;

    /**
     * The activity argument is only passed through to initialize; the anonymous providers created
     * there read component and self when get() is called, after both are set.
     */
    private MainActivitySubcomponentImpl(DaggerAppComponent component,
        MainActivityModule mainActivityModuleParam, MainActivity mainActivityParam) {
      this.component = component;
      this.mainActivityModule = mainActivityModuleParam;

      initialize(mainActivityModuleParam, mainActivityParam);

    }

    /**
     * Twenty-one entries: the two activity providers from the root, plus nineteen fragment and
     * dialog providers from this graph, with BookOptionsDialog served by the list-item provider.
     * The builder throws on build() if a key is put twice, so a new screen needs its own distinct
     * class key, and the expected size should track the count.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMapForMain() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(21).put(MainActivity.class, (Provider)component.splashActivitySubcomponentProvider).put(SplashActivity.class, (Provider)component.splashActivitySubcomponentBuilderProvider).put(HomeFragment.class, (Provider)homeFragmentFactoryProvider).put(CategoryFragment.class, (Provider)categoryFragmentFactoryProvider).put(TopBooksFragment.class, (Provider)topBooksFragmentFactoryProvider).put(BookDetailsFragment.class, (Provider)bookDetailsFragmentFactoryProvider).put(SearchFragment.class, (Provider)searchFragmentFactoryProvider).put(SearchUIFragment.class, (Provider)searchUiFragmentFactoryProvider).put(ListenFragment.class, (Provider)listenFragmentFactoryProvider).put(SettingFragment.class, (Provider)settingFragmentFactoryProvider).put(UpgradeFragment.class, (Provider)upgradeFragmentFactoryProvider).put(BookmarkFragment.class, (Provider)bookmarkFragmentFactoryProvider).put(PlayQueueFragment.class, (Provider)playQueueFragmentFactoryProvider).put(SeekBarFragment.class, (Provider)seekBarFragmentFactoryProvider).put(AuthorDetailsFragment.class, (Provider)authorDetailsFragmentFactoryProvider).put(OptionFragment.class, (Provider)optionFragmentFactoryProvider).put(DictionaryFragment.class, (Provider)dictionaryFragmentFactoryProvider).put(PlayerFragment.class, (Provider)playerFragmentFactoryProvider).put(SpeakFragment.class, (Provider)speakFragmentFactoryProvider).put(BookListFragment.class, (Provider)bookListFragmentFactoryProvider).put(BookOptionsDialog.class, (Provider)listItemFragmentFactoryProvider).build();
    }

    /**
     * Assigns one anonymous provider per fragment type; each get() returns a new builder carrying
     * the root and this activity graph, so every fragment graph is a child of the activity graph
     * that made it.
     */
    private void initialize(final MainActivityModule mainActivityModuleParam,
        final MainActivity mainActivityParam) {
      this.homeFragmentFactoryProvider =
          new Provider<HomeFragmentSubcomponent.Builder>() {
            @Override
            public HomeFragmentSubcomponent.Builder get() {
              return new HomeSubcomponentBuilder(component, self);
            }
          };
      // Category uses a Factory-typed interface rather than a Builder, but it is wired the same
      // way as the others.
      this.categoryFragmentFactoryProvider = new Provider<CategoryFragmentComponent.Factory>() {
        @Override
        public CategoryFragmentComponent.Factory get() {
          return new CategorySubcomponentBuilder(component, self);
        }
      };
      this.topBooksFragmentFactoryProvider =
          new Provider<TopBooksSubcomponent.TopBooksSubcomponentBuilder>() {
            @Override
            public TopBooksSubcomponent.TopBooksSubcomponentBuilder get() {
              return new TopBooksFragmentSubcomponentBuilder(component, self);
            }
          };
      this.bookDetailsFragmentFactoryProvider =
          new Provider<BookDetailsFragmentSubcomponent.Builder>() {
            @Override
            public BookDetailsFragmentSubcomponent.Builder get() {
              return new BookDetailsSubcomponentBuilder(component, self);
            }
          };
      this.searchFragmentFactoryProvider =
          new Provider<SearchFragmentSubcomponent.Builder>() {
            @Override
            public SearchFragmentSubcomponent.Builder get() {
              return new SearchSubcomponentBuilder(component, self);
            }
          };
      this.searchUiFragmentFactoryProvider =
          new Provider<SearchUiFragmentSubcomponent.Builder>() {
            @Override
            public SearchUiFragmentSubcomponent.Builder get() {
              return new SearchUiSubcomponentBuilder(component, self);
            }
          };
      this.listenFragmentFactoryProvider =
          new Provider<ListenFragmentSubcomponent.Builder>() {
            @Override
            public ListenFragmentSubcomponent.Builder get() {
              return new ListenSubcomponentBuilder(component, self);
            }
          };
      this.settingFragmentFactoryProvider =
          new Provider<SettingFragmentSubcomponent.Builder>() {
            @Override
            public SettingFragmentSubcomponent.Builder get() {
              return new SettingSubcomponentBuilder(component, self);
            }
          };
      this.upgradeFragmentFactoryProvider =
          new Provider<UpgradeFragmentSubcomponent.Builder>() {
            @Override
            public UpgradeFragmentSubcomponent.Builder get() {
              return new UpgradeSubcomponentBuilder(component, self);
            }
          };
      this.bookmarkFragmentFactoryProvider =
          new Provider<BookmarkSubcomponent.Builder>() {
            @Override
            public BookmarkSubcomponent.Builder get() {
              return new BookmarkSubcomponentBuilder(component, self);
            }
          };
      this.playQueueFragmentFactoryProvider =
          new Provider<PlayQueueComponent.Builder>() {
            @Override
            public PlayQueueComponent.Builder get() {
              return new PlayQueueSubcomponentBuilder(component, self);
            }
          };
      this.seekBarFragmentFactoryProvider =
          new Provider<SeekBarFragmentComponent.Builder>() {
            @Override
            public SeekBarFragmentComponent.Builder get() {
              return new SeekBarSubcomponentBuilder(component, self);
            }
          };
      this.authorDetailsFragmentFactoryProvider =
          new Provider<AuthorDetailsFragmentSubcomponent.Builder>() {
            @Override
            public AuthorDetailsFragmentSubcomponent.Builder get() {
              return new AuthorDetailsSubcomponentBuilder(component, self);
            }
          };
      this.optionFragmentFactoryProvider =
          new Provider<OptionFragmentSubcomponent.Builder>() {
            @Override
            public OptionFragmentSubcomponent.Builder get() {
              return new OptionSubcomponentBuilder(component, self);
            }
          };
      this.dictionaryFragmentFactoryProvider =
          new Provider<DictionaryFragmentInjector.Builder>() {
            @Override
            public DictionaryFragmentInjector.Builder get() {
              return new DictionarySubcomponentBuilder(component, self);
            }
          };
      // Player, like Category, is typed as a Factory, yet its builder is made and used exactly
      // like the Builder-typed ones.
      this.playerFragmentFactoryProvider = new Provider<PlayerFragmentComponent.Factory>() {
        @Override
        public PlayerFragmentComponent.Factory get() {
          return new PlayerSubcomponentBuilder(component, self);
        }
      };
      this.speakFragmentFactoryProvider = new Provider<SpeakComponent.Builder>() {
        @Override
        public SpeakComponent.Builder get() {
          return new SpeakSubcomponentBuilder(component, self);
        }
      };
      this.bookListFragmentFactoryProvider =
          new Provider<BookListView.Injector>() {
            @Override
            public BookListView.Injector get() {
              return new BookListSubcomponentBuilder(component, self);
            }
          };
      // Registered in the map under BookOptionsDialog.class, so this list-item provider is what
      // serves that dialog.
      this.listItemFragmentFactoryProvider =
          new Provider<ListItemFragmentComponent.Builder>() {
            @Override
            public ListItemFragmentComponent.Builder get() {
              return new ListItemSubcomponentBuilder(component, self);
            }
          };
    }

    /**
     * Returns a BannerAdManager built from the root Context and DataSource; injectMainActivity
     * passes it to setAdLoader.
     */
    private BannerAdManager mainViewModelFactory() {
      return BannerAdManagerProvider.provideBannerAdManager(mainActivityModule, component.context.get(), component.playbackProvider.get());
    }

    /**
     * MainViewModel built from the shared DataSource and a converter; only mainViewModelStore uses
     * it.
     */
    private com.bririlix.app.audio_book_librivox.ui.main.MainViewModel mainNavigator() {
      return MainViewModelProvider.provideMainViewModel(mainActivityModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    /**
     * New dispatching injector over this graph's map, built on each injection; its second map is
     * always empty.
     */
    private MapFactory<Object> mainInjectorProvider() {
      return InjectorFactoriesProvider.create(injectorMapForMain(), ImmutableMap.of());
    }

    /**
     * Returns a NativeAdManager built from the root Context and DataSource; injectMainActivity
     * passes it to setBannerManager.
     */
    private NativeAdManager mainSessionProvider() {
      return AdLoaderProvider.provideAdLoader(mainActivityModule, component.context.get(), component.playbackProvider.get());
    }

    /**
     * Returns an InterstitialAdManager from the same two root singletons; passed to
     * setInterstitialManager.
     */
    private InterstitialAdManager mainPlayerProvider() {
      return InterstitialAdManagerProvider.provideInterstitialAdManager(mainActivityModule, component.context.get(), component.playbackProvider.get());
    }

    /**
     * Each call builds a new MainViewModel and wraps it in a new factory.
     */
    private ViewModelProvider.Factory mainViewModelStore() {
      return MainViewModelFactoryProvider.provideMainViewModelFactory(mainActivityModule, mainNavigator());
    }

    /**
     * Five setters, each given a freshly built object. The injector is set first; the three ad
     * objects and the view-model factory all read the same root Context and DataSource singletons.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      com.bririlix.app.audio_book_librivox.ui.main.MainActivityInjector.setAndroidInjector(instance, mainInjectorProvider());
      com.bririlix.app.audio_book_librivox.ui.main.MainActivityInjector.setViewModelFactory(instance, mainViewModelStore());
      com.bririlix.app.audio_book_librivox.ui.main.MainActivityInjector.setInterstitialManager(instance, mainPlayerProvider());
      com.bririlix.app.audio_book_librivox.ui.main.MainActivityInjector.setBannerManager(instance, mainSessionProvider());
      com.bririlix.app.audio_book_librivox.ui.main.MainActivityInjector.setAdLoader(instance, mainViewModelFactory());
      return instance;
    }

    /**
     * Public entry point, called with the main activity; delegates to injectMainActivity.
     */
    @Override
  public void inject(MainActivity main) {
      injectMainActivity(main);
    }
}

  /**
   * Home fragment graph. Unlike most siblings it keeps the fragment, because the pager adapter is
   * built around it.
   */
  private static final class HomeSubcomponentImpl implements HomeFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final HomeSubcomponentImpl self = this;

    private HomeSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, HomeModule homeModuleParam,
        HomeFragment homeFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.homeModule = homeModuleParam;
      this.fragment = homeFragmentParam;


    }

    private final HomeModule homeModule;

    private final HomeFragment fragment;

    /**
     * Sets the view-model factory, then the pager adapter; both are built afresh on each call.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragmentMembersInjector.injectViewModelFactory(instance, homeViewModelFactory());
      HomeFragmentMembersInjector.injectAdapter(instance, homeNavigator());
      return instance;
    }

    /**
     * Adapter built from the module, the stored fragment and the root Context.
     */
    private MainPagerAdapter homeNavigator() {
      return HomeAdapterProvider.provideAdapter(homeModule, fragment, component.context.get());
    }

    /**
     * Each call fetches the shared DataSource and a converter from the root module, then builds
     * the view model through the home module.
     */
    private HomeViewModel homeViewModel() {
      return HomeViewModelProvider.provideViewModel(homeModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    /**
     * Wraps a new HomeViewModel in a factory, so two calls give two factories holding two view
     * models.
     */
    private ViewModelProvider.Factory homeViewModelFactory() {
      return HomeViewModelFactoryProvider.provideViewModelFactory(homeModule, homeViewModel());
    }

    @Override
  public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }
}

  /**
   * Category fragment graph: a view-model factory and an adapter that needs nothing but the
   * module.
   */
  private static final class CategorySubcomponentImpl
      implements CategoryFragmentComponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final CategorySubcomponentImpl self = this;

    private CategorySubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, CategoryModule categoryModuleParam,
        CategoryFragment categoryFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.categoryModule = categoryModuleParam;


    }

    private final CategoryModule categoryModule;

    /**
     * The adapter comes straight from CategoryAdapterProvider with no root inputs; only the
     * factory draws on the DataSource.
     */
    private CategoryFragment injectFragment(CategoryFragment instance) {
      CategoryFragmentInjector.injectViewModelFactory(instance, fragmentViewModelFactory());
      CategoryFragmentInjector.injectAdapter(instance, CategoryAdapterProvider.provideAdapter(categoryModule));
      return instance;
    }

    /**
     * Same recipe as the other fragment view models: module, shared DataSource, and a converter
     * fetched from the root module per call.
     */
    private CategoryViewModel fragmentViewModel() {
      return CategoryViewModelProvider.provideViewModel(categoryModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory fragmentViewModelFactory() {
      return CategoryViewModelFactoryProvider.provideViewModelFactory(categoryModule, fragmentViewModel());
    }

    @Override
  public void inject(CategoryFragment fragment) {
      injectFragment(fragment);
    }
}

  /**
   * Top books graph, wired like the category graph: a factory over a view model from the
   * DataSource, and an adapter from the module alone.
   */
  private static final class TopBooksSubcomponentImpl implements TopBooksSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final TopBooksSubcomponentImpl self = this;

    private TopBooksSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, TopBooksModule topBooksModuleParam,
        TopBooksFragment topBooksFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.topBooksModule = topBooksModuleParam;


    }

    private final TopBooksModule topBooksModule;

    /**
     * Factory first, then the adapter; neither is cached, so each injection builds new ones.
     */
    private TopBooksFragment injectTopBooksFragment(TopBooksFragment instance) {
      TopBooksInjector.injectViewModelFactory(instance, topBooksViewModelFactory());
      TopBooksInjector.injectAdapter(instance, AdapterFactory.provideAdapter(topBooksModule));
      return instance;
    }

    /**
     * Built from the top books module, the shared DataSource and a converter fetched per call.
     */
    private TopBooksViewModel topBooksViewModel() {
      return ViewModelFactory.provideViewModel(topBooksModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory topBooksViewModelFactory() {
      return ViewModelProviderFactory.provideViewModelFactory(topBooksModule, topBooksViewModel());
    }

    @Override
  public void inject(TopBooksFragment fragment) {
      injectTopBooksFragment(fragment);
    }
}

  /**
   * Book details graph: besides the view-model factory it fills three adapters, each made by its
   * own module method.
   */
  private static final class BookDetailsSubcomponentImpl
      implements BookDetailsFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final BookDetailsSubcomponentImpl self = this;

    private BookDetailsSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        BookDetailsModule bookDetailsModuleParam, BookDetailsFragment bookDetailsFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.bookDetailsModule = bookDetailsModuleParam;


    }

    private final BookDetailsModule bookDetailsModule;

    /**
     * Factory first, then the track, book and chapter adapters; each adapter is built from the
     * module only.
     */
    private BookDetailsFragment injectBookDetailsFragment(BookDetailsFragment instance) {
      BookDetailsFragment_MembersInjector.injectViewModelFactory(instance, bookDetailsViewModelFactory());
      BookDetailsFragment_MembersInjector.injectTrackAdapter(instance, BookDetailsModule_ProvideTrackAdapterFactory.provideTrackAdapter(bookDetailsModule));
      BookDetailsFragment_MembersInjector.injectBookAdapter(instance, BookDetailsModule_ProvideBookAdapterFactory.provideBookAdapter(bookDetailsModule));
      BookDetailsFragment_MembersInjector.injectChapterAdapter(instance, BookDetailsModule_ProvideChapterAdapterFactory.provideChapterAdapter(bookDetailsModule));
      return instance;
    }

    /**
     * Every call builds a new view model from the module, the shared DataSource and a fresh
     * converter call.
     */
    private BookDetailsViewModel bookDetailsViewModel() {
      return BookDetailsModule_ProvideViewModelFactory.provideBookDetailsViewModel(bookDetailsModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory bookDetailsViewModelFactory() {
      return BookDetailsModule_ProvideViewModelFactoryFactory.provideViewModelFactory(bookDetailsModule, bookDetailsViewModel());
    }

    @Override
  public void inject(BookDetailsFragment fragment) {
      injectBookDetailsFragment(fragment);
    }
}

  /**
   * Search fragment graph: a view-model factory and a book adapter, both built through the search
   * module.
   */
  private static final class SearchSubcomponentImpl implements SearchFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final SearchSubcomponentImpl self = this;

    private SearchSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, SearchModule searchModuleParam,
        SearchFragment searchFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.searchModule = searchModuleParam;


    }

    private final SearchModule searchModule;

    /**
     * The adapter comes from BookAdapterFactory over the module; the factory wraps a new
     * SearchViewModel.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragmentInjector.injectViewModelFactory(instance, searchViewModelFactory());
      SearchFragmentInjector.injectAdapter(instance, BookAdapterFactory.provideBookAdapter(searchModule));
      return instance;
    }

    /**
     * Uses the imported SearchViewModel from the search package, not the search_ui one used by the
     * next graph.
     */
    private SearchViewModel searchViewModel() {
      return SearchViewModelProvider.provideSearchViewModel(searchModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory searchViewModelFactory() {
      return SearchViewModelProviderFactory.provideViewModelProviderFactory(searchModule, searchViewModel());
    }

    @Override
  public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }
}

  /**
   * Search UI graph. Its view model and factory types come from the search_ui package, which share
   * simple names with imported search-package classes, so they are written fully qualified here.
   */
  private static final class SearchUiSubcomponentImpl implements SearchUiFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final SearchUiSubcomponentImpl self = this;

    private SearchUiSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, SearchUIModule searchUIModuleParam,
        SearchUIFragment searchUIFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.searchUiModule = searchUIModuleParam;


    }

    private final SearchUIModule searchUiModule;

    /**
     * The search adapter slot receives the object SearchHistoryProvider builds from the module.
     */
    private SearchUIFragment injectSearchUiFragment(SearchUIFragment instance) {
      SearchUIFragmentInjector.injectViewModelFactory(instance, searchUiViewModelFactory());
      SearchUIFragmentInjector.injectSearchAdapter(instance, SearchHistoryProvider.proxyProvideSearchHistory(searchUiModule));
      return instance;
    }

    /**
     * Fully qualified return type, since SearchViewModel already names the imported search-package
     * class in this file.
     */
    private com.bririlix.app.audio_book_librivox.ui.search_ui.SearchViewModel searchUiViewModel() {
      return SearchViewModelFactory.proxyProvideSearchViewModel(searchUiModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory searchUiViewModelFactory() {
      return com.bririlix.app.audio_book_librivox.ui.search_ui.SearchViewModelProviderFactory.proxyProvideViewModelFactory(searchUiModule, searchUiViewModel());
    }

    @Override
  public void inject(SearchUIFragment fragment) {
      injectSearchUiFragment(fragment);
    }
}

  /**
   * Listen fragment graph; it keeps the fragment because the child adapter is built around it.
   */
  private static final class ListenSubcomponentImpl implements ListenFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final ListenSubcomponentImpl self = this;

    private ListenSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        ListenFragmentModule listenFragmentModuleParam, ListenFragment listenFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.listenFragmentModule = listenFragmentModuleParam;
      this.fragment = listenFragmentParam;


    }

    private final ListenFragmentModule listenFragmentModule;

    private final ListenFragment fragment;

    /**
     * Sets the view-model factory and then the pager adapter, both new on each call.
     */
    private ListenFragment injectListenFragment(ListenFragment instance) {
      ListenFragmentInjector.setViewModelFactory(instance, listenViewModelFactory());
      ListenFragmentInjector.setPagerAdapter(instance, listenNavigator());
      return instance;
    }

    private ListenViewModel listenViewModel() {
      // The view model comes from PresenterProvider, with the same module, DataSource and
      // converter inputs as the other screens.
      return PresenterProvider.providePresenter(listenFragmentModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    /**
     * Child adapter built from the module and the stored fragment, with no root inputs.
     */
    private ChildFragmentAdapter listenNavigator() {
      return ChildAdapterProvider.provideChildAdapter(listenFragmentModule, fragment);
    }

    /**
     * Several packages here define a ViewModelFactoryProvider class, so none is imported and each
     * use names its package.
     */
    private ViewModelProvider.Factory listenViewModelFactory() {
      return app.listen.di.ViewModelFactoryProvider.provideViewModelFactory(listenFragmentModule, listenViewModel());
    }

    @Override
  public void inject(ListenFragment fragment) {
      injectListenFragment(fragment);
    }
}

  /**
   * Setting fragment graph: it sets only a view-model factory, with no adapter.
   */
  private static final class SettingSubcomponentImpl implements SettingFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final SettingSubcomponentImpl self = this;

    private SettingSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        SettingViewModelModule settingViewModelModuleParam,
        SettingFragment settingFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.settingViewModelModule = settingViewModelModuleParam;


    }

    private final SettingViewModelModule settingViewModelModule;

    private SettingFragment injectSettingFragment(SettingFragment instance) {
      SettingFragmentMembersInjector.injectViewModelFactory(instance, settingViewModelFactory());
      return instance;
    }

    /**
     * Built from the setting module, the shared DataSource and a converter fetched per call.
     */
    private SettingViewModel settingViewModel() {
      return SettingViewModelProviderFactory.provideSettingViewModel(settingViewModelModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory settingViewModelFactory() {
      return ViewModelFactoryProviderFactory.provideViewModelFactory(settingViewModelModule, settingViewModel());
    }

    @Override
  public void inject(SettingFragment fragment) {
      injectSettingFragment(fragment);
    }
}

  /**
   * Upgrade fragment graph: a single view-model factory, no adapter.
   */
  private static final class UpgradeSubcomponentImpl implements UpgradeFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final UpgradeSubcomponentImpl self = this;

    private UpgradeSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        UpgradeModule upgradeModuleParam, UpgradeFragment upgradeFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.upgradeModule = upgradeModuleParam;


    }

    private final UpgradeModule upgradeModule;

    private UpgradeFragment injectUpgradeFragment(UpgradeFragment instance) {
      UpgradeFragmentInjector.injectViewModelFactory(instance, upgradeViewModelFactory());
      return instance;
    }

    /**
     * Same inputs as the other screens: module, shared DataSource, converter fetched from the root
     * module.
     */
    private UpgradeViewModel upgradeViewModel() {
      return UpgradeViewModelProvider.provideViewModel(upgradeModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory upgradeViewModelFactory() {
      return UpgradeFactoryProvider.provideFactory(upgradeModule, upgradeViewModel());
    }

    @Override
  public void inject(UpgradeFragment fragment) {
      injectUpgradeFragment(fragment);
    }
}

  /**
   * Bookmark fragment graph; it keeps the fragment because the pager adapter is built around it.
   */
  private static final class BookmarkSubcomponentImpl implements BookmarkSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final BookmarkSubcomponentImpl self = this;

    private BookmarkSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        BookmarkFragmentModule bookmarkFragmentModuleParam, BookmarkFragment bookmarkFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.bookmarkFragmentModule = bookmarkFragmentModuleParam;
      this.fragment = bookmarkFragmentParam;
    }

    private final BookmarkFragmentModule bookmarkFragmentModule;

    private final BookmarkFragment fragment;

    /**
     * Factory first, then the pager adapter; each is new per call.
     */
    private BookmarkFragment injectBookmarkFragment(BookmarkFragment instance) {
      BookmarkFragmentMembersInjector.injectViewModelFactory(instance, bookmarkViewModelFactory());
      BookmarkFragmentMembersInjector.injectAdapter(instance, bookmarkNavigator());
      return instance;
    }

    private BookmarkViewModel bookmarkViewModel(
        ) {
      return BookmarkViewModelProvider.provideViewModel(bookmarkFragmentModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    /**
     * Adapter from the module and the stored fragment, with no root inputs.
     */
    private SimplePagerAdapter bookmarkNavigator() {
      return BookmarkAdapterProvider.provideAdapter(bookmarkFragmentModule, fragment);
    }

    /**
     * Wraps a new BookmarkViewModel, so each call yields its own factory and view model.
     */
    private ViewModelProvider.Factory bookmarkViewModelFactory() {
      return BookmarkViewModelFactoryProvider.provideViewModelFactory(bookmarkFragmentModule, bookmarkViewModel());
    }

    @Override
  public void inject(BookmarkFragment fragment) {
      injectBookmarkFragment(fragment);
    }
}

  /**
   * Play queue graph: sets a factory, a view model and an adapter on the fragment.
   */
  private static final class PlayQueueSubcomponentImpl implements PlayQueueComponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final PlayQueueSubcomponentImpl self = this;

    private PlayQueueSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        PlayQueueModule playQueueModuleParam, PlayQueueFragment playQueueFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.playQueueModule = playQueueModuleParam;


    }

    private final PlayQueueModule playQueueModule;

    /**
     * playQueueViewModel runs once inside the factory call and again for injectViewModel, so the
     * two come from separate provideViewModel calls; whether they are the same object depends on
     * PlayQueueViewModelFactory.
     */
    private PlayQueueFragment injectPlayQueueFragment(PlayQueueFragment instance) {
      PlayQueueInjector.injectFactory(instance, playQueueViewModelFactory());
      PlayQueueInjector.injectViewModel(instance, playQueueViewModel());
      PlayQueueInjector.injectAdapter(instance, PlayQueueAdapterFactory.provideAdapter(playQueueModule));
      return instance;
    }

    /**
     * Built from the module, the shared DataSource and a converter fetched per call.
     */
    private PlayQueueViewModel playQueueViewModel() {
      return PlayQueueViewModelFactory.provideViewModel(playQueueModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory playQueueViewModelFactory() {
      return PlayQueueViewModelFactoryFactory.provideViewModelFactory(playQueueModule, playQueueViewModel());
    }

    @Override
  public void inject(PlayQueueFragment fragment) {
      injectPlayQueueFragment(fragment);
    }
}

  /**
   * Seek bar graph: sets both a view-model factory and a view model on the fragment.
   */
  private static final class SeekBarSubcomponentImpl implements SeekBarFragmentComponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final SeekBarSubcomponentImpl self = this;

    private SeekBarSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        SeekBarModule seekBarModuleParam, SeekBarFragment seekBarFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.seekBarModule = seekBarModuleParam;


    }

    private final SeekBarModule seekBarModule;

    /**
     * As in the play queue graph, seekBarViewModel is called twice, once inside the factory and
     * once for the direct field.
     */
    private SeekBarFragment injectSeekBarFragment(SeekBarFragment instance) {
      SeekBarFragmentInjector.injectViewModelFactory(instance, seekBarViewModelFactory());
      SeekBarFragmentInjector.injectViewModel(instance, seekBarViewModel());
      return instance;
    }

    private SeekBarViewModel seekBarViewModel() {
      return SeekBarViewModelProvider.provideViewModel(seekBarModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory seekBarViewModelFactory() {
      return SeekBarViewModelFactoryProvider.provideViewModelFactory(seekBarModule, seekBarViewModel());
    }

    @Override
  public void inject(SeekBarFragment fragment) {
      injectSeekBarFragment(fragment);
    }
}

  /**
   * Author details graph: a view-model factory and an adapter built from the module.
   */
  private static final class AuthorDetailsSubcomponentImpl
      implements AuthorDetailsFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final AuthorDetailsSubcomponentImpl self = this;

    private AuthorDetailsSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        AuthorDetailsModule authorDetailsModuleParam,
        AuthorDetailsFragment authorDetailsFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.authorDetailsModule = authorDetailsModuleParam;


    }

    private final AuthorDetailsModule authorDetailsModule;

    /**
     * AdapterProvider and ViewModelFactoryProvider exist in more than one package here, so the
     * author_details versions are named with their full package.
     */
    private AuthorDetailsFragment injectAuthorDetails(AuthorDetailsFragment instance) {
      AuthorDetailsFragmentInjector.injectViewModelFactory(instance, authorDetailsViewModelFactory());
      AuthorDetailsFragmentInjector.injectAdapter(instance, com.bririlix.app.audio_book_librivox.ui.author_details.AdapterProvider.provideAdapter(authorDetailsModule));
      return instance;
    }

    /**
     * Built from the module, the shared DataSource and a converter fetched per call.
     */
    private AuthorDetailsViewModel authorDetailsViewModel() {
      return AuthorDetailsViewModelProvider.provideViewModel(authorDetailsModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory authorDetailsViewModelFactory() {
      return com.bririlix.app.audio_book_librivox.ui.author_details.ViewModelFactoryProvider.provideViewModelFactory(authorDetailsModule, authorDetailsViewModel());
    }

    @Override
  public void inject(AuthorDetailsFragment fragment) {
      injectAuthorDetails(fragment);
    }
}

  /**
   * Option fragment graph: sets a view-model factory and a view model.
   */
  private static final class OptionSubcomponentImpl implements OptionFragmentSubcomponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final OptionSubcomponentImpl self = this;

    private OptionSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, OptionModule optionModuleParam,
        OptionFragment optionFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.optionModule = optionModuleParam;


    }

    private final OptionModule optionModule;

    /**
     * optionViewModel is called twice, inside the factory and for the direct field, so each
     * injection makes two provideViewModel calls.
     */
    private OptionFragment injectOptionFragment(OptionFragment instance) {
      OptionFragmentInjector.injectViewModelFactory(instance, optionViewModelFactory());
      OptionFragmentInjector.injectViewModel(instance, optionViewModel());
      return instance;
    }

    private OptionViewModel optionViewModel() {
      return OptionViewModelProvider.provideViewModel(optionModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory optionViewModelFactory() {
      return OptionViewModelFactoryProvider.provideViewModelFactory(optionModule, optionViewModel());
    }

    @Override
  public void inject(OptionFragment fragment) {
      injectOptionFragment(fragment);
    }
}

  /**
   * Dictionary fragment graph: sets a factory, a view model and an adapter.
   */
  private static final class DictionarySubcomponentImpl implements DictionaryFragmentInjector {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final DictionarySubcomponentImpl self = this;

    private DictionarySubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        DictionaryModule dictionaryModuleParam, DictionaryFragment dictionaryFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.dictionaryModule = dictionaryModuleParam;


    }

    private final DictionaryModule dictionaryModule;

    /**
     * dictionaryViewModel runs twice, once inside the factory and once for injectViewModel; the
     * adapter needs only the module.
     */
    private DictionaryFragment injectDictionaryFragment(DictionaryFragment instance) {
      DictionaryFragmentMembers.injectViewModelFactory(instance, dictionaryViewModelFactory());
      DictionaryFragmentMembers.injectViewModel(instance, dictionaryViewModel());
      DictionaryFragmentMembers.injectAdapter(instance, DictionaryAdapterProvider.provideAdapter(dictionaryModule));
      return instance;
    }

    private DictionaryViewModel dictionaryViewModel() {
      return DictionaryViewModelProvider.provideViewModel(dictionaryModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory dictionaryViewModelFactory() {
      return DictionaryViewModelFactoryProvider.provideViewModelFactory(dictionaryModule, dictionaryViewModel());
    }

    @Override
  public void inject(DictionaryFragment fragment) {
      injectDictionaryFragment(fragment);
    }
}

  /**
   * Player fragment graph: one view-model factory and nothing else.
   */
  private static final class PlayerSubcomponentImpl implements PlayerFragmentComponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final PlayerSubcomponentImpl self = this;

    private PlayerSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent,
        PlayerModule playerModuleParam, PlayerFragment playerFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.playerModule = playerModuleParam;


    }

    private final PlayerModule playerModule;

    private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
      PlayerFragmentInjector.injectViewModelFactory(instance, playerViewModelFactory());
      return instance;
    }

    /**
     * Built from the player module, the shared DataSource and a converter fetched per call.
     */
    private PlayerViewModel playerViewModel() {
      return PlayerViewModelProvider.provideViewModel(playerModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory playerViewModelFactory() {
      return PlayerViewModelFactoryProvider.provideViewModelFactory(playerModule, playerViewModel());
    }

    @Override
  public void inject(PlayerFragment fragment) {
      injectPlayerFragment(fragment);
    }
}

  /**
   * Speak fragment graph: a view-model factory and an adapter from the speak package's own
   * providers.
   */
  private static final class SpeakSubcomponentImpl implements SpeakComponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final SpeakSubcomponentImpl self = this;

    private SpeakSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, SpeakModule speakModuleParam,
        SpeakFragment speakFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.speakModule = speakModuleParam;


    }

    private final SpeakModule speakModule;

    /**
     * The adapter comes from speak.AdapterProvider, named with its package because another
     * AdapterProvider exists in author_details.
     */
    private SpeakFragment injectSpeakFragment(SpeakFragment instance) {
      SpeakInjector.injectViewModelFactory(instance, speakViewModelFactory());
      SpeakInjector.injectAdapter(instance, speak.AdapterProvider.provideAdapter(speakModule));
      return instance;
    }

    private SpeakViewModel speakViewModel() {
      return SpeakViewModelProvider.provideViewModel(speakModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory speakViewModelFactory() {
      return speak.ViewModelFactoryProvider.provideViewModelFactory(speakModule, speakViewModel());
    }

    @Override
  public void inject(SpeakFragment fragment) {
      injectSpeakFragment(fragment);
    }
}

  /**
   * Book list graph: a view-model factory and an adapter, both built through the book list module.
   */
  private static final class BookListSubcomponentImpl implements BookListView {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final BookListSubcomponentImpl self = this;

    private BookListSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, BookListModule bookListModuleParam,
        BookListFragment bookListFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.bookListModule = bookListModuleParam;


    }

    private final BookListModule bookListModule;

    /**
     * Factory first, then the adapter; neither is kept by this graph.
     */
    private BookListFragment injectBookListFragment(BookListFragment instance) {
      BookListInjectors.injectViewModelFactory(instance, bookListViewModelFactory());
      BookListInjectors.injectAdapter(instance, BookListAdapterFactory.provideAdapter(bookListModule));
      return instance;
    }

    private BookListViewModel bookListViewModel() {
      return BookListViewModelFactory.provideViewModel(bookListModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory bookListViewModelFactory() {
      return ViewModelFactoryFactory.provideViewModelFactory(bookListModule, bookListViewModel());
    }

    @Override
  public void inject(BookListFragment fragment) {
      injectBookListFragment(fragment);
    }
  }

  /**
   * List-item graph, created for a BookOptionsDialog; its view model type is ListItemModel.
   */
  private static final class ListItemSubcomponentImpl implements ListItemFragmentComponent {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private final ListItemSubcomponentImpl self = this;

    private ListItemSubcomponentImpl(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent, ListItemModule listItemModuleParam,
        BookOptionsDialog listItemFragmentParam) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
      this.listItemModule = listItemModuleParam;


    }

    private final ListItemModule listItemModule;

    /**
     * listItemViewModel runs twice, inside the factory and for the direct field, so each injection
     * makes two provideViewModel calls.
     */
    private BookOptionsDialog injectListItemFragment(BookOptionsDialog instance) {
      ListItemFragmentInjector.injectViewModelFactory(instance, listItemViewModelFactory());
      ListItemFragmentInjector.injectViewModel(instance, listItemViewModel());
      return instance;
    }

    private ListItemModel listItemViewModel() {
      return ListItemViewModelProvider.provideViewModel(listItemModule, component.playbackProvider.get(), ConverterFactory.provideConverter(component.appModule));
    }

    private ViewModelProvider.Factory listItemViewModelFactory() {
      return ListItemViewModelFactoryProvider.provideViewModelFactory(listItemModule, listItemViewModel());
    }

    @Override
  public void inject(BookOptionsDialog fragment) {
      injectListItemFragment(fragment);
    }
}

  /**
   * Builder for the splash graph; holds only the root.
   */
  private static final class SplashActivitySubcomponentBuilder
      implements SplashActivitySubcomponent.Builder {
    private final DaggerAppComponent component;

    private SplashActivitySubcomponentBuilder(DaggerAppComponent component) {
      this.component = component;
    }

    /**
     * Rejects a null activity, then builds a new graph with a new SplashModule; the graph does not
     * keep the activity.
     */
    @Override
    public SplashActivitySubcomponent create(
        SplashActivity splashActivity) {
      Preconditions.checkNotNull(splashActivity);
      return new SplashActivitySubcomponentImpl(component, new SplashModule(), splashActivity);
    }
  }

  /**
   * Builder for the main activity graph; holds only the root.
   */
  private static final class MainActivitySubcomponentBuilder
      implements MainActivitySubcomponent.Builder {
    private final DaggerAppComponent component;

    private MainActivitySubcomponentBuilder(DaggerAppComponent component) {
      this.component = component;
    }

    /**
     * Each call yields a separate activity graph with its own module and its own fragment
     * providers, all sharing the root's singletons.
     */
    @Override
    public MainActivitySubcomponent create(MainActivity splashActivity) {
      Preconditions.checkNotNull(splashActivity);
      return new MainActivitySubcomponentImpl(component, new MainActivityModule(), splashActivity);
    }
  }

  /**
   * Fragment builders from here on share one shape: they hold the root and the parent activity
   * graph, null-check the fragment, and pass both parents plus a new module into a new child
   * graph.
   */
  private static final class HomeSubcomponentBuilder implements HomeFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private HomeSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    /**
     * A null fragment throws before any module is made; otherwise the fragment is stored by the
     * new graph for its adapter.
     */
    @Override
    public HomeFragmentSubcomponent create(HomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HomeSubcomponentImpl(component, mainActivitySubcomponent, new HomeModule(), fragment);
    }
  }

  /**
   * Implements a Factory interface rather than a Builder, but create behaves like the other
   * fragment builders.
   */
  private static final class CategorySubcomponentBuilder
      implements CategoryFragmentComponent.Factory {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private CategorySubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public CategoryFragmentComponent create(CategoryFragment
        fragment) {
      Preconditions.checkNotNull(fragment);
      return new CategorySubcomponentImpl(component, mainActivitySubcomponent, new CategoryModule(), fragment);
    }
  }

  /**
   * Builder for the top books graph, reached through topBooksFragmentFactoryProvider.
   */
  private static final class TopBooksFragmentSubcomponentBuilder
      implements TopBooksSubcomponent.TopBooksSubcomponentBuilder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private TopBooksFragmentSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public TopBooksSubcomponent create(TopBooksFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new TopBooksSubcomponentImpl(component, mainActivitySubcomponent, new TopBooksModule(), fragment);
    }
  }

  /**
   * Builder for the book details graph; each create gives a new BookDetailsModule.
   */
  private static final class BookDetailsSubcomponentBuilder
      implements BookDetailsFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private BookDetailsSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public BookDetailsFragmentSubcomponent create(
        BookDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BookDetailsSubcomponentImpl(component, mainActivitySubcomponent, new BookDetailsModule(), fragment);
    }
  }

  /**
   * Builder for the search graph; each create gives a new SearchModule.
   */
  private static final class SearchSubcomponentBuilder
      implements SearchFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private SearchSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public SearchFragmentSubcomponent create(SearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchSubcomponentImpl(component, mainActivitySubcomponent, new SearchModule(), fragment);
    }
  }

  /**
   * Builder for the search UI graph; each create gives a new SearchUIModule.
   */
  private static final class SearchUiSubcomponentBuilder
      implements SearchUiFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private SearchUiSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public SearchUiFragmentSubcomponent create(SearchUIFragment
        fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchUiSubcomponentImpl(component, mainActivitySubcomponent, new SearchUIModule(), fragment);
    }
  }

  /**
   * Builder for the listen graph; the fragment passed to create is kept by the new graph for its
   * child adapter.
   */
  private static final class ListenSubcomponentBuilder
      implements ListenFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private ListenSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public ListenFragmentSubcomponent create(ListenFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ListenSubcomponentImpl(component, mainActivitySubcomponent, new ListenFragmentModule(), fragment);
    }
  }

  /**
   * Builder for the setting graph; the module type is SettingViewModelModule.
   */
  private static final class SettingSubcomponentBuilder
      implements SettingFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private SettingSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public SettingFragmentSubcomponent create(SettingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingSubcomponentImpl(component, mainActivitySubcomponent, new SettingViewModelModule(), fragment);
    }
  }

  /**
   * Builder for the upgrade graph; each create gives a new UpgradeModule.
   */
  private static final class UpgradeSubcomponentBuilder
      implements UpgradeFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private UpgradeSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public UpgradeFragmentSubcomponent create(UpgradeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UpgradeSubcomponentImpl(component, mainActivitySubcomponent, new UpgradeModule(), fragment);
    }
  }

  /**
   * Builder for the bookmark graph; the new graph keeps the fragment for its pager adapter.
   */
  private static final class BookmarkSubcomponentBuilder
      implements BookmarkSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private BookmarkSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public BookmarkSubcomponent create(BookmarkFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BookmarkSubcomponentImpl(component, mainActivitySubcomponent, new BookmarkFragmentModule(), fragment);
    }
  }

  /**
   * Builder for the play queue graph; each create gives a new PlayQueueModule.
   */
  private static final class PlayQueueSubcomponentBuilder
      implements PlayQueueComponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private PlayQueueSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public PlayQueueComponent create(PlayQueueFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PlayQueueSubcomponentImpl(component, mainActivitySubcomponent, new PlayQueueModule(), fragment);
    }
  }

  /**
   * Builder for the seek bar graph; each create gives a new SeekBarModule.
   */
  private static final class SeekBarSubcomponentBuilder
      implements SeekBarFragmentComponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private SeekBarSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public SeekBarFragmentComponent create(SeekBarFragment
        fragment) {
      Preconditions.checkNotNull(fragment);
      return new SeekBarSubcomponentImpl(component, mainActivitySubcomponent, new SeekBarModule(), fragment);
    }
  }

  /**
   * Builder for the author details graph; each create gives a new AuthorDetailsModule.
   */
  private static final class AuthorDetailsSubcomponentBuilder
      implements AuthorDetailsFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private AuthorDetailsSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AuthorDetailsFragmentSubcomponent create(
        AuthorDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuthorDetailsSubcomponentImpl(component, mainActivitySubcomponent, new AuthorDetailsModule(), fragment);
    }
  }

  /**
   * Builder for the option graph; each create gives a new OptionModule.
   */
  private static final class OptionSubcomponentBuilder
      implements OptionFragmentSubcomponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private OptionSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public OptionFragmentSubcomponent create(OptionFragment
        fragment) {
      Preconditions.checkNotNull(fragment);
      return new OptionSubcomponentImpl(component, mainActivitySubcomponent, new OptionModule(), fragment);
    }
  }

  /**
   * Builder for the dictionary graph; the interface it implements is
   * DictionaryFragmentInjector.Builder.
   */
  private static final class DictionarySubcomponentBuilder
      implements DictionaryFragmentInjector.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private DictionarySubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public DictionaryFragmentInjector create(DictionaryFragment
        fragment) {
      Preconditions.checkNotNull(fragment);
      return new DictionarySubcomponentImpl(component, mainActivitySubcomponent, new DictionaryModule(), fragment);
    }
  }

  /**
   * Factory for the player graph, built the same way as the Builder-typed ones.
   */
  private static final class PlayerSubcomponentBuilder
      implements PlayerFragmentComponent.Factory {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private PlayerSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public PlayerFragmentComponent create(PlayerFragment
        fragment) {
      Preconditions.checkNotNull(fragment);
      return new PlayerSubcomponentImpl(component, mainActivitySubcomponent, new PlayerModule(), fragment);
    }
  }

  /**
   * Builder for the speak graph; each create gives a new SpeakModule.
   */
  private static final class SpeakSubcomponentBuilder
      implements SpeakComponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private SpeakSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public SpeakComponent create(SpeakFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SpeakSubcomponentImpl(component, mainActivitySubcomponent, new SpeakModule(), fragment);
    }
  }

  /**
   * Builder for the book list graph; the interface it implements is BookListView.Injector.
   */
  private static final class BookListSubcomponentBuilder
      implements BookListView.Injector {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private BookListSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public BookListView create(BookListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BookListSubcomponentImpl(component, mainActivitySubcomponent, new BookListModule(), fragment);
    }
  }

  /**
   * Builder for the list-item graph; its create takes a BookOptionsDialog, matching the key its
   * provider has in the main activity's map.
   */
  private static final class ListItemSubcomponentBuilder
      implements ListItemFragmentComponent.Builder {
    private final DaggerAppComponent component;

    private final MainActivitySubcomponentImpl mainActivitySubcomponent;

    private ListItemSubcomponentBuilder(DaggerAppComponent component,
        MainActivitySubcomponentImpl mainActivitySubcomponent) {
      this.component = component;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public ListItemFragmentComponent create(BookOptionsDialog fragment) {
      Preconditions.checkNotNull(fragment);
      return new ListItemSubcomponentImpl(component, mainActivitySubcomponent, new ListItemModule(), fragment);
    }
  }
}
