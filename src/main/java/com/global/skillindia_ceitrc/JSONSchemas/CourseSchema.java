/*
 * Gson target for each entry of the stored Courses array; Gson ignores JSON keys other than title
 * and sections.
 */
package com.global.skillindia_ceitrc.JSONSchemas;

import com.global.skillindia_ceitrc.Models.Section;

import java.util.ArrayList;

public class CourseSchema {
    private String title;
    private ArrayList<Section> sections;

    public String getTitle() {
        return title;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }
}
