/*
 * Gives each tab of a BottomNavigationView its own NavHostFragment, tagged by position, so each
 * tab keeps its own navigation back stack. Tabs switch by attaching the selected fragment and
 * detaching the others. setupNavigation finds or creates the fragments, installs the select,
 * reselect and back-stack listeners, and returns a LiveData that holds the selected tab's
 * NavController. The listeners share one-element arrays (the selected tag, and whether it is the
 * first tab) so the lambdas can update them. Switching away from the first tab pushes a fragment
 * back stack entry named after the first tab's tag, so back returns to the first tab.
 * restoreSelection then brings the menu highlight back in line.
 */
package app.binding.adapters;

import android.content.Intent;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bririlix.app.audio_book_librivox.R;

import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

import java.util.List;

public class BottomNavHelper {

    static FragmentManager fragmentManager;

    /**
     * Attaches the fragment and optionally marks it as the primary navigation fragment.
     */
    private static void attachFragment(FragmentManager fragmentManager,
                                       NavHostFragment fragment,
                                       Boolean isPrimaryNavFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .attach(fragment);
        // isPrimaryNavFragment is a boxed Boolean, so a null value would throw
        // NullPointerException when it is unboxed. The only caller passes a primitive boolean.
        if (isPrimaryNavFragment) {
            ft.setPrimaryNavigationFragment(fragment);
        }
        // commitNow runs the transaction synchronously, so the fragment is attached or detached
        // before setupNavigation moves on to the next tab. Because it cannot be combined with
        // addToBackStack, back cannot undo this change.
        ft.commitNow();
    }


    /**
     * Detaches the navHostFragment
     */
    private static void detachFragment(FragmentManager fragmentManager, NavHostFragment fragment) {
        fragmentManager.beginTransaction().detach(fragment).commitNow();
    }


    /**
     * Returns true if a back stack entry has the given name.
     */
    private static boolean hasBackStackEntry(FragmentManager fragmentManager, String tag) {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Checks every entry from the bottom of the stack. Entries without a name are skipped, so
        // equals is never called on null.
        for (int index = 0; index < backStackCount; index++) {
            String backStackTag = fragmentManager.getBackStackEntryAt(index).getName();
            if (backStackTag != null && fragmentManager.getBackStackEntryAt(index).getName().equals(tag)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Pops the back stack of the reselected tab.
     */
    private static void onTabReselected(SparseArray<String> graphIdToTagMap,
                                        FragmentManager fragmentManager,
                                        MenuItem menuItem) {
        String newlySelectedItemTag = graphIdToTagMap.get(menuItem.getItemId());
        NavHostFragment selectedFragment =
                (NavHostFragment) fragmentManager.findFragmentByTag(newlySelectedItemTag);

        // If no fragment carries the mapped tag, the reselect is ignored.
        if (selectedFragment == null) {
            return;
        }
        // Pop the back stack to the start destination of the current navController graph
        NavController controller = selectedFragment.getNavController();
        // Passing false keeps the start destination itself and removes everything above it, so
        // reselecting a tab takes it back to its root screen.
        controller.popBackStack(
                controller.getGraph().getStartDestinationId(), false);


    }


    /**
     * Called when a tab gets selected
     *
     * @return true  if selection correctly changed
     */
    private static boolean onTabSelected(FragmentManager fragmentManager,
                                         SparseArray<String> graphIdToTagMap,
                                         String[] selectedItemTag,
                                         String currentFragment,
                                         boolean isOnFirstFragment[],
                                         MutableLiveData<NavController> liveData,
                                         MenuItem menuItem) {
        // A fragment commit after state is saved would throw IllegalStateException, so the switch
        // is refused. Returning false tells the BottomNavigationView not to mark the item as
        // selected.
        if (fragmentManager.isStateSaved()) {
            return false;
        }

        String newlySelectedItemTag = graphIdToTagMap.get(menuItem.getItemId());


        // Choosing the tag that is already selected changes nothing and returns false.
        if (!selectedItemTag[0].equals(newlySelectedItemTag)) {
            // Pop everything above the first fragment (the "fixed start destination")
            fragmentManager.popBackStack(currentFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The menu item must map to a tag that setupNavigation created, because
            // selectedFragment is used below without a null check.
            NavHostFragment selectedFragment = (NavHostFragment) fragmentManager.findFragmentByTag(newlySelectedItemTag);

            // Exclude the first fragment tag because it's always in the back stack.
            if (!currentFragment.equals(newlySelectedItemTag)) {
                // Commit a transaction that cause fragments to be added/removed
                FragmentTransaction transaction =
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.nav_default_enter_anim,
                                        R.anim.nav_default_exit_anim,
                                        R.anim.nav_default_pop_enter_anim,
                                        R.anim.nav_default_pop_exit_anim)
                                .attach(selectedFragment)
                                .setPrimaryNavigationFragment(selectedFragment);

                // The pop above leaves the first tab's fragment as the attached one, so that is
                // the fragment detached here. The loop repeats the same detach once for every tag
                // other than the newly selected one.
                for (int i = 0; i < graphIdToTagMap.size(); i++) {
                    String key = graphIdToTagMap.get(graphIdToTagMap.keyAt(i));
                    if (!key.equals(newlySelectedItemTag)) {
                        transaction.detach(fragmentManager.findFragmentByTag(currentFragment));
                    }
                }
                // The entry is named after the first tab's tag, so a back press or the next switch
                // pops it and the first tab comes back. Reordering lets the fragment manager merge
                // the attach and the detach.
                transaction.addToBackStack(currentFragment)
                        .setReorderingAllowed(true)
                        .commit();
            }
            selectedItemTag[0] = newlySelectedItemTag;
            // For example, with tags bottomNavigation#0 to #2, choosing #2 sets the flag to false
            // and choosing #0 sets it to true.
            isOnFirstFragment[0] = selectedItemTag[0].equals(currentFragment);
            // Publishes the new tab's controller to anyone observing the LiveData returned by
            // setupNavigation.
            liveData.setValue(selectedFragment.getNavController());
            return true;
        } else {
            return false;
        }
    }


    private static void restoreSelection(boolean[] isOnFirstFragment,
                                         FragmentManager fragmentManager,
                                         String currentFragment,
                                         BottomNavigationView bottomNavigationView,
                                         int firstFragmentGraphId,
                                         MutableLiveData<NavController> liveData) {

        // When back has popped the entry of a non-first tab, the menu still highlights that tab.
        // Selecting the first item brings the menu back in line, and this goes through
        // onTabSelected again.
        if (!isOnFirstFragment[0] && !hasBackStackEntry(fragmentManager, currentFragment)) {
            bottomNavigationView.setSelectedItemId(firstFragmentGraphId);
        }

        // Reset the graph if the current destination is not valid.
        if (liveData.getValue() != null) {
            NavController controller = liveData.getValue();
            if (controller.getCurrentDestination() == null) {
                controller.navigate(controller.getGraph().getId());
            }
        }

    }

    /**
     * Reuses a fragment that the fragment manager restored under the same tag, for example after
     * recreation, so its navigation state is kept. Otherwise it creates a fragment for the graph
     * and adds it with commitNow, so getNavController works right after.
     */
    private static NavHostFragment findOrCreateFragment(FragmentManager fragmentManager, String tag, int id, int containerId) {
        NavHostFragment fragment = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }
        NavHostFragment newFragment = NavHostFragment.create(id);
        fragmentManager.beginTransaction().add(containerId, newFragment, tag).commitNow();
        return newFragment;
    }

    private static void selectMatchingTab(BottomNavigationView bottomNavigationView,
                                          List<Integer> graphs,
                                          FragmentManager fragmentManager,
                                          int containerId,
                                          Intent deepLinkIntent) {
        // Each tab's controller is offered the intent in turn, and a tab that handles it is
        // selected if it is not already. If several tabs handle it, the last one wins.
        for (int i = 0; i < graphs.size(); i++) {
            int id = graphs.get(i);
            NavHostFragment fragment = findOrCreateFragment(fragmentManager, tagFor(i), id, containerId);
            if (fragment.getNavController().handleDeepLink(deepLinkIntent)
                    && bottomNavigationView.getSelectedItemId() != fragment.getNavController().getGraph().getId()) {
                bottomNavigationView.setSelectedItemId(fragment.getNavController().getGraph().getId());
            }
        }
    }

    /**
     * This method will associate each tab with a corresponding graph resource id
     * It will also set up the swapping of the child back stacks when swapping between
     * each tab.
     */
    public static LiveData<NavController> setupNavigation(
            BottomNavigationView bottomNavigationView,
            List<Integer> tabIdToGraph,
            FragmentManager fragmentManager,
            int containerId,
            Intent deepLink) {

        // Any exception during setup returns an empty LiveData with no controller. Listeners
        // installed before the failure stay in place.
        try {
            BottomNavHelper.fragmentManager = fragmentManager;
            SparseArray<String> graphIdToTagMap = new SparseArray<>();
            MutableLiveData<NavController> liveData = new MutableLiveData<>();
            int firstFragmentGraphId = 0;

            // First create a NavHostFragment for each NavGraph ID
            for (int index = 0; index < tabIdToGraph.size(); index++) {
                int graphId = tabIdToGraph.get(index);
                String fragmentTag = tagFor(index);

                // Each menu item id must equal the id of its tab's graph, because the selection
                // listeners look up tags by menuItem.getItemId in a map keyed by graph id.
                NavHostFragment navHostFragment = findOrCreateFragment(fragmentManager, fragmentTag, graphId, containerId);

                // Obtain its id
                int graphMenuId = navHostFragment.getNavController().getGraph().getId();

                if (index == 0) {
                    firstFragmentGraphId = graphMenuId;
                }

                // Save to the list
                graphIdToTagMap.put(graphMenuId, fragmentTag);

                // Attach or detach nav host fragment depending on whether it's the selected item.
                if (bottomNavigationView.getSelectedItemId() == graphMenuId) {
                    // Update livedata with the selected graph
                    liveData.setValue(navHostFragment.getNavController());
                    // Attach nav host fragment.
                    boolean isPrimaryNavFragment =
                            index == 0;
                    // Only the first tab is made the primary navigation fragment at startup. If
                    // another tab is selected, it is attached without that flag.
                    attachFragment(fragmentManager, navHostFragment, isPrimaryNavFragment);
                } else {
                    // Detach nav host fragment.
                    detachFragment(fragmentManager, navHostFragment);
                }
            }

            // Wrapped in one-element arrays because lambdas can capture only effectively final
            // locals. If the selected item has no graph, this holds null and the equals below
            // throws, which ends in the empty LiveData.
            String[] selectedItemTag = {graphIdToTagMap.get(bottomNavigationView.getSelectedItemId())};
            String firstFragmentTag = graphIdToTagMap.get(firstFragmentGraphId);

            final String currentFragment = firstFragmentTag;
            // Flag used to track whether the selected tab is the first one
            final boolean isOnFirstFragment[] = {
                    selectedItemTag[0].equals(firstFragmentTag)
            };

            // Make sure the correct fragment is attached
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    menuItem -> onTabSelected(fragmentManager,
                            graphIdToTagMap, selectedItemTag, currentFragment, isOnFirstFragment, liveData, menuItem));
            // onReselect only pops to top of the current stack.
            setReselectListener(bottomNavigationView, graphIdToTagMap, fragmentManager);

            // Runs after the listeners are installed, so a deep link that changes the selected
            // item goes through onTabSelected.
            selectMatchingTab(bottomNavigationView, tabIdToGraph, fragmentManager, containerId, deepLink);

            // The value is copied into a final local because firstFragmentGraphId is reassigned in
            // the loop and so cannot be captured by the lambda.
            final int finalGraphId = firstFragmentGraphId;
            // Make sure we preserve selected item items when the back stack changes
            fragmentManager.addOnBackStackChangedListener(() ->
                    restoreSelection(isOnFirstFragment, fragmentManager, currentFragment, bottomNavigationView, finalGraphId,
                            liveData));
            return liveData;
        } catch (Exception ex) {
            return new MutableLiveData<>();
        }

    }


    /**
     * For example, position 2 gives bottomNavigation#2. Tags depend only on position, so after
     * recreation findOrCreateFragment finds the restored fragments.
     */
    private static String tagFor(final int pos) {
        return "bottomNavigation" + "#" + pos;
    }

    private static void setReselectListener(BottomNavigationView bottomNavigationView, SparseArray<String> graphIdToTagMap,
                                            FragmentManager fragmentManager) {
        bottomNavigationView.setOnNavigationItemReselectedListener(menuItem -> {
            onTabReselected(graphIdToTagMap, fragmentManager, menuItem);
        });
    }


}
