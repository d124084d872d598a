/*
 * Shows one RecyclerView row per Category, with its caption in the bold shared typeface and a
 * drawable named "img" plus the category id loaded through Picasso. Tapping a row starts
 * ItemActivity with the category's id, caption and background as intent extras. The list is kept
 * by reference, so add and remove change the caller's list and then notify the view of the one
 * changed position.
 */
package com.valrorel.hindiquotessms;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {
    public List<Category> mData;
    /**
     * Used both as the Context for resources and as the caller of overridePendingTransition after
     * a click, so it must be a MainActivity.
     */
    private Context mActivity;
    public DashboardAdapter(Context activity, List<Category> myDataset) {
        mData = myDataset;
        mActivity = activity;
    }

    /**
     * position must lie within 0 to size, as List.add requires; the row is animated in at that
     * index.
     */
    public void add(int position, Category item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The item must be in the list: matching uses equals, which Category does not override, so
     * only the same instance matches, and a miss passes index -1 to remove.
     */
    public void remove(Category item) {
        int position = mData.indexOf(item);
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any failure while binding is printed instead of thrown, which can leave the row only
        // partly bound.
        try {
            if (mData != null) {
                holder.caption.setText(mData.get(position).Caption);
                holder.caption.setTypeface(Utils.typeFaceBold);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the holder's current adapter position at click time rather than
                        // the bound position, so rows shifted by add or remove still open their
                        // own category.
                        Category category = mData.get(holder.getAdapterPosition());
                        Intent intent = new Intent(mActivity, ItemActivity.class);
                        intent.putExtra(ItemActivity.ARG_CATEGORYID, category.CategoryId);
                        intent.putExtra(ItemActivity.ARG_CATEGORYNAME, category.Caption);
                        intent.putExtra(ItemActivity.ARG_CATEGORYCOLOR, category.Background);
                        mActivity.startActivity(intent);
                        ((MainActivity) mActivity).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                });
                // For CategoryId 3 this looks up the drawable img3; a missing drawable gives id 0.
                int imageId = mActivity.getResources().getIdentifier("img" + String.valueOf(mData.get(position).CategoryId), "drawable", mActivity.getPackageName());
                Picasso.with(mActivity).load(imageId)
                        .placeholder(R.drawable.rad_loading)
                        .resizeDimen(R.dimen.img_category_width, R.dimen.img_category_height)
                        .into(holder.icon);
            }
        }
        catch(Exception e)
        {
            System.out.println("Error" + e);
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return (mData != null ? mData.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView caption, id;
        public ImageView icon;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            caption = v.findViewById(R.id.txtCaption);
        }
    }
}
