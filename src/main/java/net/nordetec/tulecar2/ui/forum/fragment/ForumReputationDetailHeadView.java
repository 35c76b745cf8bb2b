/*
 * Builds the header shown above a single praise review and sends a thumb-up request for it. The
 * constructor inflates the layout and has xUtils fill the annotated view fields and bind the
 * annotated click method, so the object must be constructed before anything else is called. Once
 * the review data arrives, setNetData copies it into those views, and getView hands the inflated
 * root to the caller to attach. A click on good_img posts the praiseId given at construction to
 * the thumb update request.
 */
package net.nordetec.tulecar2.ui.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ImageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.UpdatePraiseThumbParams;
import net.nordetec.tulecar2.bean.net.SelectPraiseByIdParamsDataBean;
import net.nordetec.tulecar2.ui.forum.adapter.ImageAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.view.MyGridView;
import net.nordetec.tulecar2.widget.RoundImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumReputationDetailHeadView {

    /**
     * Root of the inflated layout; every injected field below is found inside it.
     */
    private final View view;
    @ViewInject(R.id.reputaion_head_img)
    private RoundImageView reputaion_head_img;

    @ViewInject(R.id.reputaion_user_name_tv)
    private TextView reputaion_user_name_tv;
    @ViewInject(R.id.reputaion_vip_img)
    private ImageView reputaion_vip_img;
    @ViewInject(R.id.reputaion_car_name_tv)
    private TextView reputaion_car_name_tv;
    @ViewInject(R.id.reputaion_total_k_tv)
    private TextView reputaion_total_k_tv;

    @ViewInject(R.id.reputaion_total_oil_tv)
    private TextView reputaion_total_oil_tv;

    @ViewInject(R.id.reputaion_satisfied_tv)
    private TextView reputaion_satisfied_tv;

    @ViewInject(R.id.reputaion_unsatisfied_tv)
    private TextView reputaion_unsatisfied_tv;

    @ViewInject(R.id.reputaion_choose_tv)
    private TextView reputaion_choose_tv;

    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    @ViewInject(R.id.good_img)
    private ImageView good_img;

    @ViewInject(R.id.help_tv)
    private TextView help_tv;
    /**
     * Identifies the review for the thumb request; it is set only by the constructor.
     */
    private String praiseId;
    private final Activity contaxt;


    public ForumReputationDetailHeadView(Activity contaxt, String praiseId) {
        this.praiseId = praiseId;
        this.contaxt = contaxt;
        // Inflated with a null parent, so no parent layout params are applied until the caller
        // attaches the result of getView.
        view = View.inflate(contaxt, R.layout.layout_forun_detail_reputation_praise_head, null);
        // Fills every @ViewInject field from the inflated view and binds good_img clicks to the
        // @Event method; without this the fields stay null and setNetData would throw a
        // NullPointerException.
        x.view().inject(this, view);
    }

    public void setNetData(SelectPraiseByIdParamsDataBean dataBean) {
        // The icon path from the bean is relative, so it is prefixed with Constant.APP_IP to form
        // the full address that ImageUtil loads, styled as an avatar.
        ImageUtil.loadImage(reputaion_head_img, Constant.APP_IP + dataBean.getUserIcon(), ImageUtil.STYLE_AVATAR);
        reputaion_user_name_tv.setText(dataBean.getUserName());

        reputaion_car_name_tv.setText(dataBean.getCarType());

        reputaion_total_k_tv.setText("当前行驶路程碑: " + dataBean.getTrip());

        reputaion_total_oil_tv.setText("当前平均油耗: " + dataBean.getOilWear());

        reputaion_satisfied_tv.setText(dataBean.getSatisfied());

        reputaion_unsatisfied_tv.setText(dataBean.getNoSatisfied());

        reputaion_choose_tv.setText(dataBean.getChooseReason());
        // Each image path is also relative and gets the same Constant.APP_IP prefix; a null image
        // list leaves this empty, so the grid shows no cells instead of failing.
        List<String> grideAdapterlist = new ArrayList<>();
        if (dataBean.getImages() != null) {
            for (ImageModel m : dataBean.getImages()) {
                grideAdapterlist.add(Constant.APP_IP + m.getImageUrl());

            }
        }
        // A new adapter is built on every call, so calling setNetData again replaces the previous
        // grid contents rather than adding to them.
        ImageAdapter imageAdapter = new ImageAdapter(grideAdapterlist, contaxt);
        mygridview.setAdapter(imageAdapter);
        // Shows the current thumb count after a fixed label.
        help_tv.setText("有帮助 " + dataBean.getThumb());

    }

    public View getView() {
        return view;
    }


    @Event(R.id.good_img)
    private void good_img(View v) {
        // The request body holds one entry, "praiseId", and post() sends it.
        Map<String,String> map=new HashMap<>();
            map.put("praiseId",praiseId);
        new UpdatePraiseThumbParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {


            }
        }).post();

    }
}
