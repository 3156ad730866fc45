/*
 * Draws text fully justified by rewriting the text itself. On the first draw after the text
 * changes, words are packed greedily into lines that fit the padded width, and each full line is
 * padded with hair spaces (U+200A) until one more would overflow. The rebuilt string is set as the
 * view's text and remembered in lastText, so the redraw it causes finds matching text and paints
 * normally. lines and currentWords are working buffers filled by justifyText and addWord and
 * emptied in onDraw after each run.
 */
package com.bririlix.app.audio_book_librivox.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class JustifyTextView extends AppCompatTextView {
    private int availableWidth;
    private List<String> lines = new ArrayList<>();
    private List<String> currentWords = new ArrayList<>();
    private List<String> spacedWords = new ArrayList<>();
    private String lastText = "";
    private Random random = new Random();

    public JustifyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Appends to the current line; a word carrying a line break closes the line at once, joined by
     * joinLine so no space follows the break.
     */
    private void addWord(String newWord, boolean newLine) {
        this.currentWords.add(newWord);

        if (newLine) {
            this.lines.add(joinLine(this.currentWords));
            this.currentWords.clear();
        }
    }

    /**
     * Each word is followed by a space, then hair spaces are inserted every second index starting
     * at 2, wrapping back to 2 once the index passes size - 2, which spreads extra width over the
     * gaps from left to right. The trailing space stays last because inserts never go beyond size
     * - 2.
     */
    private String justifyLine(List<String> line) {
        // Add each word in the line followed by a space to an extra list.
        this.spacedWords.clear();
        if (line.size() > 1) {
            for (String word : line) {
                this.spacedWords.add(word);
                this.spacedWords.add(" ");
            }
            // Add hair spaces between words until the line is full, in a deterministic order.
            int i = spacingStep(this.spacedWords.size() - 2);
            while (fitsInLine("\u200a", this.spacedWords, false)) {
                this.spacedWords.add(Math.min(this.spacedWords.size() - 2, i), "\u200a");
                i += 2;
                if (i > this.spacedWords.size() - 2) {
                    i = spacingStep(this.spacedWords.size() - 2);
                }
            }
        } else {
            // A single word cannot be justified; keep it as it is.
            return joinWords(line, true);
        }
        return joinWords(this.spacedWords, false);
    }

    /**
     * With newLine true, each word is measured with a trailing space, matching how joinWords
     * rebuilds a packed line.
     */
    private boolean fitsInLine(String newWord, List<String> words, boolean newLine) {
        return getPaint().measureText(joinWords(words, newLine) + newWord) < this.availableWidth;
    }

    private String justifyText(String str) {
        for (String word : str.split(" ")) {
            // A word containing a line break ends the current line.
            boolean containsWhitespace = word.contains("\n") || word.contains("\r");
            if (fitsInLine(word, this.currentWords, true)) {
                addWord(word, containsWhitespace);
            } else {
                // An overlong word arriving while the line is empty justifies an empty list, which
                // yields an empty string.
                this.lines.add(justifyLine(this.currentWords));
                this.currentWords.clear();
                addWord(word, containsWhitespace);
            }
        }
        if (this.currentWords.size() > 0) {
            // The last line is left ragged, joined with plain single spaces.
            this.lines.add(joinWords(this.currentWords, true));
        }
        return joinWords(this.lines, false);
    }

    private String joinWords(List<String> words, boolean lastNewline) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String word : words) {
            stringBuilder.append(word);
            if (lastNewline) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    private String joinLine(List<String> words) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String word : words) {
            stringBuilder.append(word);
            if (!word.contains("\n") && !word.contains("\r")) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.lastText.trim().replaceAll("\\s+", " ");
        getText().toString().trim().replaceAll("\\s+", " ");
        this.availableWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        String text = getText().toString();

        // Justify only if the text changed, the layout width isn't wrap_content and is known,
        // and the view's text is not empty.
        if (!this.lastText.equals(getText().toString())) {
            if (layoutParams.width != -2 && this.availableWidth > 0 && !text.isEmpty()) {
                this.lastText = justifyText(text);
                if (!this.lastText.isEmpty()) {
                    setText(this.lastText);
                    this.lines.clear();
                    this.currentWords.clear();
                }
            } else {
                super.onDraw(canvas);
            }
            // Skips drawing this pass; after setText, the next draw sees equal text and takes the
            // plain path below.
            return;
        }
        super.onDraw(canvas);
    }

    private int spacingStep(int spaces) {
        return 2;
    }
}
