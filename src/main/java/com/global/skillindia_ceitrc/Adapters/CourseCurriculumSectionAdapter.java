/*
 * Backs a RecyclerView with one single-line row per section and sets the section title as that
 * row's text.
 */
package com.global.skillindia_ceitrc.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.Models.Section;

import java.util.ArrayList;

//Lists the sections of a course by title; a null list shows no rows
public class CourseCurriculumSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ArrayList<Section> mSections;

    public CourseCurriculumSectionAdapter(Context context, ArrayList<Section> sections) {
        mContext = context;
        mSections = sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is itself a TextView, which is why binding casts itemView
        // directly rather than looking up text1.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mSections.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Gson leaves sections null for a course whose JSON has no sections key, and this check
        // keeps that case from throwing.
        return mSections == null ? 0 : mSections.size();
    }
}
