/*
 * Gson target for one entry of the blogs answer. Gson fills the fields by matching JSON keys to
 * these field names, so renaming a field stops that key from being read; there are no setters.
 */
package com.global.skillindia_ceitrc.JSONSchemas;

public class BlogSchema {
    private int id;
    private String title;
    private String shortDescription;
    private int authorId;
    private String tags;
    private String paramlink;
    private String thumbnail;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getTags() {
        return tags;
    }

    public String getParamlink() {
        return paramlink;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
