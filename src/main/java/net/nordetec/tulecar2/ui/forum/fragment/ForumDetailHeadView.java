/*
 * Builds the header view for the forum post list from layout_forun_detail_all_head and fills its
 * ListView of ForumDetailTopModel items through ForumDetailHeadViewAdapter. updaDate replaces the
 * header's items and notifies the adapter.
 */
package net.nordetec.tulecar2.ui.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumDetailTopModel;
import net.nordetec.tulecar2.ui.forum.adapter.ForumDetailHeadViewAdapter;

public class ForumDetailHeadView {
    private Activity contaxt;
    private ListView listView;
    private View view;
    /**
     * The adapter holds this same list instance, so its contents must be changed in place rather
     * than the field being replaced.
     */
    private List<ForumDetailTopModel> list=new ArrayList<>();
    private ForumDetailHeadViewAdapter forumDetailHeadViewAdapter;
    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public Activity getContaxt() {
        return contaxt;
    }

    public void setContaxt(Activity contaxt) {
        this.contaxt = contaxt;
    }

    public ForumDetailHeadView(Activity contaxt) {
        this.contaxt = contaxt;
        this.view = View.inflate(contaxt, R.layout.layout_forun_detail_all_head, null);
        this.listView = (ListView) view.findViewById(R.id.forun_content_images_listView);
        // The inner list is made unfocusable and disabled so it neither takes focus nor reacts to
        // input inside the header.
        listView.setFocusable(false);
        listView.setEnabled(false);
        this.forumDetailHeadViewAdapter = new ForumDetailHeadViewAdapter(list,contaxt);
        listView.setAdapter(forumDetailHeadViewAdapter);
    }
    public View getView() {
        return view;
    }

    public void setView(View view) {
        // Replacing the view does not update listView, which still points into the originally
        // inflated layout.
        this.view = view;
    }
    public void updaDate(List<ForumDetailTopModel> forumCardTop) {
        // Clearing before addAll makes the list exactly match the argument; for example, 3 old
        // items and 2 new ones leave 2.
        list.clear();
        list.addAll(forumCardTop);
        notifyDate();
    }

    public void notifyDate() {
        // Without this notification the ListView keeps showing the old rows, even though the list
        // has changed.
        forumDetailHeadViewAdapter.notifyDataSetChanged();
    }
}
