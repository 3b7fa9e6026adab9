/*
 * Shows NexApp entries as rows with an image and a name, and passes a tap on the install view to a
 * listener supplied by the caller. RecyclerView calls onCreateViewHolder to inflate item_gift,
 * then calls onBindViewHolder to fill each holder from nexAppList by position. All rows share the
 * list and the listener given to the constructor. The list is kept by reference, so the caller
 * changes rows by changing that list and notifying the adapter.
 */
package com.cyralix.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyralix.R;
import com.cyralix.Utils.NexApp;
import com.cyralix.Utils.RecyclerViewItemClickListener1;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {

    Context context;
    RecyclerViewItemClickListener1 recyclerViewItemClickListener1;
    List<NexApp> nexAppList;

    public GiftAdapter(Context context,List<NexApp> nexAppList,RecyclerViewItemClickListener1 recyclerViewItemClickListener1){
        this.context=context;
        this.nexAppList=nexAppList;
        this.recyclerViewItemClickListener1=recyclerViewItemClickListener1;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view= LayoutInflater.from(context).inflate(R.layout.item_gift,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Glide ties the load to the lifecycle of context and puts the image from getAppimage into
        // iv_Image. The image is fitted within the view's bounds, and DiskCacheStrategy.ALL caches
        // both the source and the transformed result on disk.
        Glide.with(context)
                .load(nexAppList.get(position).getAppimage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false, which leaves Glide's normal handling in
                        // place, so a failed load or a ready image is handled as if no listener
                        // were attached.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.iv_Image);
                // The name is set on every bind, so a recycled holder never keeps the previous
                // row's text.
                holder.tv_Name.setText(nexAppList.get(position).getAppname());

                holder.tv_Install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is read from the list at the moment of the tap, not at bind
                        // time, using the position captured when the row was bound.
                        String url = nexAppList.get(position).getAppurl();

                        // Sends the tapped view, the url and the position to the caller.
                        recyclerViewItemClickListener1.SelectItem1(v,url,position);

                    }
                });
    }

    @Override
    public int getItemCount() {
        // The row count follows nexAppList, so adding items to that list shows more rows only
        // after the adapter is notified.
        return nexAppList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when the row moves.
        return position;
    }

    /**
     * Holds the views found once per inflated item_gift layout, so that binding does not repeat
     * the findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        CardView cv_Main;
        ImageView iv_Image;
        TextView tv_Name,tv_Install;

        ViewHolder(View view){
            super(view);

            cv_Main=view.findViewById(R.id.cv_itemgiftMain);
            iv_Image=view.findViewById(R.id.iv_itemgiftImage);
            tv_Name=view.findViewById(R.id.tv_itemgiftName);
            tv_Install=view.findViewById(R.id.tv_itemgiftInstall);

        }
    }
}
