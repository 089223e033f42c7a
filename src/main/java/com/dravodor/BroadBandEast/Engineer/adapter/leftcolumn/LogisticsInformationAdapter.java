/*
 * Draws a shipment tracking timeline in which each row shows a time and a description beside a
 * dot, joined to its neighbours by a top and a bottom connector. The first row hides its top
 * connector and the last row hides its bottom one, so the line starts and ends at the dots. The
 * last row also gets the highlighted dot and black text, while the others use the plain dot and
 * grey text. With one entry both connectors are hidden, and that row is styled as the last.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.LogisticsInformationList;

import java.util.List;

public class LogisticsInformationAdapter extends BaseAdapter {

    Context context;
    List<LogisticsInformationList> mList;
    LayoutInflater inflater;

    public LogisticsInformationAdapter(Context context,List<LogisticsInformationList> mList){
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mList == null ? 0: mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_logistics, null);
            viewHolder.tv_lsl_date=(TextView)convertView.findViewById(R.id.tv_lsl_date);
            // The connectors are plain views whose only role is their visibility.
            viewHolder.v_top=convertView.findViewById(R.id.v_top);
            viewHolder.v_button=convertView.findViewById(R.id.v_button);
            viewHolder.img_transport_circular=(ImageView) convertView.findViewById(R.id.img_transport_circular);
            viewHolder.tv_lsl_describe=(TextView) convertView.findViewById(R.id.tv_lsl_describe);
            convertView.setTag(viewHolder);

        }
        else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.tv_lsl_date.setText(mList.get(position).getTime());
        viewHolder.tv_lsl_describe.setText(mList.get(position).getContent());

        if(position == 0){  //第一条

            // INVISIBLE rather than GONE keeps the connector's space, so the row layout does not
            // shift.
            viewHolder.v_top.setVisibility(View.INVISIBLE);
        }
        else{
            // Both branches set the visibility, because a recycled view may come from the first
            // row.
            viewHolder.v_top.setVisibility(View.VISIBLE);
        }


        // For a list of three, positions 0 and 1 take the grey style and position 2 takes the
        // black last-row style.
        if(position == mList.size() - 1){   //最后一条

            viewHolder.v_button.setVisibility(View.INVISIBLE);
            viewHolder.img_transport_circular.setImageResource(R.mipmap.dots_y);
            viewHolder.tv_lsl_describe.setTextColor(Color.BLACK);
        }
        else{
            viewHolder.v_button.setVisibility(View.VISIBLE);
            viewHolder.img_transport_circular.setImageResource(R.mipmap.dots_n);
            // 0xff999999 is an opaque medium grey; the ff alpha byte is needed because
            // setTextColor takes an ARGB value.
            viewHolder.tv_lsl_describe.setTextColor(0xff999999);
        }

        return convertView;
    }

    /**
     * Holds the views found at inflation.
     */
    class ViewHolder{
        TextView tv_lsl_date;
        View v_top;
        View v_button;
        ImageView img_transport_circular;
        TextView tv_lsl_describe;
        ImageView tv_phonea;
    }
}
