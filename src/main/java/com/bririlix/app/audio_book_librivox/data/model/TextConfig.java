/*
 * Fixed presets that pair a font size with line and paragraph spacing, ordered from smallest to
 * largest. Each step up raises font size and paragraph spacing by 2 and line spacing by 1; for
 * example, SMALL is 14, 4, 14 and MEDIUM is 16, 5, 16.
 */
package com.bririlix.app.audio_book_librivox.data.model;

public enum TextConfig {
    TINY(12, 3, 12),
    SMALL(14, 4, 14),
    MEDIUM(16, 5, 16),
    LARGE(18, 6, 18),
    HUGE(20, 7, 20)
    ;
    /**
     * The fields are not final, and each enum constant is a single shared instance, so a setter
     * call changes the value for every reader of that constant.
     */
    private int fontSize;
    private int lineSpace;
    private int paragraphSpace;

    TextConfig(int fontSize, int lineSpace, int paragraphSpace) {
        this.fontSize = fontSize;
        this.lineSpace = lineSpace;
        this.paragraphSpace = paragraphSpace;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public int getParagraphSpace() {
        return paragraphSpace;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setParagraphSpace(int paragraphSpace) {
        this.paragraphSpace = paragraphSpace;
    }
}
