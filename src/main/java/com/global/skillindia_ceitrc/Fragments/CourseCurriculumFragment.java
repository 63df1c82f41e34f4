package com.global.skillindia_ceitrc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.Adapters.CourseCurriculumSectionAdapter;
import com.global.skillindia_ceitrc.Models.Section;
import com.global.skillindia_ceitrc.R;
import com.global.skillindia_ceitrc.Utils.Helpers;

import java.util.ArrayList;

/**
 * Shows the sections passed to the constructor as a list. They are kept in the arguments too, so a
 * fragment that the system recreates through the no-argument constructor shows them again.
 */
public class CourseCurriculumFragment extends Fragment {
    RecyclerView mSectionRecyclerView;
    ArrayList<Section> mSections;
    /**
     * The list is held by reference, not copied, until the system recreates the fragment from its
     * arguments.
     */
    public CourseCurriculumFragment(ArrayList<Section> mSections) {
        this.mSections = mSections;
        Bundle args = new Bundle();
        args.putSerializable("sections", mSections);
        setArguments(args);
    }

    public CourseCurriculumFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_curriculum, container, false);
        mSectionRecyclerView = view.findViewById(R.id.courseCurriculumSectionRecyclerView);
        if (getArguments() != null)
            mSections = (ArrayList<Section>) getArguments().getSerializable("sections");

        initSectionRecyclerView();

        return view;
    }

    private void initSectionRecyclerView() {
        CourseCurriculumSectionAdapter sectionAdapter = new CourseCurriculumSectionAdapter(getContext(),mSections);
        mSectionRecyclerView.setAdapter(sectionAdapter);
        mSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is still given the list when it is null; only the height step is skipped.
        if(mSections!=null)
            // Lets call the setHeight method to set the height of the recycler view
            setHeight(mSections.size(), mSectionRecyclerView );
    }

    private void setHeight(int size, RecyclerView recyclerView) {
        // Gives 10 dp plus 40 dp per section, e.g. 5 sections give 210 dp as the minimum height.
        int height = 10 + 40 * (size) ;
        int pixels = Helpers.convertDpToPixel(height);

        recyclerView.setMinimumHeight(pixels);
        recyclerView.requestLayout();
    }
}
