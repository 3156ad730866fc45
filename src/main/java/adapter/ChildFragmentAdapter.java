/*
 * Supplies one or two pages to a ViewPager. Page 0 is always a PlayerFragment, and page 1 is a
 * SpeakFragment built for the current song, present only when a song is set and hasText is true.
 * Both setters call notifyDataSetChanged, which makes the pager recount the pages and ask
 * getItemPosition whether an existing transcript page still fits. instantiateItem keeps references
 * to the live pages so callers can reach them.
 */
package adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import player.PlayerFragment;
import speak.SpeakFragment;

/**
 * The listen screen's pages: the player, and the transcript of the current track when the book
 * has one.
 */
public class ChildFragmentAdapter extends FragmentStatePagerAdapter {
    private Song song;
    private boolean hasText;
    private PlayerFragment playerPage;
    private SpeakFragment speakPage;

    public ChildFragmentAdapter(FragmentManager fragmentManager) {
        // Only the page on screen reaches the resumed state; the other page stays merely started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** The track whose transcript the second page shows. */
    public void setSong(Song song) {
        this.song = song;
        notifyDataSetChanged();
    }

    public void setHasText(boolean hasText) {
        this.hasText = hasText;
        notifyDataSetChanged();
    }

    public PlayerFragment getPlayerPage() {
        return playerPage;
    }

    public SpeakFragment getSpeakPage() {
        return speakPage;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new PlayerFragment() : SpeakFragment.newInstance(song);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment restored from saved state without calling getItem, so the
        // page references are taken here rather than in getItem.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        if (page instanceof PlayerFragment) playerPage = (PlayerFragment) page;
        if (page instanceof SpeakFragment) speakPage = (SpeakFragment) page;
        return page;
    }

    /** A transcript page of another track is made anew. */
    @Override
    public int getItemPosition(@NonNull Object page) {
        if (page instanceof SpeakFragment) {
            Object shown = ((SpeakFragment) page).getArguments() == null ? null
                    : ((SpeakFragment) page).getArguments().getSerializable("SONG_KEY");
            // For example, after setSong moves from track A to track B, the page built for A no
            // longer compares equal, so the pager drops it and getItem builds one for B. With
            // hasText false, the page is removed outright.
            if (!hasText || song == null || !song.equals(shown)) return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return hasText && song != null ? 2 : 1;
    }
}
