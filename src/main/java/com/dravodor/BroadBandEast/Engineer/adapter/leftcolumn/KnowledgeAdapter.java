/*
 * Shows knowledge base entries as rows with a banner image and a title, and opens the detail
 * screen for an entry when its row is tapped. getItem returns the typed bean, so the click handler
 * can read its id without a cast. Rows are recycled through a ViewHolder tag. Glide loads the
 * banner asynchronously into the cached image view, and the click listener is replaced on each
 * bind.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.KnowledgeBaseItem;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseBean;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter {

    Context context;
    List<KnowledgeBaseBean> knowledgeBaseBeanList;
    LayoutInflater inflater;

    public KnowledgeAdapter(Context context,List<KnowledgeBaseBean> knowledgeBaseBeanList){

        this.context=context;
        this.knowledgeBaseBeanList=knowledgeBaseBeanList;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return knowledgeBaseBeanList==null?0:knowledgeBaseBeanList.size();
    }

    @Override
    public KnowledgeBaseBean getItem(int position) {
        return knowledgeBaseBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;

        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.knowledgebaseitme,null);
            viewHolder.img_kb_lv_name=(ImageView)convertView.findViewById(R.id.img_kb_lv_name);
            viewHolder.tv_descript=(TextView)convertView.findViewById(R.id.tv_kb_lv_descript);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.tv_descript.setText(knowledgeBaseBeanList.get(position).getTitle());

        // Glide ties the request to the image view, so binding a recycled row cancels the load it
        // started for an earlier entry.
        Glide.with(context).load(knowledgeBaseBeanList.get(position).getBanner()).into(viewHolder.img_kb_lv_name);

        // Setting the listener on each bind points a recycled row at the position it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail screen receives only the entry id, under this key, and must read the
                // same key to find it.
                intent.putExtra("KEY_KNOWLEDGE_ID",getItem(position).getId());
                // Start is a static helper on the detail screen that receives the context and this
                // intent.
                KnowledgeBaseItem.Start(context,intent);
            }
        });

        return convertView;
    }
    class ViewHolder{

        ImageView img_kb_lv_name;

        TextView tv_descript;

    }
}
