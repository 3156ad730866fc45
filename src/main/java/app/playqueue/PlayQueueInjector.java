/*
 * Static setters for PlayQueueFragment's package-private fields; viewModel must be set before
 * onCreate's setNavigator call and adapter before onCreateView uses it.
 */
package app.playqueue;

import androidx.lifecycle.ViewModelProvider;

import app.list.SongAdapter;

public final class PlayQueueInjector {
	public static void injectViewModel(PlayQueueFragment instance, PlayQueueViewModel viewModel) {
		instance.viewModel = viewModel;
	}

	public static void injectFactory(PlayQueueFragment instance, ViewModelProvider.Factory factory) {
		instance.viewModelFactory = factory;
	}

	public static void injectAdapter(PlayQueueFragment instance, SongAdapter adapter) {
		instance.adapter = adapter;
	}
}
