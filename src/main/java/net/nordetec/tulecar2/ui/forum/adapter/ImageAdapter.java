/*
 * Shows one image per URL in the list, loading each into the item_forun_image row's ImageView
 * through ImageUtil with the STYLE_IMAGE style.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.ImageUtil;

/**
 * 图片 adapter: one image per full URL.
 */
public class ImageAdapter extends BaseAdapter {
    private List<String> list;
    private Activity context;

    public ImageAdapter(List<String> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forun_image, parent, false);
        }
        // The URL is passed as it stands, with no server prefix added, so the list must already
        // hold full addresses.
        ImageUtil.loadImage((ImageView) convertView.findViewById(R.id.forun_image_img), list.get(position), ImageUtil.STYLE_IMAGE);
        return convertView;
    }
}
