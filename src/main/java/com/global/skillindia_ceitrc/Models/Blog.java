package com.global.skillindia_ceitrc.Models;

//A blog as the blogs list shows it: only its title and short description are read
public class Blog {
    /**
     * Either may be null; TextView.setText then shows an empty text.
     */
    private String title;
    private String shortDescription;

    public Blog(int id, String title, String shortDescription, int authorId, String tags, String paramlink, String thumbnail) {
        this.title = title;
        this.shortDescription = shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
