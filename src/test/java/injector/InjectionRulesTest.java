/*
 * Checks the DI runtime on its own. The MapFactory dispatcher chooses an injector factory by an
 * instance's class, SingleInstanceProvider creates once and rejects a re-entrant get, and
 * AndroidInjection needs the application to implement HasAndroidInjector. It also checks that
 * clearing a ViewModelStore disposes a BaseViewModel's subscriptions.
 */
package injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import base.BaseViewModel;
import injection.SingleInstanceProvider;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** The DI runtime's lookup and checks, and the base view model's cleanup, that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InjectionRulesTest {

    @Test
    public void dispatcherInjectsThroughTheFactoryOfTheExactClassAndRefusesOthers() {
        List<Object> injected = new ArrayList<>();
        // The factory ignores the instance it gets and returns an injector that adds whatever it
        // injects to the list, so the list shows which objects went through.
        AndroidInjector.Factory<String> factory = instance -> injected::add;
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> byClass = Collections.singletonMap(String.class, () -> factory);
        // Only String is bound, and the second map is empty.
        MapFactory<Object> dispatcher = new MapFactory<>(byClass, Collections.emptyMap());

        dispatcher.inject("screen");
        assertEquals(Collections.singletonList("screen"), injected);
        // For an Integer, which has no binding, maybeInject returns false, while inject throws an
        // IllegalArgumentException that names the class.
        assertFalse(dispatcher.maybeInject(42));
        try {
            dispatcher.inject(42);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("No injector factory bound for Class<java.lang.Integer>"));
        }
    }

    @Test
    public void singleInstanceProviderCachesAndCatchesRecursion() {
        int[] calls = {0};
        // The counter records calls to the wrapped provider. Two get calls must return the same
        // array, and the wrapped provider must be called only once.
        Provider<Object> once = SingleInstanceProvider.provide(() -> new Object[]{calls[0]++});
        assertSame(once.get(), once.get());
        assertEquals(1, calls[0]);

        Provider<Object>[] self = new Provider[1];
        // On its first get, this provider calls the wrapper that holds it. The wrapper therefore
        // sees a get while another is still running and must throw IllegalStateException.
        self[0] = SingleInstanceProvider.provide(new Provider<Object>() {
            boolean reentered;
            @Override
            public Object get() {
                if (!reentered) {
                    reentered = true;
                    self[0].get();
                }
                return new Object();
            }
        });
        try {
            self[0].get();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("invoked recursively"));
        }
    }

    @Test
    public void activityInjectionNeedsAnApplicationThatHasAnInjector() {
        // A plain Activity under the stock Application, which has no injector, so inject must
        // throw with exactly that message.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        try {
            AndroidInjection.inject(activity);
            fail();
        } catch (RuntimeException e) {
            assertEquals("android.app.Application does not implement injector.HasAndroidInjector", e.getMessage());
        }
    }

    @Test
    public void clearingAViewModelDisposesItsSubscriptions() {
        // An empty anonymous subclass is enough here, and both constructor arguments are null.
        BaseViewModel<Object> viewModel = new BaseViewModel<Object>(null, null) {
        };
        Disposable work = Disposables.empty();
        viewModel.getCompositeDisposable().add(work);
        ViewModelStore store = new ViewModelStore();
        store.put("vm", viewModel);
        // ViewModelStore.clear has each stored model run onCleared, which must dispose the work
        // added to its composite disposable.
        store.clear();
        assertTrue(work.isDisposed());
    }
}
