/*
 * Shows a book's text lines in a RecyclerView, styled by font, size and spacing settings, and
 * highlights the line being played. While collapsed with more than 10 lines, it shows only the
 * first 10 plus an upgrade row whose button asks the listener to expand; once expanded, every line
 * is shown and highlighting runs. Line rows turn single taps into seek requests through a gesture
 * detector. They also add a Dictionary entry to the text selection menu, which sends the chosen
 * text to the listener for translation. Changing the font or text config redraws all rows.
 */
package app.list;

import base.BindableViewHolder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemLyricBinding;
import app.binding.ItemUpgradeLyricBinding;
import app.binding.adapters.AppLog;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.TextConfig;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class LyricAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_UPGRADE = 1;
    /**
     * Held list mutated in place by replaceLyrics; holders read it directly by position.
     */
    private final List<Lyric> lyrics;
    private LyricItemViewModel.Listener listener;
    /**
     * Index of the highlighted line, or NO_POSITION before any highlight. lastActiveIndex
     * remembers the previous one so both rows can be redrawn.
     */
    private int activeIndex = RecyclerView.NO_POSITION;
    private int lastActiveIndex = RecyclerView.NO_POSITION;
    /**
     * Picks the typeface in applyTypeface: 1 to 3 load bundled fonts, and anything else uses the
     * default.
     */
    private int fontStyle;
    /**
     * fontSize, lineSpace and paragraphSpace come from the text config and stay 0 until
     * applyTextConfig runs.
     */
    private int fontSize;
    private int lineSpace;
    private int paragraphSpace;

    /**
     * When false and there are more than 10 lines, the list is cut to 10 lines plus the upgrade
     * row. setExpanded does not redraw by itself.
     */
    private boolean expanded;

    @Override
    public int getItemCount() {
        if (expanded) {
            return lyrics.size();
        }
        // Short lists show every line even when collapsed, since there is nothing to hide.
        if (lyrics.size() <= 10) {
            return lyrics.size();
        }
        // Collapsed: the first 10 lyrics followed by one upgrade item.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        if (expanded) {
            return VIEW_TYPE_DEFAULT;
        }
        if (lyrics.size() <= 10) {
            return VIEW_TYPE_DEFAULT;
        }
        if (position < 10) {
            return VIEW_TYPE_DEFAULT;
        }
        // Only position 10 of a collapsed long list reaches here, because getItemCount stops at
        // 11.
        return VIEW_TYPE_UPGRADE;
    }

    public void replaceLyrics(List<Lyric> lyrics) {
        if (lyrics != null) {
            this.lyrics.clear();
            this.lyrics.addAll(lyrics);
            notifyDataSetChanged();
        }
    }

    public LyricAdapter(List<Lyric> lyrics) {
        this.lyrics = lyrics;
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DEFAULT) {
            return new LyricViewHolder(ItemLyricBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        // Any view type other than the default gets the upgrade row.
        return new PlaceholderViewHolder(ItemUpgradeLyricBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Clears both indices without redrawing, so the next highlightAt treats any line as a change.
     */
    public void resetHighlight() {
        activeIndex = RecyclerView.NO_POSITION;
        lastActiveIndex = RecyclerView.NO_POSITION;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
        notifyDataSetChanged();
    }

    public void applyTextConfig(String configString) {
        TextConfig textConfig;
        if (configString != null) {
            // Parses the config as JSON. A null string falls back to the MEDIUM preset.
            textConfig = new Gson().fromJson(configString, TextConfig.class);
        } else {
            textConfig = TextConfig.MEDIUM;
        }
        this.fontSize = textConfig.getFontSize();
        this.lineSpace = textConfig.getLineSpace();
        this.paragraphSpace = textConfig.getParagraphSpace();
        notifyDataSetChanged();
    }

    public void highlightAt(int currentTime) {
        // No highlighting while collapsed.
        if (!expanded) return;
        // A first start time of "-1" marks untimed lines, which are never highlighted. Start times
        // are parsed as integers in the same units as currentTime.
        if (lyrics.size() > 0 && !lyrics.get(0).getStartTime().equals("-1")) {
            // Finds the last line whose start time is at or before currentTime. With starts 0,
            // 5000 and 9000 and currentTime 6000, index 2's start exceeds the time, so index 1 is
            // chosen. A time before the first start still picks 0, and one past the last start
            // picks the last line.
            for (int i = 0; i < lyrics.size(); i++) {
                if (currentTime < Integer.parseInt(lyrics.get(i).getStartTime())) {
                    activeIndex = i == 0 ? i : i - 1;
                    break;
                }
                activeIndex = i;
            }
            // Redraws only when the highlight moves: the old row drops its highlight and the new
            // row gains it. The new index is then reported to the listener.
            if (lastActiveIndex != activeIndex) {
                notifyItemChanged(lastActiveIndex);
                notifyItemChanged(activeIndex);
                lastActiveIndex = activeIndex;
                if (listener != null) {
                    listener.onHighlight(lastActiveIndex);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setListener(LyricItemViewModel.Listener listener) {
        this.listener = listener;
    }

    public class LyricViewHolder extends BindableViewHolder implements LyricItemViewModel.Listener {
        GestureDetectorCompat gestureDetector;
        private ItemLyricBinding binding;

        LyricViewHolder(ItemLyricBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.gestureDetector = new GestureDetectorCompat(binding.getRoot().getContext(),
                    new GestureDetector.SimpleOnGestureListener());
            // Touches go to the gesture detector first. handleTouch returns false, so the text
            // view still handles selection itself.
            binding.lyricText.setOnTouchListener((v, event) -> handleTouch(v, event));

            binding.lyricText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    AppLog.logInfo("onCreateActionMode   " + menu.size() + " mode  " + mode.getTitle());
                    // Adds the Dictionary action only if the menu does not already hold it, so it
                    // never appears twice.
                    if (menu.findItem(R.id.dictionary) == null) {
                        menu.add(Menu.NONE, R.id.dictionary, Menu.CATEGORY_CONTAINER, "Dictionary");
                    }
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    AppLog.logInfo(" onPrepareActionMode   " + menu.size());
                    // Ids are collected first and removed afterwards, so removal does not shift
                    // indices during the loop. Items with id 0 and items titled Web search or
                    // Share are dropped.
                    List<Integer> toRemove = new ArrayList<>();
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if (item.getItemId() == 0) {
                            toRemove.add(menu.getItem(i).getItemId());
                        } else if (item.getTitle().toString().equalsIgnoreCase("Web search")
                                || item.getTitle().toString().equalsIgnoreCase("Share")) {
                            toRemove.add(menu.getItem(i).getItemId());
                        }

                    }
                    for (int i = 0; i < toRemove.size(); i++) {
                        menu.removeItem(toRemove.get(i));
                    }
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    AppLog.logInfo(" onActionItemClicked   " + item.getTitle());
                    if (item.getItemId() == R.id.dictionary) {
                        int min = 0;
                        // Defaults to the whole text when the field has no focus.
                        int max = binding.lyricText.getText().length();
                        if (binding.lyricText.isFocused()) {
                            final int selStart = binding.lyricText.getSelectionStart();
                            final int selEnd = binding.lyricText.getSelectionEnd();

                            // Selection start can exceed end when selecting backwards, and either
                            // may be -1 without a selection, so the bounds are ordered and clamped
                            // at 0.
                            min = Math.max(0, Math.min(selStart, selEnd));
                            max = Math.max(0, Math.max(selStart, selEnd));
                        }
                        final CharSequence selectedChars = binding.lyricText.getText().subSequence(min, max);
                        // Closes the menu before the lookup is passed on.
                        mode.finish();
                        onTranslate(selectedChars.toString());
                    }

                    // Returns false for every item, including Dictionary.
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    AppLog.logInfo(" onDestroyActionMode   " + mode.toString());
                }
            });
        }

        private void applyTypeface() {
            Typeface typeface = null;
            switch (fontStyle) {
                case 1:
                    typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Andada-Regular.otf");
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Lato-Regular.ttf");
                    break;
                case 3:
                    typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Lora-Regular.ttf");
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            binding.lyricText.setTypeface(typeface);
        }

        @Override
        public void bind(int position) {
            // Each bind reads the line at position and rebuilds the view model, so the highlight
            // flag follows activeIndex.
            final Lyric lyric = lyrics.get(position);
            LyricItemViewModel viewModel = new LyricItemViewModel(lyric, position, this);
            viewModel.setHighlighted(activeIndex == position);
            binding.setViewModel(viewModel);
            // setTextSize with one argument uses sp units, so fontSize is read as sp.
            binding.lyricText.setTextSize(fontSize);

            applyTypeface();
            // lineSpace is in dp; it is converted to pixels and added to the line height, which is
            // also scaled by 0.8.
            binding.lyricText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpace, itemView.getResources().getDisplayMetrics()), 0.8f);

            // Horizontal padding is a fixed 45 pixels. paragraphSpace, used as raw pixels, sets
            // the gap above and below each line.
            binding.rootLayout.setPadding(45, paragraphSpace, 45, paragraphSpace);
            binding.executePendingBindings();

            // The tap listener is set on every bind so it captures this row's current line and
            // position after recycling.
            gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    AppLog.logInfo("onSingleTapConfirmed   " + position);
                    // A confirmed single tap seeks to the line's start time unless the time is
                    // null or "-1". The call goes to the adapter's listener.
                    if (lyric.getStartTime() != null) {
                        if (!lyric.getStartTime().equals("-1"))
                            listener.onLyricSelected(Integer.parseInt(lyric.getStartTime()), position);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    AppLog.logInfo("onDoubleTap   " + position);
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    AppLog.logInfo("onDoubleTapEvent   " + position);
                    return false;
                }
            });
        }

        @Override
        public void onExpand() {
            listener.onExpand();
        }

        @Override
        public void onLyricSelected(int time, int position) {

        }

        @Override
        public void onHighlight(int position) {

        }

        /**
         * Logs the lookup to analytics before forwarding it to the adapter's listener.
         */
        @Override
        public void onTranslate(String query) {
            AnalyticsTracker.logShowTranslateDialog(query);
            listener.onTranslate(query);
        }

        private boolean handleTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return false;
        }

    }

    public class PlaceholderViewHolder extends BindableViewHolder implements ButtonClickHandler.Listener {
        private ItemUpgradeLyricBinding binding;

        PlaceholderViewHolder(ItemUpgradeLyricBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // The button handler calls back onExpand, which passes the request to the adapter's
            // listener.
            ButtonClickHandler handler = new ButtonClickHandler(this);
            binding.setViewModel(handler);
            binding.executePendingBindings();
        }

        @Override
        public void onExpand() {
            listener.onExpand();
        }
    }

}
