package seekbar;

import injector.AndroidInjector;

/**
 * Injection entry for SeekBarFragment. Its Builder builds the component.
 */
public interface SeekBarFragmentComponent extends AndroidInjector<SeekBarFragment> {
  interface Builder extends AndroidInjector.Factory<SeekBarFragment> {
    @Override
    SeekBarFragmentComponent create(SeekBarFragment instance);
  }
}
