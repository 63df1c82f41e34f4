package com.global.skillindia_ceitrc.Fragments;

/**
 * Holds the current class, which the course screen sets and BlogFragment reads to request notices.
 */
public class CourseFragment {
    /**
     * Zero until set; it must be set before the notices screen starts.
     */
    public static int classID;
}
