package com.global.skillindia_ceitrc;

import static com.global.skillindia_ceitrc.AppStart.rows;
import static com.global.skillindia_ceitrc.AppStart.signIn;
import static com.global.skillindia_ceitrc.AppStart.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.Activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {
    private ApiServer server;

    @Before
    public void serve() throws Exception {
        server = new ApiServer(0, new File("stubs/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signedInListsTheClassNotices() throws Exception {
        signIn(server.url(), 1);
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recyclerViewForBlogs);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList(
                "Admissions open | Admissions for the new session are open until 30 June.",
                "Practical exam | The welding practical exam is on 12 July in workshop 3."), rows(list));
    }
}
