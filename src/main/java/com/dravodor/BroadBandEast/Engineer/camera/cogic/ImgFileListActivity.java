package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地图片选择：列出存储中的图片文件，勾选后以结果码 6 带回路径列表 "filelistAray"
 */
public class ImgFileListActivity extends BaseNetWorkActivity {

    private ListView lv_img_file;
    private TextView tv_img_file_ok;
    private ArrayList<String> mFiles = new ArrayList<String>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_img_file_list;
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected void findViews() {
        lv_img_file = (ListView) findViewById(R.id.lv_img_file);
        tv_img_file_ok = (TextView) findViewById(R.id.tv_img_file_ok);
        findImgFiles(Environment.getExternalStorageDirectory());
        lv_img_file.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_img_file.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, mFiles));
    }

    @Override
    protected void setListener() {
        tv_img_file_ok.setOnClickListener(this);
    }

    private void findImgFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImgFiles(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mFiles.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_img_file_ok) {
            ArrayList<String> list = new ArrayList<String>();
            SparseBooleanArray checked = lv_img_file.getCheckedItemPositions();
            for (int i = 0; i < mFiles.size(); i++) {
                if (checked.get(i)) {
                    list.add(mFiles.get(i));
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("filelistAray", list);
            setResult(6, intent);
            finish();
        }
    }
}
