/*
 * A ViewModelProvider.Factory that returns one prebuilt view model instead of constructing one;
 * create() hands back that same object for every compatible class request and throws for others.
 */
package app.attrs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelInstanceFactory<V> implements ViewModelProvider.Factory {

  private final V viewModelInstance;

  public ViewModelInstanceFactory(V viewModel) {
    viewModelInstance = viewModel;
  }

  @Override
  public  <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // isAssignableFrom accepts the instance's own class or any supertype, e.g. ViewModel.class
    // matches.
    if (modelClass.isAssignableFrom(viewModelInstance.getClass())){
      return (T)viewModelInstance;
    }
    throw new IllegalArgumentException("Unknown class name");
  }
}
