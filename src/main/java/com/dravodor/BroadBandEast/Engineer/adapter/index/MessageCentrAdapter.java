/*
 * Lists message center entries, each with a title and icon that depend on its type, plus the
 * content, a formatted time and a delete button. It holds the MessageCenter screen itself rather
 * than a plain context, because the delete button hands the tapped entry back to that screen's
 * deleteMessageItem. Rows are recycled through a ViewHolder kept as the view tag. getView rebinds
 * the text and the delete listener on every call.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smile.applibrary.utils.DateUtils;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.MessageCenter;
import com.dravodor.BroadBandEast.Engineer.bean.MessageCenterBean;

import java.util.List;

public class MessageCentrAdapter extends BaseAdapter {

    /**
     * Used both to build the inflater and as the target of delete requests from the row buttons.
     */
    MessageCenter context;
    List<MessageCenterBean> myMessageCenterBeanList;
    LayoutInflater inflater;

    public MessageCentrAdapter(MessageCenter context, List<MessageCenterBean> myMessageCenterBeanList){
        this.context=context;
        this.myMessageCenterBeanList=myMessageCenterBeanList;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position in it.
        return myMessageCenterBeanList==null?0:myMessageCenterBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return myMessageCenterBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.messagecenteritem,null);
            viewHolder.tv_mc_lv_name=(TextView)convertView.findViewById(R.id.tv_mc_lv_name);
            viewHolder.tv_mc_lv_describename=(TextView)convertView.findViewById(R.id.tv_mc_lv_describename);
            viewHolder.tv_mc_lv_describe=(TextView)convertView.findViewById(R.id.tv_mc_lv_describe);
            viewHolder.tv_mc_lv_date=(TextView)convertView.findViewById(R.id.tv_mc_lv_date);
            viewHolder.img_mc_lv_delete=(ImageView)convertView.findViewById(R.id.img_mc_lv_delete);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(viewHolder);

        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }


        // Only types 0 and 2 set the icon and title, both with the repair icon. Any other type
        // shows no title, as on a new row; the icon is the layout's repair icon either way.
        switch (myMessageCenterBeanList.get(position).getMessageType()){
            case 0:
                viewHolder.iv_icon.setImageResource(R.mipmap.icon_message_repair);
                viewHolder.tv_mc_lv_name.setText(myMessageCenterBeanList.get(position).getMessageTitle());
                break;
            case 2:
                viewHolder.iv_icon.setImageResource(R.mipmap.icon_message_repair);
                viewHolder.tv_mc_lv_name.setText(myMessageCenterBeanList.get(position).getMessageTitle());
                break;
            default:
                viewHolder.tv_mc_lv_name.setText("");
                break;
        }


        // Content and time are set for every message type, so a recycled row never keeps them from
        // its previous entry.
        viewHolder.tv_mc_lv_describe.setText(myMessageCenterBeanList.get(position).getMessageContent());
        // The stored message time is passed through the library's DateUtils helper to become
        // display text.
        viewHolder.tv_mc_lv_date.setText(DateUtils.parserDateToString(myMessageCenterBeanList.get(position).getMessageTime()));


        // A fresh listener is attached on each bind, replacing the one a recycled row held, so the
        // button acts on the position last bound to it.
        viewHolder.img_mc_lv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is looked up at tap time by the captured position, so it is whatever
                // the list holds at that index at that moment.
                context.deleteMessageItem(myMessageCenterBeanList.get(position));


            }
        });
        return convertView;
    }

    /**
     * Caches the row's views, found once at inflation.
     */
    class ViewHolder{

        TextView tv_mc_lv_name;
        TextView tv_mc_lv_describename;
        TextView tv_mc_lv_describe;
        TextView tv_mc_lv_date;
        ImageView img_mc_lv_delete;
        ImageView iv_icon;
    }
}
