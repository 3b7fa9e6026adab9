/*
 * Shows images from an int array of drawable resource ids and reports taps through
 * RecyclerViewItemClickListener1. Each bind sets the image from hairStyleList[position] and
 * attaches a click listener to the card. The listener sends the fixed styleType string with the
 * position, so every item of one adapter reports the same styleType.
 */
package com.cyralix.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyralix.R;
import com.cyralix.Utils.RecyclerViewItemClickListener1;

public class HairStyle_Adapter extends RecyclerView.Adapter<HairStyle_Adapter.ViewHolder> {

    Context context;
    int[] hairStyleList;
    String styleType;
    RecyclerViewItemClickListener1 recyclerViewItemClickListener1;

    public HairStyle_Adapter(Context context, int[] hairStyleList,String styleType,RecyclerViewItemClickListener1 recyclerViewItemClickListener1){
        this.context=context;
        this.hairStyleList=hairStyleList;
        this.styleType=styleType;
        this.recyclerViewItemClickListener1=recyclerViewItemClickListener1;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.hairstyle_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each element must be a drawable resource id, and setImageResource loads it synchronously
        // while binding.
        holder.iv_Style.setImageResource(hairStyleList[position]);

        // The listener is set again on each bind, replacing the one left on a recycled holder by
        // its previous row.
        holder.cv_Style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only styleType and the position identify the tap, so the receiver has to index
                // the same array to find the image.
                recyclerViewItemClickListener1.SelectItem1(v,styleType,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the array length, so an empty array shows no items.
        return hairStyleList.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow an item if the array is reordered.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        CardView cv_Style;
        RelativeLayout rLayout_Style;
        ImageView iv_Style;

        ViewHolder(View view){
            super(view);

            cv_Style=view.findViewById(R.id.cv_hairstyleItem);
            rLayout_Style=view.findViewById(R.id.rLayout_hairstyleItem);
            iv_Style=view.findViewById(R.id.iv_hairstyleItem);

        }
    }
}
