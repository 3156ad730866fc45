/*
 * Wires a PerfManager from a PerfModule. Callers must call builder, then appModule with a non-null
 * module, then build. The private constructor runs initialize, which asks a module-bound factory
 * for each of seven dependency providers. It then passes all seven to PerfInitializerFactory and
 * wraps the result with SingleInstanceProvider.provide. perfManager returns whatever that wrapped
 * provider gives.
 */
package app.perf2;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import app.perf.PerfInitializerFactory;
import perf.PerfManager;

import app.perf.di.ConfigResolverFactory;
import app.perf.di.FirebaseAppFactory;
import app.perf.di.InstallationsFactory;
import app.perf.di.PerfModule;
import app.perf.di.RemoteConfigManagerFactory;
import app.perf.di.RemoteConfigProviderFactory;
import app.perf.di.SessionManagerFactory;
import app.perf.di.SessionProviderFactory;

import firebaseinject.Provider;

import installations.ConfigStore;

import inject.InjectionProvider;

import transport.InstallationsApi;

import injection.Preconditions;
import injection.SingleInstanceProvider;

import firebasecore.FirebaseApp;

public final class DaggerPerfComponent implements PerfComponent {
  /**
   * Field names do not match their types: configProvider holds the FirebaseApp, eventProvider the
   * ConfigStore, and networkProvider the InstallationsApi provider.
   */
  private InjectionProvider<FirebaseApp> configProvider;

  private InjectionProvider<Provider<RemoteConfigComponent>> configValueProvider;

  private InjectionProvider<ConfigStore> eventProvider;

  private InjectionProvider<Provider<InstallationsApi>> networkProvider;

  private InjectionProvider<RemoteConfigManager> remoteConfigManagerProvider;

  private InjectionProvider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider;

  private InjectionProvider<SessionManager> sessionManagerProvider;

  private InjectionProvider<PerfManager> perfManagerProvider;

  /**
   * Only Builder.build reaches this, after it has checked that the module is set.
   */
  private DaggerPerfComponent(PerfModule perfModuleParam) {

    initialize(perfModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PerfModule perfModuleParam) {
    this.configProvider = FirebaseAppFactory.create(perfModuleParam);
    this.configValueProvider = RemoteConfigProviderFactory.create(perfModuleParam);
    this.eventProvider = InstallationsFactory.create(perfModuleParam);
    this.networkProvider = SessionProviderFactory.create(perfModuleParam);
    this.remoteConfigManagerProvider = RemoteConfigManagerFactory.create(perfModuleParam);
    this.perfConfigProvider = ConfigResolverFactory.create(perfModuleParam);
    this.sessionManagerProvider = SessionManagerFactory.create(perfModuleParam);
    // These seven fields are read here as arguments, so they must be assigned above this line;
    // moving this earlier would pass nulls into PerfInitializerFactory. Only this provider is
    // wrapped in SingleInstanceProvider.provide.
    this.perfManagerProvider =
        SingleInstanceProvider.provide(
            PerfInitializerFactory.create(
                configProvider,
                configValueProvider,
                eventProvider,
                networkProvider,
                remoteConfigManagerProvider,
                perfConfigProvider,
                sessionManagerProvider));
  }

  @Override
  public PerfManager perfManager() {
    return perfManagerProvider.get();
  }

  public static final class Builder {
    private PerfModule perfModule;

    private Builder() {
    }

    /**
     * A null module is rejected at once; a second call replaces the stored module.
     */
    public Builder appModule(PerfModule perfModule) {
      this.perfModule = Preconditions.checkNotNull(perfModule);
      return this;
    }

    /**
     * Fails if appModule was never called; each successful build creates a new component with its
     * own set of providers.
     */
    public PerfComponent build() {
      Preconditions.checkBuilderRequirement(perfModule, PerfModule.class);
      return new DaggerPerfComponent(perfModule);
    }
  }
}
