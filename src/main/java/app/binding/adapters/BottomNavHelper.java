package app.binding.adapters;

import android.content.Intent;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bririlix.app.audio_book_librivox.R;

import f1.i_2;

import h1.e_2;

import java.util.List;

/**
 * Keeps one nav host fragment per bottom tab, tagged by list position, and attaches only the
 * selected one, so each tab keeps its own back stack.
 */
public class BottomNavHelper {

    static FragmentManager fragmentManager;

    /**
     * Attaches the fragment and optionally marks it as the primary navigation fragment.
     */
    private static void attachFragment(FragmentManager fragmentManager,
                                       e_2 fragment,
                                       Boolean isPrimaryNavFragment) {
        FragmentTransaction ft = fragmentManager.q()
                .h(fragment);
        if (isPrimaryNavFragment) {
            ft.u(fragment);
        }
        ft.k();
    }


    /**
     * Detaches the navHostFragment
     */
    private static void detachFragment(FragmentManager fragmentManager, e_2 fragment) {
        fragmentManager.q().m(fragment).k();
    }


    /**
     * Returns true if a back stack entry at an even index has the given name.
     */
    private static boolean hasBackStackEntry(FragmentManager fragmentManager, String tag) {
        int backStackCount = fragmentManager.r0();
        // The index also advances inside the body, so only every other entry is read: with 5
        // entries, 0, 2 and 4.
        for (int index = 0; index < backStackCount; index++) {
            String backStackTag = fragmentManager.q0(index).getName();
            if (backStackTag != null && fragmentManager.q0(index).getName().equals(tag)) {
                return true;
            }
            index++;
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
        e_2 selectedFragment =
                (e_2) fragmentManager.j0(newlySelectedItemTag);

        if (selectedFragment == null) {
            return;
        }
        // Pop the back stack to the start destination of the current navController graph
        i_2 controller = selectedFragment.i0();
        controller.V(
                controller.C().H(), false);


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
                                         androidx.lifecycle.v_2<i_2> liveData,
                                         MenuItem menuItem) {
        // Returning false from the listener leaves the menu's selected item unchanged.
        if (fragmentManager.S0()) {
            return false;
        }

        String newlySelectedItemTag = graphIdToTagMap.get(menuItem.getItemId());


        // Returns false without change when the tapped tab already holds the selection.
        if (!selectedItemTag[0].equals(newlySelectedItemTag)) {
            // Pop everything above the first fragment (the "fixed start destination")
            fragmentManager.g1(currentFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            e_2 selectedFragment = (e_2) fragmentManager.j0(newlySelectedItemTag);

            // Exclude the first fragment tag because it's always in the back stack.
            if (!currentFragment.equals(newlySelectedItemTag)) {
                // Commit a transaction that cause fragments to be added/removed
                FragmentTransaction transaction =
                        fragmentManager.q()
                                .setCustomAnimations(R.anim.nav_default_enter_anim,
                                        R.anim.nav_default_exit_anim,
                                        R.anim.nav_default_pop_enter_anim,
                                        R.anim.nav_default_pop_exit_anim)
                                .h(selectedFragment)
                                .u(selectedFragment);

                for (int i = 0; i < graphIdToTagMap.size(); i++) {
                    String key = graphIdToTagMap.get(graphIdToTagMap.keyAt(i));
                    if (!key.equals(newlySelectedItemTag)) {
                        transaction.m(fragmentManager.j0(currentFragment));
                    }
                }
                transaction.g(currentFragment)
                        .v(true)
                        .i();
            }
            // These one-element arrays are shared with the listeners and restoreSelection, so the
            // writes here are what later calls see.
            selectedItemTag[0] = newlySelectedItemTag;
            isOnFirstFragment[0] = selectedItemTag[0].equals(currentFragment);
            liveData.n(selectedFragment.i0());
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
                                         androidx.lifecycle.v_2<i_2> liveData) {

        // Leaving the first tab adds a back-stack entry named after the first tab's tag. Once back
        // pops it, the menu is switched back to the first tab.
        if (!isOnFirstFragment[0] && !hasBackStackEntry(fragmentManager, currentFragment)) {
            bottomNavigationView.setSelectedItemId(firstFragmentGraphId);
        }

        // Reset the graph if the current destination is not valid.
        if (liveData.e() != null) {
            i_2 controller = liveData.e();
            if (controller.A() == null) {
                controller.K(controller.C().n());
            }
        }

    }

    /**
     * Reuses a fragment already registered under the tag, such as one restored after recreation.
     * Otherwise it adds a new one to the container.
     */
    private static e_2 findOrCreateFragment(FragmentManager fragmentManager, String tag, int id, int containerId) {
        e_2 fragment = (e_2) fragmentManager.j0(tag);
        if (fragment != null) {
            return fragment;
        }
        e_2 newFragment = e_2.f0(id);
        fragmentManager.q().b(containerId, newFragment, tag).k();
        return newFragment;
    }

    /**
     * Also creates any missing nav host fragment, using the same tags as setupNavigation.
     */
    private static void selectMatchingTab(BottomNavigationView bottomNavigationView,
                                          List<Integer> graphs,
                                          FragmentManager fragmentManager,
                                          int containerId,
                                          Intent deepLinkIntent) {
        for (int i = 0; i < graphs.size(); i++) {
            int id = graphs.get(i);
            e_2 fragment = findOrCreateFragment(fragmentManager, tagFor(i), id, containerId);
            if (fragment.i0().G(deepLinkIntent)
                    && bottomNavigationView.getSelectedItemId() != fragment.i0().C().n()) {
                bottomNavigationView.setSelectedItemId(fragment.i0().C().n());
            }
        }
    }

    /**
     * This method will associate each tab with a corresponding graph resource id
     * It will also set up the swapping of the child back stacks when swapping between
     * each tab.
     */
    public static LiveData<i_2> setupNavigation(
            BottomNavigationView bottomNavigationView,
            List<Integer> tabIdToGraph,
            FragmentManager fragmentManager,
            int containerId,
            Intent deepLink) {

        try {
            BottomNavHelper.fragmentManager = fragmentManager;
            SparseArray<String> graphIdToTagMap = new SparseArray<>();
            androidx.lifecycle.v_2<i_2> liveData = new androidx.lifecycle.v_2<>();
            // Stays 0 when the graph list is empty.
            int firstFragmentGraphId = 0;

            // First create a NavHostFragment for each NavGraph ID
            for (int index = 0; index < tabIdToGraph.size(); index++) {
                int graphId = tabIdToGraph.get(index);
                String fragmentTag = tagFor(index);

                e_2 navHostFragment = findOrCreateFragment(fragmentManager, fragmentTag, graphId, containerId);

                // Obtain its id
                int graphMenuId = navHostFragment.i0().C().n();

                // The first graph's tab is the fixed start tab; its tag names the back-stack entry
                // that other tabs sit on.
                if (index == 0) {
                    firstFragmentGraphId = graphMenuId;
                }

                // Save to the list
                graphIdToTagMap.put(graphMenuId, fragmentTag);

                // Attach or detach nav host fragment depending on whether it's the selected item.
                if (bottomNavigationView.getSelectedItemId() == graphMenuId) {
                    // Update livedata with the selected graph
                    liveData.n(navHostFragment.i0());
                    // Attach nav host fragment.
                    boolean isPrimaryNavFragment =
                            index == 0;
                    // Only the first tab can become the primary navigation fragment, and only when
                    // it is the selected one.
                    attachFragment(fragmentManager, navHostFragment, isPrimaryNavFragment);
                } else {
                    // Detach nav host fragment.
                    detachFragment(fragmentManager, navHostFragment);
                }
            }

            // With an empty list, or a selected menu id matching no graph, the lookup gives null.
            // The equals call below then throws, and the catch returns an empty LiveData.
            String[] selectedItemTag = {graphIdToTagMap.get(bottomNavigationView.getSelectedItemId())};
            String firstFragmentTag = graphIdToTagMap.get(firstFragmentGraphId);

            // Always names the first tab, not the selected one.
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

            // Runs after the listeners are set, so any setSelectedItemId call here goes through
            // onTabSelected and updates the shared state.
            selectMatchingTab(bottomNavigationView, tabIdToGraph, fragmentManager, containerId, deepLink);

            // A lambda can capture only effectively final locals, and firstFragmentGraphId is
            // reassigned in the loop.
            final int finalGraphId = firstFragmentGraphId;
            // Make sure we preserve selected item items when the back stack changes
            fragmentManager.l(() ->
                    restoreSelection(isOnFirstFragment, fragmentManager, currentFragment, bottomNavigationView, finalGraphId,
                            liveData));
            return liveData;
        } catch (Exception ex) {
            // Any failure during setup gives an empty LiveData instead of an exception.
            return new androidx.lifecycle.v_2<>();
        }

    }


    /**
     * Tags depend only on list position, so the same fragments are found again after recreation as
     * long as the graph order is unchanged.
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
