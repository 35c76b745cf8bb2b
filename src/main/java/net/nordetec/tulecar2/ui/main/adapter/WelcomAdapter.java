/*
 * Pages a list of image URLs, each page a new centre-cropped ImageView loaded through ImageUtil.
 * The page's own view is the key the pager keeps, which is what isViewFromObject and destroyItem
 * rely on.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.nordetec.tulecar2.utils.ImageUtil;

/**
 * 引导页/启动页图片，每页一张，list 中是完整的图片地址
 */
public class WelcomAdapter extends PagerAdapter {
    private Context context;
    private List<String> list;

    public WelcomAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the key and the page view are the same
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.loadImage(imageView, list.get(position), ImageUtil.STYLE_IMAGE);
        // The page must be added to the container here; the pager does not add it from the
        // returned object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view added in instantiateItem, since the key is that view.
        container.removeView((View) object);
    }
}
