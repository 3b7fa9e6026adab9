/*
 * Shows each string of emojiSmiley as text in a tappable row and reports the tapped position.
 * Binding writes emojiSmiley[position] into tv_Item and attaches a listener to the enclosing
 * layout. A tap anywhere on the row is therefore reported, not only a tap on the text.
 */
package com.cyralix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralix.R;
import com.cyralix.Utils.RecyclerViewItemClickListener;

public class SmilyEmoji_Adapter extends RecyclerView.Adapter<SmilyEmoji_Adapter.ViewHolder> {

    Context context;
    String[] emojiSmiley;
    RecyclerViewItemClickListener recyclerViewItemClickListener;

    public SmilyEmoji_Adapter(Context context,String[] emojiSmiley,RecyclerViewItemClickListener recyclerViewItemClickListener){
        this.context=context;
        this.emojiSmiley=emojiSmiley;
        this.recyclerViewItemClickListener=recyclerViewItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.textemoji_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The string is shown exactly as stored, with no lookup or conversion.
        holder.tv_Item.setText(emojiSmiley[position]);

        holder.rLayout_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the view and the position but not the string, so the
                // receiver has to index the same array.
                recyclerViewItemClickListener.SelectItem(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the array length; an empty array shows nothing.
        return emojiSmiley.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rLayout_Item;
        TextView tv_Item;

        ViewHolder(View view){
            super(view);
            rLayout_Item=view.findViewById(R.id.rLayout_textemojiItem);
            tv_Item=view.findViewById(R.id.tv_textemojiItem);

        }
    }
}
