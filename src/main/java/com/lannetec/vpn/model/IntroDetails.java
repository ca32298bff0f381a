/*
 * Holds one intro page's picture as an int, with its title and description text; each value is
 * read and written through a plain getter and setter that performs no checks.
 */
package com.lannetec.vpn.model;

/**
 * One intro page: its picture and texts.
 */
public class IntroDetails {
    private int image;
    private String title;
    private String description;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
