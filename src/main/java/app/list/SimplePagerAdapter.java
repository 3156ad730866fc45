package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;

import app.booklist.BookListFragment;

/**
 * Always three pages, each a BookListFragment given its position.
 */
public class SimplePagerAdapter extends x_2 {

    public SimplePagerAdapter(FragmentManager managers, int behavior) {
        super(managers, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return BookListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
