/*
 * Provides three pages, each a BookListFragment created for its position. The behavior flag is
 * passed straight through to the base adapter.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.booklist.BookListFragment;

public class SimplePagerAdapter extends FragmentStatePagerAdapter {

    public SimplePagerAdapter(FragmentManager managers, int behavior) {
        super(managers, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return BookListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // With a fixed count, getItem only receives positions 0 to 2.
        return 3;
    }

}
