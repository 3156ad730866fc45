/*
 * Storage form of an author. fromAuthor copies eight fields from an Author into a new instance,
 * and toAuthor sets the same eight fields on a new Author. Author's profile image is kept here
 * under the name image. Values pass through with no checks, so nulls in the source stay null.
 */
package com.bririlix.app.audio_book_librivox.data.model.db;

import com.bririlix.app.audio_book_librivox.data.model.api.Author;

import java.io.Serializable;

public class AuthorDb implements Serializable{
    private  int authorId;
    private String description;
    private  String yearBorn;
    private String yearDie;
    private String firstName;
    private String lastName;
    private String fullName;
    private String image;

    /**
     * Leaves every field null or 0 until fromAuthor or the setters fill them.
     */
    public AuthorDb() {
    }

    /**
     * Reads all eight values from author; a null argument throws NullPointerException at the first
     * getter call.
     */
    public static AuthorDb fromAuthor(Author author) {
        AuthorDb db = new AuthorDb();
        db.authorId = author.getId();
        db.description = author.getDescription();
        db.yearBorn = author.getYearBorn();
        db.image = author.getImgProfile();
        db.yearDie = author.getYearDie();
        db.fullName = author.getFullName();
        db.lastName = author.getLastName();
        db.firstName = author.getFirstName();
        return db;
    }

    /**
     * Writes the same eight fields, so fromAuthor followed by toAuthor gives an Author with the
     * same id, names, years, description and image; any other Author fields stay at their
     * defaults.
     */
    public Author toAuthor() {
        Author author = new Author();
        author.setId(authorId);
        author.setDescription(description);
        author.setYearDie(yearDie);
        author.setYearBorn(yearBorn);
        author.setFirstName(firstName);
        author.setFullName(fullName);
        author.setLastName(lastName);
        author.setImgProfile(image);
        return author;
    }


    public int getAuthorId() {
        return authorId;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }

    public String getLastName() {
        return lastName;
    }

    public String getYearBorn() {
        return yearBorn;
    }

    public String getYearDie() {
        return yearDie;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setYearBorn(String yearBorn) {
        this.yearBorn = yearBorn;
    }

    public void setYearDie(String yearDie) {
        this.yearDie = yearDie;
    }
}
