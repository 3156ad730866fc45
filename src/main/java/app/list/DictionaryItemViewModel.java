/*
 * Formats one dictionary result for display. It builds a headword line with the word in bold and
 * the part of speech in italic, plus bulleted definition and example blocks gathered from all
 * senses. Each block is an empty string when there is nothing to show, and otherwise starts with a
 * heading line.
 */
package app.list;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.databinding.ObservableField;

import com.bririlix.app.audio_book_librivox.data.model.dictionary.DictionaryResults;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Example;
import com.bririlix.app.audio_book_librivox.data.model.dictionary.Senses;

import java.util.List;

public class DictionaryItemViewModel {

    public ObservableField<SpannableString> headword = new ObservableField<>();
    public ObservableField<String> definitions = new ObservableField<>();
    public ObservableField<String> examples = new ObservableField<>();

    DictionaryItemViewModel(DictionaryResults result) {
        this.definitions.set(buildDefinitions(result.getSenses()));
        this.examples.set(buildExamples(result.getSenses()));

        int headwordLength = result.getHeadword().length();
        // For example, headword "run" with part of speech "verb" gives "run - verb". Without a
        // part of speech the text is just the headword.
        String fullText = result.getHeadword() + (result.getPartOfSpeech() != null ? " - " + result.getPartOfSpeech() : "");
        SpannableString str1 = new SpannableString(fullText);
        // Bold covers only the headword characters, from 0 to its length.
        str1.setSpan(new StyleSpan(Typeface.BOLD), 0, headwordLength, 0);
        if (result.getPartOfSpeech() != null) {
            // For "run - verb", headwordLength + 2 is 5, so the italic span covers " verb" from
            // index 5 to 10.
            str1.setSpan(new StyleSpan(Typeface.ITALIC), headwordLength + 2, str1.length(), 0);
        }
        this.headword.set(str1);
    }

    private String buildDefinitions(List<Senses> senses) {
        StringBuilder builder = new StringBuilder();
        if (senses != null) {
            for (Senses s : senses) {
                if (s.getDefinition() != null) {
                    for (String definition : s.getDefinition()) {
                        // Each definition becomes its own bullet line ending in a newline, across
                        // every sense in order.
                        builder.append("\u2022 ").append(definition).append('\n');
                    }
                }
            }
        }
        // The heading is added only when some text was gathered, so null senses or senses without
        // definitions yield an empty string.
        if (!builder.toString().trim().isEmpty()) {
            builder.insert(0, "Definition\n");
        }
        return builder.toString();
    }

    private String buildExamples(List<Senses> senses) {
        StringBuilder builder = new StringBuilder();
        if (senses != null) {

            for (Senses s : senses) {
                if (s.getExamples() != null) {
                    for (Example example : s.getExamples()) {
                        builder.append("\u2022 ").append(example.getText()).append('\n');
                    }
                }
            }
        }
        // Same rule as for definitions: no gathered examples means no heading and an empty result.
        if (!builder.toString().trim().isEmpty()) {
            builder.insert(0, "Example\n");
        }
        return builder.toString();
    }

}
