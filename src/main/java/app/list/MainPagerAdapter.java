/*
 * Supplies the five tabs of the main screen, each titled from string resources in the order they
 * are added. Positions 0 and 1 open CategoryFragment and the rest open TopBooksFragment, each
 * receiving its position.
 */
package app.list;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.topbooks.TopBooksFragment;

import com.bririlix.app.audio_book_librivox.R;

import java.util.ArrayList;
import java.util.List;

import ui.category.CategoryFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public final List<String> titles = new ArrayList<>();

    public MainPagerAdapter(FragmentManager managers, Context context) {
        super(managers, 1);
        titles.add(context.getString(R.string.title_category));
        titles.add(context.getString(R.string.local_book));
        titles.add(context.getString(R.string.title_top_learn));
        titles.add(context.getString(R.string.title_top_month));
        titles.add(context.getString(R.string.title_latest));
    }

    @Override
    public Fragment getItem(int position) {
        // The page count comes from titles, so a title added later adds a page that getItem routes
        // to TopBooksFragment.
        if (position == 0 || position == 1)
            return CategoryFragment.newInstance(position);
        return TopBooksFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as the pages, so position maps straight to the list.
        return titles.get(position);
    }

}
