/*
 * Builds the home screen's tab pager through HomeModule, throwing a NullPointerException if the
 * module returns null.
 */
package home;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.data.DataSource;
import app.list.MainPagerAdapter;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragment;
import com.bririlix.app.audio_book_librivox.ui.home.HomeViewModel;
import injection.Preconditions;
import scheduler.SchedulerProvider;

/**
 * Static access point to HomeModule.provideAdapter.
 */
public final class HomeAdapterProvider {
  public static MainPagerAdapter provideAdapter(HomeModule module, HomeFragment fragment, Context context) {
    // The module attaches the adapter to the fragment's child fragment manager.
    return Preconditions.checkNotNullFromProvides(module.provideAdapter(fragment, context));
  }
}
