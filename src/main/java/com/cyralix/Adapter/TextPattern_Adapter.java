/*
 * Shows pattern images from an int array of drawable resource ids and reports taps through
 * RecyclerViewItemClickListener2.SelectItemPattern, a different callback from the ones the other
 * adapters use. Each bind sets the image for its position and replaces the click listener on the
 * row layout.
 */
package com.cyralix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyralix.R;
import com.cyralix.Utils.RecyclerViewItemClickListener2;

public class TextPattern_Adapter extends RecyclerView.Adapter<TextPattern_Adapter.ViewHolder> {

    Context context;
    RecyclerViewItemClickListener2 recyclerViewItemClickListener2;
    int[] textPatternList;

    public TextPattern_Adapter(Context context, int[] textPatternList, RecyclerViewItemClickListener2 recyclerViewItemClickListener2){
        this.context=context;
        this.textPatternList=textPatternList;
        this.recyclerViewItemClickListener2=recyclerViewItemClickListener2;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view= LayoutInflater.from(context).inflate(R.layout.item_textpattern,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){

        // Each element must be a drawable resource id; setImageResource loads it while binding.
        holder.iv_Image.setImageResource(textPatternList[position]);
        holder.rLayout_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the view and the position captured at bind time; the resource id itself is
                // not passed.
                recyclerViewItemClickListener2.SelectItemPattern(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is the length of textPatternList.
        return textPatternList.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow an item if the array is reordered.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rLayout_Main;
        ImageView iv_Image;

        ViewHolder(View view){
            super(view);

            rLayout_Main=view.findViewById(R.id.rLayout_itemtextpatternMain);
            iv_Image=view.findViewById(R.id.iv_itemtextpatternImage);

        }
    }
}
