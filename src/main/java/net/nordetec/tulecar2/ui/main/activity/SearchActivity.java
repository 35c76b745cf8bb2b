/*
 * Shows three search pages (friends, car friends, groups) in a ViewPager, each with a title
 * TextView and an indicator view. Tapping a title and swiping the pager both lead to the same
 * state: mCurrentOption holds the page index, only that page's indicator is visible and only its
 * title is selected. The click handlers update the views and then move the pager, while
 * onPageSelected updates them after a swipe. The two paths repeat the same view changes, so they
 * must be changed together when a tab is added or altered.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.fragment.SearchCarFamilyFragment;
import net.nordetec.tulecar2.ui.main.fragment.SearchFriendsFragment;
import net.nordetec.tulecar2.ui.main.fragment.SearchGroupFragment;
import net.nordetec.tulecar2.ui.base.fragment.FragmentAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.tv_hot)
    private TextView view1;
    @ViewInject(R.id.tv_news)
    private TextView view2;
    @ViewInject(R.id.tv_fav)
    private TextView view3;
    @ViewInject(R.id.search_pager)
    private ViewPager viewPager;


    @ViewInject(R.id.activity_order_flag_all)
    private View flag0;//好友标题指示器

    @ViewInject(R.id.activity_order_flag_uncomplete)
    private View flag1;//车友标题指示器

    @ViewInject(R.id.activity_order_flag_complete)
    private View flag2;//群组标题指示器

    /**
     * Changed by the three tab click handlers and by onPageSelected. Its value is a page index in
     * fgList.
     */
    private int mCurrentOption = 0;//当前页面 0:好友1:车友2:群组

    private SearchFriendsFragment friendsFragment;//好友
    private SearchCarFamilyFragment carFamilyFragment;//车友
    private SearchGroupFragment groupFragment;//群组

    /**
     * List order fixes the page indices (0 friends, 1 car friends, 2 groups), which the switch
     * cases and the click handlers depend on.
     */
    private List<Fragment> fgList;
    private FragmentAdapter myAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("搜索");
        friendsFragment = new SearchFriendsFragment();
        carFamilyFragment = new SearchCarFamilyFragment();
        groupFragment = new SearchGroupFragment();

        fgList = new ArrayList<>();
        fgList.add(friendsFragment);
        fgList.add(carFamilyFragment);
        fgList.add(groupFragment);

        myAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList);
        //将各页面显示到ViewPager中
        viewPager.setAdapter(myAdapter);
        // Only the first title is marked selected here; the indicators start as the layout
        // declares them, and the listener is attached afterwards, so this initial selection does
        // not run onPageSelected.
        viewPager.setCurrentItem(0);
        view1.setSelected(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the index first means a later tap on this page's title is treated as
                // already current and ignored.
                mCurrentOption = position;

                switch (position) {
                    case 0:
                        flag0.setVisibility(View.VISIBLE);
                        flag1.setVisibility(View.INVISIBLE);
                        flag2.setVisibility(View.INVISIBLE);
                        view1.setSelected(true);
                        view2.setSelected(false);
                        view3.setSelected(false);

                        break;
                    case 1:
                        flag0.setVisibility(View.INVISIBLE);
                        flag1.setVisibility(View.VISIBLE);
                        flag2.setVisibility(View.INVISIBLE);

                        view1.setSelected(false);
                        view2.setSelected(true);
                        view3.setSelected(false);

                        break;
                    case 2:
                        flag0.setVisibility(View.INVISIBLE);
                        flag1.setVisibility(View.INVISIBLE);
                        flag2.setVisibility(View.VISIBLE);


                        view1.setSelected(false);
                        view2.setSelected(false);
                        view3.setSelected(true);

                        break;
                    // Any other index changes only mCurrentOption and leaves the indicators and
                    // titles as they were.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 好友点击
     */
    @Event(R.id.tv_hot)
    private void gethot(View view) {
        // Tapping the already-current title does nothing. Otherwise the views are updated and the
        // pager moved, and that page change also reaches onPageSelected, which applies the same
        // state again.
        if (mCurrentOption != 0) {
            mCurrentOption = 0;
            flag0.setVisibility(View.VISIBLE);
            flag1.setVisibility(View.INVISIBLE);
            flag2.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(mCurrentOption);

            view1.setSelected(true);
            view2.setSelected(false);
            view3.setSelected(false);

        }
    }

    /**
     * 车友点击
     */
    @Event(R.id.tv_news)
    private void getnews(View view) {
        // Same pattern as the friends title, for index 1.
        if (mCurrentOption != 1) {
            mCurrentOption = 1;
            flag0.setVisibility(View.INVISIBLE);
            flag1.setVisibility(View.VISIBLE);
            flag2.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(mCurrentOption);

            view1.setSelected(false);
            view2.setSelected(true);
            view3.setSelected(false);
        }
    }


    /**
     * 群组点击
     */
    @Event(R.id.tv_fav)
    private void getfav(View view) {
        // Same pattern as the friends title, for index 2.
        if (mCurrentOption != 2) {
            mCurrentOption = 2;
            flag0.setVisibility(View.INVISIBLE);
            flag1.setVisibility(View.INVISIBLE);
            flag2.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(mCurrentOption);

            view1.setSelected(false);
            view2.setSelected(false);
            view3.setSelected(true);

        }
    }

}
