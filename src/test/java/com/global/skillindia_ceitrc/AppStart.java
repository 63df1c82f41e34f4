package com.global.skillindia_ceitrc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.Activities.MainActivity;
import com.global.skillindia_ceitrc.Fragments.CourseFragment;
import com.global.skillindia_ceitrc.Utils.Helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiServer;

/**
 * The start (mvn -q test -Dtest=AppStart): serves stubs/data with ApiServer, stores the values that
 * sign-in would store, opens class 1 in MainActivity and prints what the notices screen shows.
 * Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the one chosen.
        ApiServer server = new ApiServer(0, new File("stubs/data"));
        try {
            // Must come before setupActivity, since the screen reads these values when it is
            // created.
            signIn(server.url(), 1);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            RecyclerView list = activity.findViewById(R.id.recyclerViewForBlogs);
            // Notices and logo both arrive asynchronously, so the rows are read only once both are
            // in.
            waitFor(() -> list.getAdapter() != null && logoLoaded(activity));
            System.out.println("Notices of class " + CourseFragment.classID + " from " + server.url() + ":");
            for (String row : rows(list)) {
                System.out.println("  " + row);
            }
            System.out.println("Logo loaded: " + logoLoaded(activity));
        } finally {
            server.stop();
        }
    }

    //Stores what sign-in stores, the courses from stubs/data, and sets the current class
    static void signIn(String baseUrl, int classID) throws Exception {
        // commit, not apply, so the values are written before the activity reads them.
        // userValidity 1 marks a signed-in session.
        RuntimeEnvironment.getApplication().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE).edit()
                .putInt("userValidity", 1)
                .putString("baseUrl", baseUrl)
                .putString("applicationLogoUrl", baseUrl + "logo.png")
                .putString("Courses", new String(Files.readAllBytes(new File("stubs/data/courses.json").toPath()), "UTF-8"))
                .commit();
        CourseFragment.classID = classID;
    }

    //Runs the main looper until done holds, for at most 10 s
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit. Robolectric runs posted main-thread work only
        // when the looper is idled, hence idle() each round.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    //The texts of each row on screen, joined by " | "
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Counts only the rows laid out on screen, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.text1);
            // A simple_list_item_1 row is itself text1, which findViewById returns. It has no
            // text2, so only its title is printed.
            TextView content = list.getChildAt(i).findViewById(android.R.id.text2);
            rows.add(title.getText() + (content == null ? "" : " | " + content.getText()));
        }
        return rows;
    }

    static boolean logoLoaded(MainActivity activity) {
        // The downloaded logo is a BitmapDrawable; the placeholder is a GradientDrawable.
        return ((ImageView) activity.findViewById(R.id.applicationLogo)).getDrawable() instanceof BitmapDrawable;
    }
}
