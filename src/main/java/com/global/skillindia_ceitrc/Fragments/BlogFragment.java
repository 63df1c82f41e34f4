/*
 * Shows a paged list of notices to a signed-in user, plus a header search box that opens the
 * filtered courses screen with the typed text. A user counts as signed in when the int
 * "userValidity" in the Helpers.SHARED_PREF file is 1; otherwise those session values are removed
 * and the content container is hidden. Notices come from the "mNotices" JSON cache in the default
 * SharedPreferences, or, when that cache is empty, from a Retrofit call that then fills it. The
 * full list, mNotice, is copied into the adapter's list, myNotice, 50 at a time as the user
 * scrolls to the end. onCreateView must run before onResume, because getNotice reads the
 * preferences field that onCreateView assigns.
 */
package com.global.skillindia_ceitrc.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.style.Circle;
import com.global.skillindia_ceitrc.Activities.MainActivity;
import com.global.skillindia_ceitrc.Activities.MyFilteredCourses;
import com.global.skillindia_ceitrc.Adapters.BlogsAdapter;
import com.global.skillindia_ceitrc.Adapters.NoticeAdapter;
import com.global.skillindia_ceitrc.JSONSchemas.BlogSchema;
import com.global.skillindia_ceitrc.JSONSchemas.CourseSchema;
import com.global.skillindia_ceitrc.JSONSchemas.NoticeResultSchema;
import com.global.skillindia_ceitrc.Models.Blog;
import com.global.skillindia_ceitrc.Models.Notice;
import com.global.skillindia_ceitrc.Network.Api;
import com.global.skillindia_ceitrc.R;
import com.global.skillindia_ceitrc.Utils.Helpers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Notices and blogs share one RecyclerView, so whichever adapter was set last is the one shown;
 * the paging state below belongs to the notice list only.
 */
public class BlogFragment extends Fragment {


    private static final String TAG = "BlogFragment";

    /**
     * Read in init and prefixed to "api/" to form the Retrofit base URL, so the stored value
     * should be a full URL ending in a slash; it is empty when the key is missing.
     */
    private String BaseUrl;

    //RecyclerView
    private RecyclerView recyclerViewForBlogs = null;


    //Search Bar Buttons
    private RelativeLayout BlogFragView;
    Button showSearchBoxButton;
    Button hideSearchBoxButton;
    Button backButton;
    EditText searchStringInputField;
    ImageView applicationLogo;
    ScrollView homePageScrollView;
    Editable searchString;
    TextView top_right_heading;


    /**
     * Built over myNotice in initNoticeListRecyclerView and notified by fetchdata after each page
     * is appended.
     */
    NoticeAdapter adapter;
    List<CourseSchema> MyCourses;
    Hashtable<Integer, Integer> MyClassCourses = new Hashtable<Integer, Integer>();

    //Shared Preferences
    private String applicationLogoUrl;


    //Extras passed to the filtered courses screen
    Bundle extras = new Bundle();

    Button refreshView;

    /**
     * Shown while a request or a delayed page is pending and hidden once notices are bound or a
     * request fails.
     */
    private ProgressBar progressBar;


    //Blogs list
    private ArrayList<Blog> mBlogs = new ArrayList<>();


    //Notice List
private  ArrayList<NoticeResultSchema> mNotice = new ArrayList<>();


    /**
     * Binds the views and reads the session before any request is made; the first notice load
     * happens in onResume, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.blog_fragment, container, false);

        refreshView = view.findViewById(R.id.refreshView);
        init(view);
        initProgressBar(view);


        if (isLoggedIn()) {
            //If a user is logged in, show the notices view
            loggedInView();

        } else {
            //Else clear the stored session and hide the notices view
            loggedOutView();

        }

        // This is the default preferences file, which holds only the notice cache, not the
        // Helpers.SHARED_PREF file that holds the session and base URL.
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!MainActivity.checkconnection())
                {
                    Toast.makeText(MainActivity.context,"Please check your internet connection and try again",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Removing the cached JSON makes getNotice skip its cache branch and go to the
                    // network; the toast appears right away, before the response arrives.
                    preferences.edit().remove("mNotices").apply();
                    getNotice();
                    Toast.makeText(MainActivity.context,"Data Refreshed",Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;


    }


    //Binds the views and loads the stored base URL and logo
    public void init(View view) {

        recyclerViewForBlogs = view.findViewById(R.id.recyclerViewForBlogs);
        BlogFragView = view.findViewById(R.id.BlogFragView);


        showSearchBoxButton = view.findViewById(R.id.showSearchBarButton);
        hideSearchBoxButton = view.findViewById(R.id.hideSearchBarButton);
        showSearchBoxButton.setOnClickListener(this::showSearchBox);
        hideSearchBoxButton.setOnClickListener(this::hideSearchBox);

        backButton = view.findViewById(R.id.backButton);

        applicationLogo = view.findViewById(R.id.applicationLogo);
        searchStringInputField = view.findViewById(R.id.searchStringInputField);
        //The keyboard's search action runs the search
        searchStringInputField.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for any other action leaves the editor to handle it as it normally
            // would.
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;
            searchCourse();
            return true;
        });
        homePageScrollView = view.findViewById(R.id.homePageScrollView);

        //Load the base URL and logo URL from SharedPreferences
        SharedPreferences preferences = getContext().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        // An empty default here carries through to the Retrofit base URL in getNotice and
        // getBlogs.
        BaseUrl = preferences.getString("baseUrl","");

        applicationLogoUrl = preferences.getString("applicationLogoUrl", "");

        //If the applicationLogoUrl is not set to default, then render the logo
        if (!applicationLogoUrl.equals("")) {
            // A Glide failure is only printed, and the ImageView keeps whatever the layout gave
            // it.
            try {
                Glide
                        .with(getContext())
                        .asBitmap()
                        .load(applicationLogoUrl)
                        .into(applicationLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        backButton.setVisibility(View.GONE);
    }


    /**
     * A missing key reads as 0, so only a stored value of exactly 1 counts as signed in.
     */
    private boolean isLoggedIn() {
        SharedPreferences preferences = getContext().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);

        return preferences.getInt("userValidity", 0) == 1;
    }


    private void loggedInView() {
        BlogFragView.setVisibility(View.VISIBLE);


    }

    private void loggedInView2() {

        BlogFragView.setVisibility(View.VISIBLE);


    }

    /**
     * Clearing also removes "baseUrl" and "applicationLogoUrl", so a later init reads both as
     * empty.
     */
    private void loggedOutView() {

        clearAllTheSharedPreferencesValues();

        BlogFragView.setVisibility(View.GONE);


    }

    private void initProgressBar(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        // SpinKit's Circle style replaces the default indeterminate spinner.
        progressBar.setIndeterminateDrawable(new Circle());
    }

    /**
     * Replaces whatever adapter the shared RecyclerView held, including the notice adapter.
     */
    private void initCategoryListRecyclerView() {

        System.out.println("Blogs: Ins recycler");
        BlogsAdapter adapter = new BlogsAdapter(getActivity(), mBlogs);
        recyclerViewForBlogs.setAdapter(adapter);
        recyclerViewForBlogs.setLayoutManager(new LinearLayoutManager(getActivity()));
        System.out.println("adapter called");

    }


    /**
     * The height is 10 dp plus 90 dp per row, converted to pixels; for example, 3 rows give 10 +
     * 270 = 280 dp. Only a minimum is set, so the view can still grow past it.
     */
    private void setHeight(int size) {
        int height = 10 + 90 * (size);
        int pixels = Helpers.convertDpToPixel(height);
        Log.d(TAG, "Lets change the height of recycler view");

        recyclerViewForBlogs.setMinimumHeight(pixels);
        recyclerViewForBlogs.requestLayout();
    }
    /**
     * Starts from a fresh mBlogs on each call and builds a new Retrofit instance every time; the
     * callback runs on the main thread, so it can touch views directly.
     */
    private void getBlogs(){

        progressBar.setVisibility(View.VISIBLE);
        mBlogs = new ArrayList<>();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl + "api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class)  ;

        Call<List<BlogSchema>> call = api.getBlogs();
        call.enqueue(new Callback<List<BlogSchema>>() {
            @Override
            public void onResponse(Call<List<BlogSchema>> call, Response<List<BlogSchema>> response) {

                if (response != null ) {
                    Log.d(TAG , "BlogSchema Fetched Successfully");
                    // Retrofit gives a null body for non-2xx responses, and the null branch below
                    // logs that case without binding anything.
                    List<BlogSchema> blogSchemaList = response.body();
                    if(blogSchemaList!=null)
                    {
                        for (BlogSchema blog:blogSchemaList) {

                            mBlogs.add(new Blog(blog.getId(),blog.getTitle(),blog.getShortDescription(),blog.getAuthorId(),blog.getTags(),blog.getParamlink(),blog.getThumbnail()));
                            System.out.println("blog :"+blog.getTitle()+" "+blog.getId()+blog.getThumbnail());

                        }

                        // Lets initialize the blogs recycler view
                        initCategoryListRecyclerView();

                        // Lets set the height of the blogs recycler view
                        setHeight(mBlogs.size());

                    }
                    else
                    {
                        Log.d(TAG , "BlogSchema null");
                    }
                    Log.d("Done"," blog done");


                }
            }

            @Override
            public void onFailure(Call<List<BlogSchema>> call, Throwable t) {
                Log.d(TAG , "BlogSchema Fetching Failed"+ t.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }

//                 ---------------  Notice -----------------------



    LinearLayoutManager manager;
    /**
     * Filled on each scroll event from the layout manager: the visible child count, the total item
     * count and the first visible position.
     */
    int currentitems,totalitems,scrolledoutitems;
    boolean isscrolling=false;
    /**
     * The half-open window [prev, next) of mNotice indexes to copy on the next page load; the two
     * are always 50 apart.
     */
    int prev=0, next=50;


    /**
     * The list the notice adapter shows; it grows by one window of mNotice per page load.
     */
    ArrayList<NoticeResultSchema> myNotice = new ArrayList<>();
    /**
     * Counts null notice bodies across the fragment's life.
     */
    int count =0;
    /**
     * Restarts the list at the first page: copies mNotice[0, 50) into myNotice, skipping indexes
     * past the end, then advances the window by 50. Each call replaces the scroll listener.
     */
    private void initNoticeListRecyclerView(){
        // Show the first page of up to 50 notices
        myNotice.clear();
        // Resetting the window is needed because getNotice runs again on every resume and refresh;
        // without the reset, a rebuilt list would start from the old window.
        prev = 0;
        next = 50;
        int index = prev;
        while (index < next) {
            if(index < mNotice.size()) {
                myNotice.add(mNotice.get(index));
            }
            index++;

        }
        // After the first page the window is [50, 100). With 120 notices, the next load adds
        // 50–99, the one after adds 100–119 and skips 120–149, and prev then becomes 150, which
        // stops further loads.
        prev+=50;
        next+=50;

        progressBar.setVisibility(View.GONE);
        adapter = new NoticeAdapter(getActivity(), myNotice);
        recyclerViewForBlogs.setAdapter(adapter);
        manager =  new LinearLayoutManager(getContext());
        recyclerViewForBlogs.setLayoutManager(manager);
        recyclerViewForBlogs.clearOnScrollListeners();
        recyclerViewForBlogs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change arms a load; the flag is cleared when a page is
                // requested, so the next load needs a new drag or fling.
                isscrolling=true;

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentitems = manager.getChildCount();
                totalitems = manager.getItemCount();
                scrolledoutitems= manager.findFirstVisibleItemPosition();
                // Once prev reaches mNotice.size(), every notice has been copied, and scrolling
                // requests nothing more.
                if(prev < mNotice.size()){
                // The sum equals the item count only when the last item is on screen; for example,
                // with 50 items, a first visible position of 44 and 6 children, 44 + 6 = 50.
                if(isscrolling && (currentitems + scrolledoutitems == totalitems)){
                    isscrolling = false;
                    progressBar.setVisibility(View.VISIBLE);
                    fetchdata();
                }
                }
            }
        });
    }
    /**
     * The copy runs 5000 ms later on a Handler bound to the calling thread, which is the main
     * thread for scroll callbacks, and the progress bar stays visible until then. It appends the
     * window [prev, next), skipping indexes past the end, then moves the window on by 50.
     */
    private void fetchdata() {
        progressBar.setVisibility(View.VISIBLE);
new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {

        int k = prev;
        while (k < next) {
            if(k < mNotice.size()) {
                myNotice.add(mNotice.get(k));
            }
            k++;
        }
        prev += 50;
        next += 50;
        // The list changed in place, so the adapter must be told for the appended rows to be
        // drawn.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.INVISIBLE);
    }
},5000);

    }

    /**
     * Each removal is committed synchronously, one at a time, and only keys in the
     * Helpers.SHARED_PREF file are touched; the "mNotices" cache lives in the default preferences
     * file and stays.
     */
    private void clearAllTheSharedPreferencesValues() {

        SharedPreferences preferences = getContext().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);

        preferences.edit().remove("userId").commit();
        preferences.edit().remove("userValidity").commit();
        preferences.edit().remove("userFirstName").commit();
        preferences.edit().remove("userLastName").commit();
        preferences.edit().remove("userEmail").commit();
        preferences.edit().remove("userRole").commit();
        preferences.edit().remove("userToken").commit();
        preferences.edit().remove("Courses").commit();
        preferences.edit().remove("DataLoaded").commit();
        preferences.edit().remove("baseUrl").commit();
        preferences.edit().remove("applicationLogoUrl").commit();

    }

    /**
     * ---------Search---------------
     */


    public void searchCourse() {


        // getText returns the live Editable; its text is copied to a String only when the extras
        // are filled.
        searchString = searchStringInputField.getText();

        getCourseBySearchString(searchString);


    }

    /**
     * Swaps the logo for the input field, focuses it, and asks the input method to show the
     * keyboard; SHOW_IMPLICIT lets the system decline that request.
     */
    public void showSearchBox(View v) {

        searchStringInputField.setVisibility(View.VISIBLE);
        searchStringInputField.setFocusableInTouchMode(true);//Click the edittext box, pop up the keyboard in real time
        searchStringInputField.requestFocus();
        applicationLogo.setVisibility(View.GONE);
        showSearchBoxButton.setVisibility(View.GONE);
        hideSearchBoxButton.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchStringInputField, InputMethodManager.SHOW_IMPLICIT);


    }

    /**
     * Reverses showSearchBox and hides the keyboard through the field's window token.
     */
    public void hideSearchBox(View v) {

        searchStringInputField.setVisibility(View.GONE);
        applicationLogo.setVisibility(View.VISIBLE);
        showSearchBoxButton.setVisibility(View.VISIBLE);
        hideSearchBoxButton.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchStringInputField.getWindowToken(), 0);


    }

    //Opens the filtered courses screen for the search string
    private void getCourseBySearchString(Editable searchString) {

        Intent intent = new Intent(getContext(), MyFilteredCourses.class);

        // The extras Bundle is a field, so each search overwrites these same keys before the
        // activity starts.
        extras.putInt("classID", 999);
        extras.putInt("subject", 999);
        extras.putString("searchString", searchString.toString());

        intent.putExtras(extras);
        startActivity(intent);

        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchStringInputField.getWindowToken(), 0);


    }


    SharedPreferences preferences;



    /**
     * Cache first: a non-empty "mNotices" string is parsed back into the list and bound with no
     * request. A missing key reads as "", which sends the call to the network instead.
     */
    private void getNotice()
    {
        if(!preferences.getString("mNotices","").equals(""))
        {
            String noticeString = preferences.getString("mNotices","");
            Type type = new TypeToken<ArrayList<NoticeResultSchema>>(){}.getType();
            // Gson returns a new list, so mNotice is replaced rather than refilled here.
            mNotice = new Gson().fromJson(noticeString,type);
            initNoticeListRecyclerView();
            setHeight(myNotice.size());
        }
        else {
            progressBar.setVisibility(View.VISIBLE);


            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl + "api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            Api api = retrofit.create(Api.class);

            // CourseFragment.classID is read when the call is made, so the notices follow whatever
            // class is selected at that moment.
            Call<Notice> call = api.getNotices(CourseFragment.classID);
            call.enqueue(new Callback<Notice>() {
                @Override
                public void onResponse(Call<Notice> call, Response<Notice> response) {


                    if (response != null) {

                        Notice notice = response.body();
                        if (notice != null) {

                            // Clearing first stops repeated fetches from piling up duplicates;
                            // null entries are skipped, and each remaining notice is copied into a
                            // new NoticeResultSchema.
                            mNotice.clear();
                            for (NoticeResultSchema noticeResultSchema : notice.getResult()) {

                                if (noticeResultSchema != null)
                                    mNotice.add(new NoticeResultSchema(noticeResultSchema.getId(), noticeResultSchema.getTitle(), noticeResultSchema.getContent(), noticeResultSchema.getCreated_at(), noticeResultSchema.getUpdated_at(),noticeResultSchema.getUserid(),noticeResultSchema.getUser()));

                            }
                            Gson gson = new Gson();
                            String json = gson.toJson(mNotice);
                            // The write is asynchronous; from then on, resumes read this cache
                            // instead of calling the server until the refresh button removes the
                            // key.
                            preferences.edit().putString("mNotices", json).apply();

                            // Lets initialize the notices recycler view
                            initNoticeListRecyclerView();
                            setHeight(myNotice.size());

                        } else {
                            // count is never reset, so across the fragment's life at most two
                            // retries follow null bodies, and the toast appears from the third on.
                            count++;
                            if (count < 3)
                                getNotice();

                            if (count >= 3) {
                                //give up after three empty responses
                                progressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(MainActivity.context, "Unable to fetch data", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<Notice> call, Throwable t) {

                    // A failed call is not retried and does not change count; the list keeps
                    // whatever was shown before.
                    Log.d(TAG, "BlogSchema Fetching Failed" + t.getMessage());
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Runs every time the fragment returns to the foreground, so the notice list is rebuilt from
     * the first page on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        progressBar.setVisibility(View.VISIBLE);
        // Signed out, the session is cleared and there is no base URL to request from.
        if (isLoggedIn())
            getNotice();
    }

}
