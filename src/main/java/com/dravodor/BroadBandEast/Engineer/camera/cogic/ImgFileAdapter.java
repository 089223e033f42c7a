package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;

import java.util.List;

/**
 * 照片的gridview适配器：每格一张照片（Bitmap，或本地路径/网址），最后一格是添加按钮。
 */
public class ImgFileAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    private List<T> listfile;

    public ImgFileAdapter(Context context, List<T> listfile) {
        inflater = LayoutInflater.from(context);
        this.listfile = listfile;
    }

    @Override
    public int getCount() {
        // One extra cell for the add button.
        return listfile.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < listfile.size() ? listfile.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_published_grida, null);
        ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
        Object item = getItem(position);
        if (item == null) {
            image.setImageResource(R.mipmap.icon_addpic_unfocused);
        } else if (item instanceof Bitmap) {
            image.setImageBitmap((Bitmap) item);
        } else {
            // A local path needs the file scheme for ImageLoader.
            String path = item.toString();
            ImageLoader.getInstance().displayImage(path.startsWith("/") ? "file://" + path : path, image);
        }
        return view;
    }
}
