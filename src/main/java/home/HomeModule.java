package home;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.attrs.ViewModelInstanceFactory;
import app.data.DataSource;
import app.list.MainPagerAdapter;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragment;
import com.bririlix.app.audio_book_librivox.ui.home.HomeViewModel;
import scheduler.SchedulerProvider;

/**
 * Supplies the home screen's view model, its factory and the pager of its tabs.
 */
public class HomeModule {
    HomeViewModel provideViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        return new HomeViewModel(dataSource, schedulerProvider);
    }

    ViewModelProvider.Factory provideViewModelFactory(HomeViewModel viewModel) {
        return new ViewModelInstanceFactory<>(viewModel);
    }

    /** The tabs are child fragments of the home screen. */
    MainPagerAdapter provideAdapter(HomeFragment fragment, Context context) {
        return new MainPagerAdapter(fragment.getChildFragmentManager(), context);
    }
}
