package com.global.skillindia_ceitrc.Models;

public class Section {
    private String title;

    public String getTitle() {
        return title;
    }
}
