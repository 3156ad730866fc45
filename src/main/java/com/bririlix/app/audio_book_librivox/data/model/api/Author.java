/*
 * Holds one author record from the catalogue server's JSON. Gson fills each private field from the
 * key in its SerializedName, so renaming a Java field does not change which key it reads. Being
 * Serializable, an author can go through Java serialization, as in a Bundle or an Intent extra.
 */
package com.bririlix.app.audio_book_librivox.data.model.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {

    /**
     * Stays 0 when a reply leaves out id, because the class has only the default constructor and
     * Gson sets just the keys it finds.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Kept as the server sends it; setting firstName or lastName does not change it.
     */
    @SerializedName("full_name")
    private String fullName;

    /** Year of birth, as text ("1812"). */
    @SerializedName("dob")
    private String yearBorn;

    /** Year of death, as text. */
    @SerializedName("dod")
    private String yearDie;

    @SerializedName("description")
    private String description;

    /**
     * Read from the JSON key image even though the Java name differs, so a rename must keep the
     * annotation.
     */
    @SerializedName("image")
    private String imgProfile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getYearBorn() {
        return yearBorn;
    }

    public void setYearBorn(String yearBorn) {
        this.yearBorn = yearBorn;
    }

    public String getYearDie() {
        return yearDie;
    }

    public void setYearDie(String yearDie) {
        this.yearDie = yearDie;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgProfile() {
        return imgProfile;
    }

    public void setImgProfile(String imgProfile) {
        this.imgProfile = imgProfile;
    }
}
