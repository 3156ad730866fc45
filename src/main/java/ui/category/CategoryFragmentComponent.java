package ui.category;

/**
 * Injection entry for CategoryFragment. Its Factory builds the component.
 */
public interface CategoryFragmentComponent extends id.b_2<CategoryFragment> {
  interface Factory extends id.b_2.a_2<CategoryFragment> {}
}
