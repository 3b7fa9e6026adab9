/*
 * Shows color swatches, one for each string in paintList, and reports the tapped position. Binding
 * compares the string with a fixed chain of hex codes and, when one matches, paints the swatch
 * background with that code. The click listener then passes the position back through
 * RecyclerViewItemClickListener.
 */
package com.cyralix.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralix.R;
import com.cyralix.Utils.RecyclerViewItemClickListener;

public class SelectPaint_Adapter  extends RecyclerView.Adapter<SelectPaint_Adapter.ViewHolder> {

    Context context;
    RecyclerViewItemClickListener recyclerViewItemClickListener;
    String[] paintList;

    public SelectPaint_Adapter(Context context, String[] paintList, RecyclerViewItemClickListener recyclerViewItemClickListener){
        this.context=context;
        this.paintList=paintList;
        this.recyclerViewItemClickListener=recyclerViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view= LayoutInflater.from(context).inflate(R.layout.selectpaint_item,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){

                // Matching uses String.equals, so it is exact and case-sensitive: "#FF0000"
                // matches a branch, while "#ff0000" matches none. The thirty literals are all
                // different, so the order of the branches never changes which one runs. Each
                // branch parses the same literal it compared against, so for a listed code the
                // background is exactly Color.parseColor of that code. A null element throws
                // NullPointerException here. A string outside the chain falls through without any
                // setBackgroundColor call.
                if(paintList[position].equals("#FFD4B081")){

                    // This literal has eight hex digits, which Color.parseColor reads as alpha
                    // followed by red, green and blue. The six-digit literals in the other
                    // branches are treated as fully opaque.
                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#FFD4B081"));

                }else if(paintList[position].equals("#FFFFFF")){

                    // Every branch has the same shape: the swatch text view's background is set to
                    // the color parsed from the matched literal.
                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }else if(paintList[position].equals("#FF0000")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#FF0000"));

                }else if(paintList[position].equals("#00FFFF")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#00FFFF"));

                }else if(paintList[position].equals("#C0C0C0")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#C0C0C0"));

                }else if(paintList[position].equals("#0000FF")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#0000FF"));

                }else if(paintList[position].equals("#808080")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#808080"));

                }else if(paintList[position].equals("#0000A0")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#0000A0"));

                }else if(paintList[position].equals("#000000")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#000000"));

                }else if(paintList[position].equals("#ADD8E6")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#ADD8E6"));

                }else if(paintList[position].equals("#FFA500")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#FFA500"));

                }else if(paintList[position].equals("#800080")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#800080"));

                }else if(paintList[position].equals("#A52A2A")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#A52A2A"));

                }else if(paintList[position].equals("#FFFF00")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#FFFF00"));

                }else if(paintList[position].equals("#800000")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#800000"));

                }else if(paintList[position].equals("#00FF00")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#00FF00"));

                }else if(paintList[position].equals("#008000")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#008000"));

                }else if(paintList[position].equals("#FF00FF")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#FF00FF"));

                }else if(paintList[position].equals("#808000")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#808000"));

                }else if(paintList[position].equals("#2C3539")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#2C3539"));

                }else if(paintList[position].equals("#2B1B17")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#2B1B17"));

                }else if(paintList[position].equals("#25383C")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#25383C"));

                }else if(paintList[position].equals("#98AFC7")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#98AFC7"));

                }else if(paintList[position].equals("#6960EC")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#6960EC"));

                }else if(paintList[position].equals("#008080")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#008080"));

                }else if(paintList[position].equals("#617C58")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#617C58"));

                }else if(paintList[position].equals("#667C26")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#667C26"));

                }else if(paintList[position].equals("#F3E5AB")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#F3E5AB"));

                }else if(paintList[position].equals("#493D26")){

                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#493D26"));

                }else if(paintList[position].equals("#6F4E37")){

                    // This is the last of the thirty codes. A value added to paintList needs a
                    // matching branch in this chain, or its swatch gets no background from this
                    // method.
                    holder.tv_PaintItem.setBackgroundColor(Color.parseColor("#6F4E37"));

                }

        // The tap is taken on the whole card, not just the swatch text view, and reports the
        // position captured at bind time.
        holder.cv_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent, so the receiver reads the color from the same
                // paintList to act on it.
                recyclerViewItemClickListener.SelectItem(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is paintList.length; every element is bound, whether or not it matches a
        // branch.
        return paintList.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes if paintList is reordered.
        return position;
    }

    /**
     * Holds the card that takes clicks and the text view whose background shows the color.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        CardView cv_Main;
        TextView tv_PaintItem;

        ViewHolder(View view){
            super(view);

            cv_Main=view.findViewById(R.id.cv_selectpaintitemMain);
            tv_PaintItem=view.findViewById(R.id.tv_selectpaintItem);

        }
    }
}
