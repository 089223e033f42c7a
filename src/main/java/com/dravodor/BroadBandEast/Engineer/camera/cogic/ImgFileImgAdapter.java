/*
 * Backs a grid of picked image paths plus one trailing cell. getCount caps the images at maxSize
 * and adds one cell. getView shows each path through ImageLoader, puts the add icon in the cell
 * just past the list, and hides any cell at or beyond maxSize. isLocal is only stored and
 * returned.
 */
package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;

import java.util.List;

/**
 * 图片的gridview适配器
 */
public class ImgFileImgAdapter extends BaseAdapter {
    private Context context;
    List<String> listfile;
    private LayoutInflater inflater; // 视图容器
    private int selectedPosition = -1;// 选中的位置
    private String isLocal;

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    private int maxSize = 8;

    public ImgFileImgAdapter(Context context, List<String> listfile) {
        this.context = context;
        // 创建视图容器并设置上下文
        inflater = LayoutInflater.from(context);
        this.listfile = listfile;
    }

    /**
     * With maxSize 8, three paths give 3 + 1 = 4 cells, while ten paths are capped at 8 and give 9
     * cells.
     */
    @Override
    public int getCount() {
        // 最多显示maxSize张图片，另加一个添加按钮
        int size = listfile.size() > maxSize ? maxSize : listfile.size();
        Log.e("size", size + "");
        return (size + 1);


    }

    @Override
    public Object getItem(int position) {
        return listfile.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        View view = null;
        ImageView image = null;
         view = inflater.inflate(R.layout.item_published_grida,null);
        // 找到对应的控件
        image = (ImageView) view.findViewById(R.id.item_grida_image);
        // Once the list holds 8 or more paths, the extra cell sits at position 8 and is hidden, so
        // no add icon shows.
        if (position >= maxSize) {
            image.setVisibility(View.GONE);

        } else {
            image.setVisibility(View.VISIBLE);
            // With fewer than maxSize paths, the cell at index listfile.size() shows the add icon,
            // for example position 3 when three paths are held.
            if (position == listfile.size()) {
                // 添加按钮
                image.setImageResource(R.mipmap.icon_addpic_unfocused);
            }else{
                // 获取路径中的图片，显示在容器中
                ImageLoader.getInstance().displayImage(listfile.get(position), image);
            }

        }
        return view;
    }
}
