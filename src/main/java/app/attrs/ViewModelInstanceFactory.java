package app.attrs;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.n0_2;

/**
 * Hands out one prebuilt view model instead of constructing one, so every compatible request gets
 * the same instance.
 */
public class ViewModelInstanceFactory<V> implements m0_2.b_2 {

  private final V viewModelInstance;

  public ViewModelInstanceFactory(V viewModel) {
    viewModelInstance = viewModel;
  }

  @Override
  public  <T extends l0_2> T b(Class<T> modelClass) {
    // Accepts the instance's own class or any supertype of it. Any other class throws.
    if (modelClass.isAssignableFrom(viewModelInstance.getClass())){
      return (T)viewModelInstance;
    }
    throw new IllegalArgumentException("Unknown class name");
  }

  @Override
  public l0_2 a(Class modelClass, z0.a_2 extras) {
    return n0_2.b(this, modelClass, extras);
  }
}
