package com.global.skillindia_ceitrc.Models;

public class Blog {
    private int id;
    private String title;
    private String shortDescription;
    private int authorId;
    private String tags;
    private String paramlink;
    private String thumbnail;

    public Blog(int id, String title, String shortDescription, int authorId, String tags, String paramlink, String thumbnail) {
        this.id = id;
        this.title = title;
        this.shortDescription = shortDescription;
        this.authorId = authorId;
        this.tags = tags;
        this.paramlink = paramlink;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
