/*
 * Builds the tag header that summarises reputation ratings: a FlowLayout filled with small styled
 * TextViews. addDate decides, for each rated aspect, whether to show its positive or its negative
 * label along with its count, and then hands the text and a style code to addView. addView creates
 * and styles one tag, taking its context from contaxt and its resources and dip conversion from
 * the current root view. Nothing ever clears the FlowLayout, so each call to addDate appends a
 * further full set of tags.
 */
package net.nordetec.tulecar2.ui.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumPointModel;
import net.nordetec.tulecar2.utils.DisplayUtils;
import net.nordetec.tulecar2.view.FlowLayout;

public class ForumReputationHeadView {
    private View view;
    private FlowLayout flowLayout;
    private Activity contaxt;
    private Map<String,String> map=new HashMap<>();

    public ForumReputationHeadView(Activity contaxt) {
        this.contaxt = contaxt;
        view = View.inflate(contaxt, R.layout.layout_forun_detail_reputation_head, null);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);

    }

    public View getView() {
        return view;
    }

    /**
     * Replacing the root changes what getView returns and which view addView reads resources from,
     * but flowLayout still points into the layout inflated by the constructor.
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Adds nine tags in a fixed order: "全部" with style 1, then one tag per aspect. Each flag is
     * tested with "1".equals, so a null or any other value selects the negative label with style
     * 3. For example, space "1" with spaceNum 12 gives "空间足够大(12)" in style 2.
     */
    public void addDate(ForumPointModel forumPointModel) {
        addView("全部",1);

        if ("1".equals(forumPointModel.getSpace())) {
            addView("空间足够大("+forumPointModel.getSpaceNum() + ")",2);
        } else {
            addView(" 空间局促("+forumPointModel.getSpaceNum() + ")",3);
        }
        if ("1".equals(forumPointModel.getPower())) {
            addView("动力十足 ("+forumPointModel.getPowerNum() + ")",2);
        } else {
              addView("比较肉("+forumPointModel.getPowerNum() + ")",3);
        }
        if ("1".equals(forumPointModel.getControl())) {
            addView("操控不错("+forumPointModel.getControlNum() + ")",2);
        } else {
            addView("操控有虚位("+forumPointModel.getControlNum() + ")",3);
        }if ("1".equals(forumPointModel.getOilWearNum())) {
            addView("油耗很低("+forumPointModel.getOilWearNumNum() + ")",2);
        } else {
            addView("比较费油("+forumPointModel.getOilWearNumNum() + ")",3);
        }if ("1".equals(forumPointModel.getComfortability())) {
            addView("舒适性很好("+forumPointModel.getComfortabilityNum() + ")",2);
        } else {
            addView("舒适性很差("+forumPointModel.getComfortabilityNum() + ")",3);
        }if ("1".equals(forumPointModel.getAppearance())) {
            addView("外观漂亮("+forumPointModel.getAppearanceNum() + ")",2);
        } else {
            addView("外观一般("+forumPointModel.getAppearanceNum() + ")",3);
        }if ("1".equals(forumPointModel.getInterior())) {
            addView("内饰做工很精细("+forumPointModel.getInteriorNum() + ")",2);
        } else {
            addView("内饰用料一般做工差("+forumPointModel.getInteriorNum() + ")",3);
        }if ("1".equals(forumPointModel.getCostPerformance())) {
            addView("性价比高 ("+forumPointModel.getCostPerformanceNum() + ")",2);
        } else {
            addView("性价比低("+forumPointModel.getCostPerformanceNum() + ")",3);
        }

    }

    /**
     * Style codes: 1 gives a filled blue background with white text, 2 a hollow blue border with
     * blue text, and 3 a hollow gray border with gray text. Any other code keeps the red
     * background set below and the default text color.
     */
    private void addView(String text, int type) {
        TextView tv = new TextView(contaxt);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // The margins are 10 raw pixels and are not converted, whereas the padding is 8dp
        // converted through DisplayUtils.dip2px, so the gap between tags changes with screen
        // density.
        lp.setMargins(10, 10, 10, 10);
        tv.setLayoutParams(lp);
        tv.setTextSize(12);
        // This red background acts only as a default, since every known style code replaces it in
        // the switch.
        tv.setBackgroundResource(R.drawable.btn_red_normal_shape);
        tv.setPadding(DisplayUtils.dip2px(view.getContext(), 8), DisplayUtils.dip2px(view.getContext(), 8), DisplayUtils.dip2px(view.getContext(), 8), DisplayUtils.dip2px(view.getContext(), 8));
        tv.setText(text);
        switch (type) {
            case 1:
                tv.setBackgroundResource(R.drawable.btn_blue_normal_shape);
                tv.setTextColor(view.getResources().getColor(R.color.white));
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.btn_blue_normal_hollow_shape);
                tv.setTextColor(view.getResources().getColor(R.color.tule_common_blue));
                break;
            case 3:
                tv.setBackgroundResource(R.drawable.btn_gray_normal_hollow_shape);
                tv.setTextColor(view.getResources().getColor(R.color.tule_common_text_gray));
                break;
        }
        // Tags are appended at the end, so the order on screen follows the order of the calls.
        flowLayout.addView(tv);
    }

}
