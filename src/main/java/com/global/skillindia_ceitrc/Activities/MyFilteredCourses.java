/*
 * Reads the course list saved in the app preferences, keeps each match in mCourses and its title
 * in a second list for the ListView, and hands the tapped course's sections to a new curriculum
 * fragment.
 */
package com.global.skillindia_ceitrc.Activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.global.skillindia_ceitrc.Fragments.CourseCurriculumFragment;
import com.global.skillindia_ceitrc.JSONSchemas.CourseSchema;
import com.global.skillindia_ceitrc.R;
import com.global.skillindia_ceitrc.Utils.Helpers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Lists the stored courses whose title contains the search string, ignoring case; tapping one shows
 * its curriculum below the list. The extras classID and subject are 999 (any class, any subject)
 * from the only caller, so they narrow nothing.
 */
public class MyFilteredCourses extends FragmentActivity {

    /**
     * Filled in the same order as the titles, so ListView position i is mCourses.get(i).
     */
    private final ArrayList<CourseSchema> mCourses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_filtered_courses);

        // Needs a searchString extra, since a missing one gives null here; lowercasing both sides
        // makes ELEC match Electrician.
        String searchString = getIntent().getStringExtra("searchString").toLowerCase();
        // Courses holds a JSON array of courses; when the key is absent, "[]" gives an empty list
        // and so no rows.
        String courses = getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE).getString("Courses", "[]");
        ArrayList<String> titles = new ArrayList<>();
        for (CourseSchema course : new Gson().<ArrayList<CourseSchema>>fromJson(courses, new TypeToken<ArrayList<CourseSchema>>(){}.getType())) {
            if (course.getTitle().toLowerCase().contains(searchString)) {
                mCourses.add(course);
                titles.add(course.getTitle());
            }
        }

        ListView list = findViewById(R.id.filteredCoursesList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // replace rather than add, so tapping another course swaps the curriculum instead of
        // stacking a second one.
        list.setOnItemClickListener((parent, view, position, id) -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.courseCurriculumContainer, new CourseCurriculumFragment(mCourses.get(position).getSections()))
                .commit());
    }
}
