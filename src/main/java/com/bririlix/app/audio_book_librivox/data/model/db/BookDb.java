/*
 * Storage form of a book. fromBook copies eleven scalar fields out of an AudioBook, and
 * toAudioBook sets those same eleven fields on a new AudioBook. AudioBook's list fields, author id
 * and text source URL are not carried over, so a round trip loses them. The nested BOOK_TYPE
 * annotation supplies three integer codes.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import java.io.Serializable;

public class BookDb implements Serializable {

    /**
     * Declared as an annotation type only to hold constants; its members are implicitly public
     * static final ints with values 1, 2 and 3.
     */
    public @interface BOOK_TYPE {
        int BOOKMARK = 1;
        int READING = 2;
        int COMPLETE = 3;
    }

    /**
     * Holds AudioBook's id under a different name.
     */
    private int bookId;
    private String description;
    private String title;
    /**
     * Holds AudioBook's urlImage.
     */
    private String image;
    private String language;
    private String totalTime;
    private String totalTimeSec;
    private String copyrightYear;
    private String urlLibrivox;
    private String authorName;
    private int hasText;

    /**
     * A null book throws NullPointerException at the first getter. Each field maps to exactly one
     * field with no defaults applied, so nulls from the API stay null here.
     */
    public static BookDb fromBook(AudioBook book) {
        BookDb db = new BookDb();
        db.bookId = book.getId();
        db.description = book.getDescription();
        db.title = book.getTitle();
        db.image = book.getUrlImage();
        db.language = book.getLanguage();
        db.totalTime = book.getTotalTime();
        db.totalTimeSec = book.getTotalTimeSec();
        db.urlLibrivox = book.getUrlLibrivox();
        db.copyrightYear = book.getCopyRightyear();
        db.authorName = book.getAuthorName();
        db.hasText = book.getHasText();
        return db;
    }

    /**
     * The rebuilt AudioBook has null authors, categories, bookAuthors and urlTextSource and an
     * authorId of 0, because those values were never stored.
     */
    public AudioBook toAudioBook() {
        AudioBook book = new AudioBook();
        book.setId(bookId);
        book.setDescription(description);
        book.setTitle(title);
        book.setUrlImage(image);
        book.setLanguage(language);
        book.setCopyRightyear(copyrightYear);
        book.setTotalTime(totalTime);
        book.setTotalTimeSec(totalTimeSec);
        book.setUrlLibrivox(urlLibrivox);
        book.setAuthorName(authorName);
        book.setHasText(hasText);

        return book;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getBookId() {
        return bookId;
    }

    public String getCopyrightYear() {
        return copyrightYear;
    }

    public String getDescription() {
        return description;
    }

    public int getHasText() {
        return hasText;
    }

    public String getImage() {
        return image;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalTimeSec() {
        return totalTimeSec;
    }

    public String getUrlLibrivox() {
        return urlLibrivox;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCopyrightYear(String copyrightYear) {
        this.copyrightYear = copyrightYear;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasText(int hasText) {
        this.hasText = hasText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalTimeSec(String totalTimeSec) {
        this.totalTimeSec = totalTimeSec;
    }

    public void setUrlLibrivox(String urlLibrivox) {
        this.urlLibrivox = urlLibrivox;
    }
}
