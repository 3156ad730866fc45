/*
 * Lists a book's chapters from the caller's list, which it appends to and clears in place.
 * getItemCount caps the rows at FOLDED_COUNT until setExpanded(true) is called, so positions after
 * the fifth are not bound while the list is folded. Each bound row gets a new TrackItemViewModel
 * holding its position, and its click reaches the adapter's listener with that position.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BindableViewHolder;
import app.binding.BookContentItemBinding;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;

import java.util.List;

/**
 * A book's chapters: the first few while folded, all of them once expanded.
 */
public class AudioTrackAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    /** How many chapters show while the list is folded. */
    static final int FOLDED_COUNT = 5;

    private final List<AudioTrack> tracks;
    private TrackItemViewModel.TrackClickListener listener;
    private boolean expanded;

    public AudioTrackAdapter(List<AudioTrack> tracks) {
        this.tracks = tracks;
    }

    public void addItems(List<AudioTrack> tracks) {
        if (tracks != null) {
            this.tracks.addAll(tracks);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.tracks.clear();
    }

    public void setListener(TrackItemViewModel.TrackClickListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The whole list is redrawn because the row count depends on the flag.
        notifyDataSetChanged();
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(BookContentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // For example, 12 chapters give 5 rows folded and 12 expanded; 3 chapters give 3 rows
        // either way.
        return expanded ? tracks.size() : Math.min(FOLDED_COUNT, tracks.size());
    }

    class TrackViewHolder extends BindableViewHolder implements TrackItemViewModel.TrackClickListener {
        private final BookContentItemBinding binding;

        TrackViewHolder(BookContentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            binding.setViewModel(new TrackItemViewModel(position, tracks.get(position), this));
            binding.executePendingBindings();
        }

        @Override
        public void onTrackClick(int position) {
            // Called without a null check, so setListener must come before the first click.
            listener.onTrackClick(position);
        }
    }
}
