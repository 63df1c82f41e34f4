/*
 * Holds the caller's notice list itself rather than a copy, so the row count and the bound rows
 * follow whatever that list holds when the RecyclerView next asks.
 */
package com.global.skillindia_ceitrc.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.skillindia_ceitrc.JSONSchemas.NoticeResultSchema;

import java.util.ArrayList;

//Lists notices, each row showing the title and the content
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ArrayList<NoticeResultSchema> mNotices;

    public NoticeAdapter(Context context, ArrayList<NoticeResultSchema> notices) {
        mContext = context;
        mNotices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists because ViewHolder is abstract; the holder keeps no cached
        // views, so each bind looks up text1 and text2 again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(mNotices.get(position).getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(mNotices.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // Unlike the curriculum adapter, this has no null check, so callers must pass a list.
        return mNotices.size();
    }
}
