package base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import injector.AndroidInjection;

/**
 * Base of the activities: injects them, inflates their layout through data binding, creates
 * their view model and binds it to the layout's view model variable.
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {

    private final AppExecutors appExecutors = new AppExecutors();

    private T viewDataBinding;

    private V viewModel;

    /** The layout's variable that receives the view model. */
    public abstract int getBindingVariable();

    @LayoutRes
    public abstract int getLayoutId();

    /** Called once the activity is injected, before its layout is bound. */
    public abstract V createViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        performDataBinding();
    }

    private void performDataBinding() {
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = viewModel == null ? createViewModel() : viewModel;
        viewDataBinding.setVariable(getBindingVariable(), viewModel);
        viewDataBinding.setLifecycleOwner(this);
        viewDataBinding.executePendingBindings();
    }

    public T getViewDataBinding() {
        return viewDataBinding;
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    /** Where screens hand work back to the main thread. */
    public static class AppExecutors {
        private final Handler mainThread = new Handler(Looper.getMainLooper());

        public Handler mainThread() {
            return mainThread;
        }
    }
}
