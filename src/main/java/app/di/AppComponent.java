package app.di;

import android.app.Application;

import com.bririlix.app.audio_book_librivox.MyApp;

/**
 * The app's object graph: built once from the Application, it injects MyApp.
 */
public interface AppComponent {
    void inject(MyApp app);

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
