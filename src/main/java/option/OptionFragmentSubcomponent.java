package option;

import injector.AndroidInjector;

/**
 * Injection entry for OptionFragment. Its Builder builds the component.
 */
public interface OptionFragmentSubcomponent extends AndroidInjector<OptionFragment> {
  interface Builder extends AndroidInjector.Factory<OptionFragment> {
    @Override
    OptionFragmentSubcomponent create(OptionFragment instance);
  }
}
