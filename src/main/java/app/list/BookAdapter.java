/*
 * Shows pages of books from a PagedList and adds one state row after the last book. The row
 * appears while the load state is neither SUCCESS nor EMPTY and no full refresh is running.
 * setLoadState and setRefreshing note whether the row existed before the change, then insert,
 * remove or redraw only that row. Book rows report clicks to an optional listener. The state row
 * shows the current Resource through a ResourceState and calls the RefreshListener on retry.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import app.binding.BookItemBinding3;
import app.binding.ItemNetworkStateBinding;
import app.model.status.Resource;
import app.model.status.ResourceState;
import base.BindableViewHolder;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

/**
 * A paged grid of books with one more full-width row at the end (view type 1) while a page loads
 * or after a page failed; its retry asks the RefreshListener to load again.
 */
public class BookAdapter extends PagedListAdapter<AudioBook, BindableViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_STATE = 1;

    /**
     * Both checks compare ids alone, so a book whose fields change under the same id keeps its old
     * row when a new list is submitted.
     */
    private static final DiffUtil.ItemCallback<AudioBook> DIFF = new DiffUtil.ItemCallback<AudioBook>() {
        @Override
        public boolean areItemsTheSame(@NonNull AudioBook oldItem, @NonNull AudioBook newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AudioBook oldItem, @NonNull AudioBook newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };

    private BookItemViewModel.BookClickListener bookClickListener;
    private RefreshListener refreshListener;
    private Resource loadState;
    private boolean refreshing;
    private int pageType;
    private String defaultAuthorName;

    public BookAdapter() {
        super(DIFF);
    }

    public void setBookClickListener(BookItemViewModel.BookClickListener listener) {
        this.bookClickListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Which list the grid shows (analytics and the tiles' width). */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /** While the whole list reloads, its own progress shows, not the state row. */
    public void setRefreshing(boolean refreshing) {
        // Read before the change, because updateStateRow compares the row's presence before and
        // after.
        boolean hadRow = hasStateRow();
        this.refreshing = refreshing;
        updateStateRow(hadRow);
    }

    /** The author name that books without one are shown under (the list of an author's books). */
    public void filter(String authorName) {
        this.defaultAuthorName = authorName;
        notifyDataSetChanged();
    }

    public void setLoadState(Resource state) {
        boolean hadRow = hasStateRow();
        this.loadState = state;
        // Any non-null state other than LOADING ends the refresh, so a failure that follows a
        // refresh shows the state row again.
        if (state != null && state != Resource.LOADING) refreshing = false;
        updateStateRow(hadRow);
    }

    private void updateStateRow(boolean hadRow) {
        boolean hasRow = hasStateRow();
        int books = super.getItemCount();
        // The row always sits right after the books. With 20 books, for example: SUCCESS replacing
        // LOADING removes item 20, LOADING with no row before inserts at 20, and one failure
        // replacing another redraws item 20.
        if (hadRow && !hasRow) notifyItemRemoved(books);
        else if (!hadRow && hasRow) notifyItemInserted(books);
        else if (hasRow) notifyItemChanged(books);
    }

    private boolean hasStateRow() {
        // The row therefore shows for LOADING and for failure states, and never while refreshing
        // or before any state is set.
        return !refreshing && loadState != null && loadState != Resource.SUCCESS && loadState != Resource.EMPTY;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasStateRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 books and the row present, position 20 is the state row and positions 0 to 19
        // are books.
        return hasStateRow() && position == getItemCount() - 1 ? TYPE_STATE : TYPE_BOOK;
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_STATE) {
            return new StateViewHolder(ItemNetworkStateBinding.inflate(inflater, parent, false));
        }
        return new BookViewHolder(BookItemBinding3.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    class BookViewHolder extends BindableViewHolder implements BookItemViewModel.BookClickListener {
        private final BookItemBinding3 binding;

        BookViewHolder(BookItemBinding3 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // getItem returns null for a placeholder that has not loaded yet, and it asks the
            // paged list to load around this position. The holder then keeps its previous content.
            AudioBook book = getItem(position);
            if (book == null) return;
            BookItemViewModel item = new BookItemViewModel(book, position, this, true);
            // Applied after the model is built, so every row of this list falls back to the same
            // name when one is given.
            if (defaultAuthorName != null) item.updateAuthorName(defaultAuthorName);
            binding.setViewModel(item);
            binding.executePendingBindings();
        }

        @Override
        public void onBookClick(View view, int position) {
            if (bookClickListener != null) bookClickListener.onBookClick(view, position);
        }

        @Override
        public void onBookLongClick(View view, int position) {
            if (bookClickListener != null) bookClickListener.onBookLongClick(view, position);
        }
    }

    class StateViewHolder extends BindableViewHolder implements ResourceState.StateListener {
        private final ItemNetworkStateBinding binding;

        StateViewHolder(ItemNetworkStateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // Binds the state as it is at bind time; notifyItemChanged from updateStateRow rebinds
            // the row when the state changes.
            binding.setViewModel(new ResourceState(loadState, this));
            binding.executePendingBindings();
        }

        @Override
        public void onRetry() {
            // Retry is handed to the screen, which starts the load again; nothing here resets the
            // state.
            if (refreshListener != null) refreshListener.onRefresh();
        }

        @Override
        public void setLoading(boolean loading) {
        }
    }
}
