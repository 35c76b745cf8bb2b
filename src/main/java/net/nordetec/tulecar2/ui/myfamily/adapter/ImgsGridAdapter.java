/*
 * Fills a grid with thumbnails of local photo paths, where the string ADD_PHOTO in the data stands
 * for the add tile instead of a file. The add tile alone gets a click, which opens
 * ImgsSelectActivity with the real paths as its starting list and request code 100; the result
 * goes to the hosting Activity's onActivityResult.
 */
package net.nordetec.tulecar2.ui.myfamily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.myfamily.activity.ImgsSelectActivity;

/**
 * 发表口碑的图片 adapter: local photo paths, with the "icon_add_photo.png" tile last. The tile opens
 * the photo picking for request 100, starting from the photos already chosen.
 */
public class ImgsGridAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Marker compared with each path; the data keeps it as the last element.
     */
    private static final String ADD_PHOTO = "icon_add_photo.png";
    private Activity context;
    /**
     * Held by reference; the caller updates it from the picker's result and notifies the adapter.
     */
    private ArrayList<String> data;

    public ImgsGridAdapter(Activity context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Counts the add tile as a cell, since the marker is stored in the data.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imgs_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgs_grid_img);
        TextView addTv = (TextView) convertView.findViewById(R.id.imgs_grid_add_tv);
        String path = data.get(position);
        if (ADD_PHOTO.equals(path)) {
            imageView.setImageResource(R.drawable.icon_add_photo);
            addTv.setVisibility(View.VISIBLE);
            // The adapter is the listener, and only the add tile leads to photo picking.
            convertView.setOnClickListener(this);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, a sixteenth of the pixels: a 4000×3000 photo
            // becomes 1000×750.
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
            addTv.setVisibility(View.GONE);
            // A recycled view may have been the add tile, so its listener is cleared here.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Copies the data and drops the marker, so the picker receives only real paths; remove
        // deletes only the first occurrence.
        ArrayList<String> selected = new ArrayList<>(data);
        selected.remove(ADD_PHOTO);
        Intent intent = new Intent(context, ImgsSelectActivity.class);
        intent.putStringArrayListExtra(ImgsSelectActivity.DEFAULT_LIST, selected);
        // Started from the Activity, so request 100 comes back to that Activity's
        // onActivityResult.
        context.startActivityForResult(intent, 100);
    }
}
