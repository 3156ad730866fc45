/*
 * Does all its work in the constructor, in a fixed order: it passes the application context to the
 * config and app-state objects, registers an AppStateListener, optionally starts the app start
 * trace, and finally starts gauge collection on SessionManager.
 */
package app.perf;

import android.content.Context;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {


  public PerfInitializer(z8.e_2 firebaseApp,
      z8.l_2 appStartInfo,
      Executor executor
  ) {

    // Application context.
    final Context context = firebaseApp.j();
    com.google.firebase.perf.config.a_2.g().O(context);

    final com.google.firebase.perf.application.a_2 mAppStateMonitor =
        com.google.firebase.perf.application.a_2.b();
    mAppStateMonitor.i(context);
    mAppStateMonitor.j(new AppStateListener());
    // With a null appStartInfo the start trace is skipped; otherwise it is bound to the context
    // here and its runnable runs on the given executor.
    if (appStartInfo != null) {
      AppStartTrace appStartTrace =
          AppStartTrace.q();
      appStartTrace.B(context);
      executor.execute(new AppStartTrace.c_2(appStartTrace));
    }
    // Initialize Session Management.
    SessionManager.getInstance().initializeGaugeCollection();

  }
}
