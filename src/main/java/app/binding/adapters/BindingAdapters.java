/*
 * Static helpers that push a value into a view: they replace the contents of RecyclerView
 * adapters, format text, tint seek bars and load images through GlideHolder. Each list setter
 * casts the view's current adapter to one adapter class, so the RecyclerView must already hold
 * that adapter, and a different one throws ClassCastException. A missing adapter makes the call do
 * nothing.
 */
package app.binding.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.list.AudioBookAdapter;
import app.list.AudioBookAdapter2;
import app.list.AudioTrackAdapter;
import app.list.AuthorAdapter;
import app.list.BookAdapter;
import app.list.DictionaryAdapter;
import app.list.ItemAdapter;
import app.list.LyricAdapter;
import app.list.SongAdapter;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.data.model.api.Song;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.DictionaryResults;
import com.bririlix.app.audio_book_librivox.ui.view.CustomTextView;
import com.bririlix.app.audio_book_librivox.utils.CustomSeekBar;

import java.util.List;

public final class BindingAdapters {

    /**
     * Hands the whole list to replaceResults; nothing happens until an adapter is attached.
     */
    public static void setDictionaryResults(RecyclerView recyclerView, List<DictionaryResults> listDictionary) {
        DictionaryAdapter itemAdapter = (DictionaryAdapter) recyclerView.getAdapter();
        if (itemAdapter != null) {
            itemAdapter.replaceResults(listDictionary);
        }
    }

    /**
     * The generic T is not checked against what the raw ItemAdapter holds.
     */
    public static <T> void setItems(RecyclerView recyclerView, List<T> data) {
        ItemAdapter adapter = (ItemAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.replaceItems(data);
        }
    }

    /**
     * Progress takes the given color and the track behind it a fixed grey, matching the SeekBar
     * overload below.
     */
    public static void setSeekBarColor(CustomSeekBar seekBar, final int color) {
        // A CustomSeekBar keeps its own thumb color
        ColorStateList list = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(list);
        ColorStateList listbg;
        listbg = ColorStateList.valueOf(Color.parseColor("#9e9e9e"));
        seekBar.setProgressBackgroundTintList(listbg);
    }

    public static void setLyrics(RecyclerView recyclerView, List<Lyric> lyrics) {
        LyricAdapter itemAdapter = (LyricAdapter) recyclerView.getAdapter();
        if (itemAdapter != null) {
            itemAdapter.replaceLyrics(lyrics);
        }
    }

    /**
     * Overloads are chosen by static type at compile time, so a CustomSeekBar passed as a plain
     * SeekBar lands here; the instanceof test then leaves its thumb untouched, as the other
     * overload does.
     */
    public static void setSeekBarColor(SeekBar seekBar, final int color) {
        if (!(seekBar instanceof CustomSeekBar)) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        ColorStateList list = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(list);
        ColorStateList listbg;
        listbg = ColorStateList.valueOf(Color.parseColor("#9e9e9e"));
        seekBar.setProgressBackgroundTintList(listbg);
    }


    /**
     * Unlike the other list setters, an empty list is ignored and the current books stay on
     * screen; a non-empty list replaces them by clearing, then adding.
     */
    public static void setBooks(RecyclerView recyclerView, List<AudioBook> audioBooks) {
        AudioBookAdapter2 itemAdapter = (AudioBookAdapter2) recyclerView.getAdapter();
        if (itemAdapter != null && audioBooks.size() > 0) {
            itemAdapter.clearItems();
            itemAdapter.addItems(audioBooks);
        }
    }

    /**
     * If either part is null or empty, both are shown as placeholders; whitespace-only parts pass
     * the check and are shown as they are.
     */
    public static void setTitleWithSubtitle(TextView view, String title, String subtitle) {
        if (title == null || title.isEmpty() || subtitle == null || subtitle.isEmpty()) {
            view.setText("???" + " - " + "???");
        } else {
            String text = title + " - " + subtitle;
            view.setText(text);
        }
    }

    /**
     * Null, empty or whitespace-only descriptions get the fixed fallback text; anything else is
     * parsed as HTML, and the spannable buffer keeps its spans in place before refreshText is
     * called.
     */
    public static void setDescriptionHtml(CustomTextView view, String description) {
        CharSequence text = StringUtils.isBlank(description) ? "No description for this author" : Html.fromHtml(description);
        view.setText(text, TextView.BufferType.SPANNABLE);
        view.refreshText();
    }

    /**
     * setPaintFlags replaces the whole flag set, so any other paint flags the view had are cleared
     * and only the underline remains.
     */
    public static void setUnderlinedText(TextView textView, String text) {
        textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(text);
    }

        public static void setAudioTracks(RecyclerView recyclerView, List<AudioTrack> audioTracks) {
         AudioTrackAdapter itemAdapter = (AudioTrackAdapter) recyclerView.getAdapter();
         if (itemAdapter != null) {
             itemAdapter.clearItems();
             itemAdapter.addItems(audioTracks);
         }
     }

    /**
     * The text is a whole number of seconds, and dividing by 60 drops the leftover seconds.
     * Example: "3725" gives 62 minutes, which is 1 hour and 2 minutes, shown as 01h 02m with small
     * unit letters; under an hour, the hour shows as a single 0. A non-numeric string throws
     * NumberFormatException.
     */
    public static void setDurationText(TextView view, String durationText) {
        if (durationText != null) {
            long duration = Long.parseLong(durationText);
            duration = duration / 60;
            int minutes = (int) duration % 60;
            int hours = (int) duration / 60;
            if (hours == 0) {
                view.setText(Html.fromHtml("0<small>h</small> " + TimeUtils.padTwoDigits(minutes) + "<small>m</small>"));
            } else {
                view.setText(Html.fromHtml(TimeUtils.padTwoDigits(hours) + "<small>h</small> " + TimeUtils.padTwoDigits(minutes) + "<small>m</small>"));
            }
        } else {
            view.setText(view.getContext().getString(R.string.unknow));
        }
    }

    /**
     * matches needs the whole string to fit the pattern, so "12 Chapter" is set but "Chapter 12"
     * is not, and a reused view keeps its earlier text.
     */
    public static void setLeadingNumberText(TextView textView, String leadingNumber) {
        if (leadingNumber.matches("\\d+.*")) {
            textView.setText(leadingNumber);
        }
        // else nothing is set
    }

    /**
     * Filtering is passed to BookAdapter.filter with the raw text.
     */
    public static void setAdapterFilter(RecyclerView recyclerView, String text) {
        BookAdapter bookAdapter = (BookAdapter) recyclerView.getAdapter();
        if (bookAdapter != null) {
            bookAdapter.filter(text);
        }
    }

    /**
     * Only a getHasText value of exactly 1 shows the available label; any other value shows the
     * unavailable one, and a null book clears the text.
     */
    public static void setHasTextLabel(TextView textView, AudioBook audioBook) {
        if (audioBook != null) {
            if (audioBook.getHasText() == 1) {
                textView.setText(textView.getContext().getString(R.string.text_available));

            } else {
                textView.setText(textView.getContext().getString(R.string.text_not_available));

            }
        } else {
            textView.setText("");
        }
    }

    /**
     * The label names the opposite action, so while the content is shown it offers hide.
     */
    public static void setShowHideLabel(TextView textView, boolean isShow) {
        if (isShow) {
            textView.setText(R.string.hide_action);
        } else {
            textView.setText(R.string.show_action);
        }
    }

    public static void setRefreshing(SwipeRefreshLayout swipeRefreshLayout, boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Every "#" followed by any six characters, such as a color attribute value, becomes the
     * chosen color. Paragraph tags are then stripped so Html.fromHtml adds no paragraph breaks.
     * The view's base text color comes from the matching color resource.
     */
    public static void setLyricText(TextView textView, String lyricText, boolean highLight) {
        String textColor;
        if (highLight) {
            textColor = "#DDD161";
        } else {
            textColor = "#cfcccc";
        }
        String processedString = lyricText.replaceAll("#.{6}", textColor);
        textView.setTextColor(textView.getContext().getResources().getColor(highLight ? R.color.lyric_high_light_color : R.color.text_color));
        Spanned result = Html.fromHtml(processedString.replaceAll("</p>", "").replaceAll("<p[^>]*>", ""));
        textView.setText(result);
    }

    /**
     * Glide shows the profile drawable both while the image loads and when loading fails.
     */
    public static void loadProfileImage(ImageView imageView, String login_profile) {
        GlideHolder.getRequestManager(imageView.getContext())
                .load(login_profile)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(imageView);
    }

    /**
     * Uses the circular default cover in the same two roles, and circleCrop clips the loaded image
     * to a circle.
     */
    public static void loadCircleBookCover(ImageView imageView, String url) {
        GlideHolder.getRequestManager(imageView.getContext())
                .load(url)
                .error(R.drawable.book_cover_default_circle)
                .placeholder(R.drawable.book_cover_default_circle)
                .circleCrop()
                .into(imageView);
    }

    public static void loadBookCover(ImageView imageView, String url) {
        GlideHolder.getRequestManager(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.book_cover_default)
                .error(R.drawable.book_cover_default)
                .into(imageView);
    }

    /**
     * Clearing before adding makes the new list fully replace the earlier authors; setAudioBooks
     * and setSongs work the same way.
     */
    public static void setAuthors(RecyclerView recyclerView, List<Author> authors) {
        AuthorAdapter itemAdapter = (AuthorAdapter) recyclerView.getAdapter();
        if (itemAdapter != null) {
            itemAdapter.clearItems();
            itemAdapter.addItems(authors);
        }
    }

    public static void setAudioBooks(RecyclerView recyclerView, List<AudioBook> audioBooks) {
        AudioBookAdapter itemAdapter = (AudioBookAdapter) recyclerView.getAdapter();
        if (itemAdapter != null) {
            itemAdapter.clearItems();
            itemAdapter.addItems(audioBooks);
        }
    }


    /**
     * The float size is truncated to whole pixels. getLayoutParams must already return params, and
     * passing them back through setLayoutParams makes the new width take effect.
     */
    public static void setCardWidth(CardView cardView, float size) {
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = (int) size;
        cardView.setLayoutParams(params);
    }

    public static void setSongs(RecyclerView recyclerView, List<Song> songs) {
        SongAdapter songAdapter = (SongAdapter) recyclerView.getAdapter();
        if (songAdapter != null) {
            songAdapter.clearItems();
            songAdapter.addItems(songs);
        }
    }
}
