/*
 * Holds a collected-forum row's title and content views, which xUtils fills from the row view by
 * their @ViewInject ids when the constructor runs the injection.
 */
package net.nordetec.tulecar2.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineCollectForumHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.forun__title_tv)
    public TextView tileTv;

    @ViewInject(R.id.forun__content_tv)
    public  TextView contentTv;

    public MineCollectForumHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
