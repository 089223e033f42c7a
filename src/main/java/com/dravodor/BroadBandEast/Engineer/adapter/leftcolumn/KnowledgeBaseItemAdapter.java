/*
 * Lists the items of one knowledge base entry as rows with an avatar and a text body. Rows are
 * recycled through a ViewHolder stored as the view tag. Each bind sets the content text and asks
 * the shared Universal Image Loader instance to display the avatar URL in the cached image view.
 * That singleton must be initialised with a configuration before the first row is bound, or the
 * display call fails.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseListItemBean;

import java.util.List;

public class KnowledgeBaseItemAdapter extends BaseAdapter {

    Context context;

    List<KnowledgeBaseListItemBean> knowledgeBaseListItemBeanList;

    LayoutInflater inflater;

    public KnowledgeBaseItemAdapter(Context context, List<KnowledgeBaseListItemBean> knowledgeBaseListItemBeanList){

        this.context=context;
        this.knowledgeBaseListItemBeanList=knowledgeBaseListItemBeanList;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return knowledgeBaseListItemBeanList==null?0:knowledgeBaseListItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return knowledgeBaseListItemBeanList.get(position);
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
            // Inflated without a parent, so the root layout_ attributes in the XML are not
            // applied.
            convertView=inflater.inflate(R.layout.knowledgeaseitem_itme,null);
            viewHolder.tv_kbi_description=(TextView)convertView.findViewById(R.id.tv_kbi_description);
            viewHolder.img_kbi_head=(ImageView)convertView.findViewById(R.id.img_kbi_head);
            convertView.setTag(viewHolder);

        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.tv_kbi_description.setText(knowledgeBaseListItemBeanList.get(position).getContent());

        // Universal Image Loader tracks its target view, so a recycled row shows the newly
        // requested avatar rather than one still loading for its old entry.
        ImageLoader.getInstance().displayImage(knowledgeBaseListItemBeanList.get(position).getAvatar()
                ,viewHolder.img_kbi_head);

        return convertView;
    }

    /**
     * Caches both views found at inflation.
     */
    class ViewHolder{

        TextView tv_kbi_description;

        ImageView img_kbi_head;
    }
}
