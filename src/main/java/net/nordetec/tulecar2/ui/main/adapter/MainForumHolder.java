/*
 * RecyclerView holder for a forum row with a title and a content text view, both filled by the
 * xUtils injector in the constructor.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 汽车论坛holder
 */

public class MainForumHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.forun__title_tv)
    public TextView tileTv;

    @ViewInject(R.id.forun__content_tv)
    public TextView contentTv;

    public MainForumHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
