/*
 * Produces PerfMonitor instances from seven holders given at construction. get() calls get() on
 * each holder in parameter order at call time and passes the results to newInstance, which
 * constructs a new PerfMonitor on every call. create() is a static alternative to the constructor
 * and takes the same arguments in the same order. newInstance can also be called directly with
 * ready values, bypassing the holders.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import injection.c_2;

public final class PerfInitializerFactory implements c_2<PerfMonitor> {
  private final de.a_2<z8.e_2> firebaseAppProvider;
  private final de.a_2<ca.b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider;
  /**
   * Despite its name, the value from this holder is what newInstance receives as configStore, the
   * third constructor argument of PerfMonitor.
   */
  private final de.a_2<da.e_2> transportFactoryProvider;
  private final de.a_2<ca.b_2<i5.g_2>>  installationsProvider;
  private final de.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private final de.a_2<com.google.firebase.perf.config.a_2> configResolverProvider;
  private final de.a_2<SessionManager> sessionManagerProvider;


  public PerfInitializerFactory(de.a_2<z8.e_2> firebaseAppProvider,
      de.a_2<ca.b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
      de.a_2<da.e_2> transportFactoryProvider,
      de.a_2<ca.b_2<i5.g_2>> installationsProvider,
      de.a_2<RemoteConfigManager> remoteConfigManagerProvider,
      de.a_2<com.google.firebase.perf.config.a_2> configResolverProvider,
      de.a_2<SessionManager> sessionManagerProvider) {
    this.firebaseAppProvider = firebaseAppProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.installationsProvider = installationsProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.configResolverProvider = configResolverProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }


  /**
   * Only forwards to the constructor; nothing is checked here, so a null holder fails only when
   * get() reads it.
   */
  public static PerfInitializerFactory create(
      de.a_2<z8.e_2> firebaseAppProvider,
      de.a_2<ca.b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
      de.a_2<da.e_2> transportFactoryProvider,
      de.a_2<ca.b_2<i5.g_2>>  installationsProvider,
      de.a_2<RemoteConfigManager> remoteConfigManagerProvider,
      de.a_2<com.google.firebase.perf.config.a_2> configResolverProvider,
      de.a_2<SessionManager> sessionManagerProvider) {
    return new PerfInitializerFactory(firebaseAppProvider, remoteConfigProvider,
        transportFactoryProvider, installationsProvider, remoteConfigManagerProvider, configResolverProvider,
        sessionManagerProvider);
  }

  /**
   * Passes its seven arguments to PerfMonitor unchanged and in the same order; the parameter order
   * here must stay aligned with the calls in get().
   */
  public static PerfMonitor newInstance(z8.e_2 firebaseApp,
                                                      ca.b_2<com.google.firebase.remoteconfig.c_2> remoteConfig,da.e_2 configStore,
                                                      ca.b_2<i5.g_2> installationsApiProvider,
                                                      RemoteConfigManager remoteConfigManager,
                                                      com.google.firebase.perf.config.a_2 configResolver, SessionManager sessionManager) {
    return new PerfMonitor(firebaseApp, remoteConfig,configStore ,installationsApiProvider, remoteConfigManager, configResolver,
        sessionManager);
  }

  @Override
  public PerfMonitor get() {
    // Each holder is read again on every call, so nothing is cached between PerfMonitor instances
    // created here.
    return newInstance(firebaseAppProvider.get(), remoteConfigProvider.get(),
        transportFactoryProvider.get(), installationsProvider.get(), remoteConfigManagerProvider.get(),
        configResolverProvider.get(),
        sessionManagerProvider.get());
  }
}
