/*
 * Shows frame thumbnails loaded by Glide and reports the tapped position through
 * RecyclerViewItemClickListener. The row count comes from frameImage, but each image is loaded
 * from a string built from FramePhoto's static fields. frameImage therefore only sets how many
 * rows exist, and it must stay in step with FramePhoto.Frame.
 */
package com.cyralix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyralix.R;
import com.cyralix.Utils.RecyclerViewItemClickListener;
import com.cyralix.Utils.imagessticker.FramePhoto;

public class SelectFrame_Adapter  extends RecyclerView.Adapter<SelectFrame_Adapter.ViewHolder> {

    Context context;
    RecyclerViewItemClickListener recyclerViewItemClickListener;
    String[] frameImage;

    public SelectFrame_Adapter(Context context,String[] frameImage,RecyclerViewItemClickListener recyclerViewItemClickListener){
        this.context=context;
        this.frameImage=frameImage;
        this.recyclerViewItemClickListener=recyclerViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view= LayoutInflater.from(context).inflate(R.layout.selectframe_item,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){

        // The load model concatenates first_Frame, Frame[position] and second_Frame in that order,
        // so position 0 loads first_Frame + Frame[0] + second_Frame. FramePhoto.Frame needs at
        // least frameImage.length entries, or this index throws.
        Glide.with(context)
                .load(FramePhoto.first_Frame + FramePhoto.Frame[position] + FramePhoto.second_Frame)
                .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.iv_Image);

        // The click is taken on the whole layout rather than only on the image, and the listener
        // is replaced on each bind.
        holder.rLayout_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view and the position are sent, not the built frame string.
                recyclerViewItemClickListener.SelectItem(v,position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from frameImage, not from FramePhoto.Frame.
        return frameImage.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rLayout_Main;
        ImageView iv_Image;

        ViewHolder(View view){
            super(view);

            rLayout_Main=view.findViewById(R.id.rLayout_selectitemMain);
            iv_Image=view.findViewById(R.id.iv_selectframeitemImage);

        }
    }
}
