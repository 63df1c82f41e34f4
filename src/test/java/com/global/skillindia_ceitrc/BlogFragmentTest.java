/*
 * Tests the notices screen of MainActivity under Robolectric, each test against a new ApiServer on
 * a free loopback port that serves a temporary copy of the data folder, so a test can rewrite
 * notices.json. Most tests sign in through AppStart.signIn, launch MainActivity and pump the main
 * looper with waitFor until the answer is handled. Notices are cached under mNotices in the
 * default preferences, apart from the session file.
 */
package com.global.skillindia_ceitrc;

import static com.global.skillindia_ceitrc.AppStart.logoLoaded;
import static com.global.skillindia_ceitrc.AppStart.rows;
import static com.global.skillindia_ceitrc.AppStart.signIn;
import static com.global.skillindia_ceitrc.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.Activities.MainActivity;
import com.global.skillindia_ceitrc.Activities.MyFilteredCourses;
import com.global.skillindia_ceitrc.Utils.Helpers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so notices written by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void serve() throws Exception {
        // Only these two files are served; courses reach the app through signIn, which reads
        // stubs/data directly.
        for (String name : new String[]{"notices.json", "logo.png"}) {
            Files.copy(new File("stubs/data", name).toPath(), new File(data.getRoot(), name).toPath());
        }
        server = new ApiServer(0, data.getRoot());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signedInListsAndCachesTheClassNotices() throws Exception {
        signIn(server.url(), 1);
        RecyclerView list = launch();
        // The rows appear only after the answer is handled on the main looper, which waitFor keeps
        // idling.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList(
                "Admissions open | Admissions for the new session are open until 30 June.",
                "Practical exam | The welding practical exam is on 12 July in workshop 3."), rows(list));
        String cache = notices().getString("mNotices", "");
        assertTrue(cache, cache.contains("\"title\":\"Admissions open\"") && cache.contains("\"title\":\"Practical exam\"") && !cache.contains("Holiday"));
    }

    @Test
    public void cachedNoticesAreListedWithoutARequest() throws Exception {
        signIn(server.url(), 1);
        notices().edit().putString("mNotices", "[{\"id\":9,\"title\":\"Cached\",\"content\":\"From the cache\"}]").commit();
        RecyclerView list = launch();
        // A fixed one-second wait instead of a condition: if the screen requested notices anyway,
        // the served ones would replace the cached row and the check below would fail.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(Collections.singletonList("Cached | From the cache"), rows(list));
    }

    @Test
    public void refreshNeedsAConnectionThenListsTheFreshNotices() throws Exception {
        signIn(server.url(), 1);
        RecyclerView list = launch();
        waitFor(() -> list.getChildCount() > 0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The real network info is kept so it can be restored later; with no active network,
        // MainActivity.checkconnection returns false through its null check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.refreshView).performClick();
        assertEquals("Please check your internet connection and try again", ShadowToast.getTextOfLatestToast());
        // One toast, with the cache still present, shows that the offline refresh neither
        // requested notices nor cleared mNotices.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(notices().contains("mNotices"));

        writeNotices("Fresh", 1);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.refreshView).performClick();
        // The toast is checked right after the click, so it shows before the answer arrives; the
        // rows need the wait.
        assertEquals("Data Refreshed", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(list).equals(Collections.singletonList("Fresh 1 | Notice 1")));
    }

    @Test
    public void scrollingToTheBottomAddsTheNextPageAfterFiveSeconds() throws Exception {
        // Written before launch so the first request already sees 60 notices of class 1.
        writeNotices("Notice", 60);
        signIn(server.url(), 1);
        RecyclerView list = launch();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 50);
        list.smoothScrollToPosition(49);
        // Reaching the last row shows the progress bar, yet the count stays at 50 until the delay
        // passes.
        waitFor(() -> list.findViewHolderForAdapterPosition(49) != null && progressBar().getVisibility() == View.VISIBLE);
        assertEquals(50, list.getAdapter().getItemCount());
        // idleFor moves Robolectric's clock 5 s ahead and runs what was posted for that time,
        // adding the other 10 without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(60, list.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorIsRetriedThenReported() throws Exception {
        // Any notices path under wrong/ fails ApiServer's /api/notices/ pattern and gets its 404.
        signIn(server.url() + "wrong/", 1);
        launch();
        waitFor(() -> "Unable to fetch data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, progressBar().getVisibility());
    }

    @Test
    public void signedOutHidesTheNoticesAndClearsTheSession() throws Exception {
        //A first start, with nothing stored
        launch();
        // With nothing stored yet, the notices view is GONE, but the activity stays open instead
        // of finishing.
        assertEquals(View.GONE, activity.findViewById(R.id.BlogFragView).getVisibility());
        assertFalse(activity.isFinishing());

        signIn(server.url(), 1);
        // A userValidity of 2 counts as signed out: the view is hidden, and baseUrl and Courses
        // are removed from the session.
        session().edit().putInt("userValidity", 2).commit();
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.BlogFragView).getVisibility());
        assertFalse(session().contains("baseUrl") || session().contains("Courses"));
    }

    @Test
    public void logoLoadsFromTheStoredUrlElseThePlaceholderShows() throws Exception {
        signIn(server.url(), 1);
        launch();
        waitFor(() -> logoLoaded(activity));

        session().edit().remove("applicationLogoUrl").commit();
        launch();
        // Without the URL, the GradientDrawable placeholder is in place as soon as launch returns,
        // with no wait.
        assertTrue(((ImageView) activity.findViewById(R.id.applicationLogo)).getDrawable() instanceof GradientDrawable);
    }

    @Test
    public void searchBoxOpensAndCloses() throws Exception {
        signIn(server.url(), 1);
        launch();
        activity.findViewById(R.id.showSearchBarButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchStringInputField).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.applicationLogo).getVisibility());
        activity.findViewById(R.id.hideSearchBarButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.searchStringInputField).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.applicationLogo).getVisibility());
    }

    @Test
    public void searchListsTheMatchingCoursesAndTheCurriculumOfTheTappedOne() throws Exception {
        signIn(server.url(), 1);
        launch();
        activity.findViewById(R.id.showSearchBarButton).performClick();
        EditText field = activity.findViewById(R.id.searchStringInputField);
        // Upper case on purpose: MyFilteredCourses lowercases both the search and each title, so
        // ELEC finds Electrician.
        field.setText("ELEC");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric records the intent instead of starting the activity; the search sends 999
        // for both classID and subject.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFilteredCourses.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(999, 999, "ELEC"), Arrays.asList(intent.getIntExtra("classID", 0),
                intent.getIntExtra("subject", 0), intent.getStringExtra("searchString")));

        ActivityController<MyFilteredCourses> controller = Robolectric.buildActivity(MyFilteredCourses.class, intent).setup();
        MyFilteredCourses courses = controller.get();
        ListView list = courses.findViewById(R.id.filteredCoursesList);
        assertEquals(1, list.getCount());
        assertEquals("Electrician", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        // The click listener only commits the transaction, which runs on the next idle of the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = courses.findViewById(R.id.courseCurriculumSectionRecyclerView);
        waitFor(() -> sections.getChildCount() > 0);
        // rows fits single-line rows too: their TextView is text1 and they have no text2, so each
        // row is just the title.
        assertEquals(Arrays.asList("Basic electricity", "Wiring"), rows(sections));

        //A rotation keeps the curriculum
        RecyclerView recreated = controller.recreate().get().findViewById(R.id.courseCurriculumSectionRecyclerView);
        // recreate destroys and rebuilds the activity with its saved state, and the restored
        // fragment must list the sections again.
        waitFor(() -> recreated.getChildCount() > 0);
        assertEquals(Arrays.asList("Basic electricity", "Wiring"), rows(recreated));
    }

    /**
     * setupActivity runs the activity up to resumed, so the notices fragment's views can be found
     * right away.
     */
    private RecyclerView launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        return activity.findViewById(R.id.recyclerViewForBlogs);
    }

    private View progressBar() {
        return activity.findViewById(R.id.progressBar);
    }

    private SharedPreferences notices() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
    }

    private void writeNotices(String title, int count) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            // Numbers run from 1, all in class 1: writeNotices("Fresh", 1) serves one notice
            // titled "Fresh 1" with content "Notice 1", the row the refresh test waits for;
            // ApiServer strips classId before answering.
            json.append(i > 1 ? "," : "").append("{\"classId\":1,\"id\":").append(i)
                    .append(",\"title\":\"").append(title).append(' ').append(i).append("\",\"content\":\"Notice ").append(i).append("\"}");
        }
        Files.write(new File(data.getRoot(), "notices.json").toPath(), json.append(']').toString().getBytes("UTF-8"));
    }
}
