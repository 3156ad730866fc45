/*
 * Storage form of a category. fromBook copies five fields out of a Category, and toCategory writes
 * the same five into a new Category.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import com.bririlix.app.audio_book_librivox.data.model.api.Category;

public class CategoryDb {
    private int id;
    private String privateName;
    private String generalName;
    /**
     * Holds the value that Category exposes through getBooks and setBooks.
     */
    private int numBooks;
    /**
     * Copied unchanged in both directions.
     */
    private int position;

    /**
     * A null category throws NullPointerException at the first getter, and null string fields
     * carry over as null.
     */
    public static CategoryDb fromBook(Category category) {
        CategoryDb db = new CategoryDb();

        db.numBooks = category.getBooks();
        db.generalName = category.getGeneralName();
        db.id = category.getId();
        db.position = category.getPosition();
        db.privateName = category.getPrivateName();
        return db;
    }

    /**
     * For example, a Category with id 5 and books 12 is stored with numBooks 12 and comes back
     * with id 5 and books 12.
     */
    public Category toCategory() {
        Category category = new Category();
        category.setId(id);
        category.setPrivateName(privateName);
        category.setBooks(numBooks);
        category.setGeneralName(generalName);
        category.setPosition(position);
        return category;
    }

    public String getGeneralName() {
        return generalName;
    }

    public int getId() {
        return id;
    }

    public int getNumBooks() {
        return numBooks;
    }

    public int getPosition() {
        return position;
    }

    public String getPrivateName() {
        return privateName;
    }

    public void setGeneralName(String generalName) {
        this.generalName = generalName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumBooks(int numBooks) {
        this.numBooks = numBooks;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrivateName(String privateName) {
        this.privateName = privateName;
    }
}
