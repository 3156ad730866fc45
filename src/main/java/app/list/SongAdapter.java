/*
 * Feeds a RecyclerView the play queue from a list of Song that it shares with its creator. Each
 * bind wraps the song at that position in a fresh SongItemViewModel and marks it playing when the
 * position equals the selected index. Taps go through the row holder to the single listener set on
 * the adapter. addItems and setSelected redraw every row.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BindableViewHolder;
import app.binding.PlayQueueItemBinding;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import java.util.List;

/**
 * The play queue: one row per track, the one playing marked.
 */
public class SongAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    /**
     * Kept as given, not copied, so addItems and clearItems change the caller's list too and it
     * must be mutable.
     */
    private final List<Song> songs;
    private SongItemViewModel.SongClickListener listener;
    /**
     * -1 matches no row, so nothing shows as playing until setSelected is called.
     */
    private int selected = -1;

    public SongAdapter(List<Song> songs) {
        this.songs = songs;
    }

    public void addItems(List<Song> songs) {
        if (songs != null) {
            this.songs.addAll(songs);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the adapter; the rows catch up on the next addItems or setSelected.
     */
    public void clearItems() {
        this.songs.clear();
    }

    public void setListener(SongItemViewModel.SongClickListener listener) {
        this.listener = listener;
    }

    /** Marks the row at the position as the one playing. */
    public void setSelected(int position) {
        selected = position;
        // Redraws every row so the old selection loses its mark. For example, after setSelected(0)
        // then setSelected(3), row 0 rebinds with isPlaying false and row 3 with true.
        notifyDataSetChanged();
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(PlayQueueItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends BindableViewHolder implements SongItemViewModel.SongClickListener {
        private final PlayQueueItemBinding binding;

        SongViewHolder(PlayQueueItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            SongItemViewModel item = new SongItemViewModel(position, songs.get(position), this);
            item.isPlaying.set(position == selected);
            binding.setItem(item);
            // Applies the bindings now, so a recycled row shows its new song at once rather than
            // on a later frame.
            binding.executePendingBindings();
        }

        @Override
        public void onSongSelected(int position) {
            // setListener must have been called before any row is tapped.
            listener.onSongSelected(position);
        }

        @Override
        public void onSongPlay(int position) {
            listener.onSongPlay(position);
        }
    }
}
