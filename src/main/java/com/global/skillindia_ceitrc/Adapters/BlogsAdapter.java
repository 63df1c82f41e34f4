/*
 * Backs a RecyclerView with the platform's two-line rows, binding text1 and text2 from the blog at
 * each position. The adapter holds the caller's list itself, not a copy, so the count and the
 * bound rows follow whatever that list holds when the RecyclerView next asks.
 */
package com.global.skillindia_ceitrc.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.Models.Blog;

import java.util.ArrayList;

//Lists blogs, each row showing the title and the short description
public class BlogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ArrayList<Blog> mBlogs;

    public BlogsAdapter(Context context, ArrayList<Blog> blogs) {
        mContext = context;
        mBlogs = blogs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists because ViewHolder is abstract; the holder caches no
        // views, so each bind looks up text1 and text2 again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(mBlogs.get(position).getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(mBlogs.get(position).getShortDescription());
    }

    @Override
    public int getItemCount() {
        return mBlogs.size();
    }
}
