/*
 * Lists car brands, each row with a logo and name, and shows a letter header on the first row of
 * each initial-letter group. A section is the upper-case first character of a brand's
 * FIRST_LETTER, used as an int; getPositionForSection finds the first row of a section by scanning
 * from the top, and getView compares that row with the current one to decide whether the header
 * shows. The grouping only looks right when the list is already ordered by first letter.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.CarsNameBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

/**
 * 品牌列表：按首字母分组，每组第一行显示字母，行内是车标和品牌名
 */
public class SelectCarSignAdapter extends BaseAdapter {
    private Context context;
    private List<CarsNameBean> list;

    public SelectCarSignAdapter(Context context, List<CarsNameBean> list) {
        this.context = context;
        this.list = list;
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

    /**
     * 首字母为 section 的第一行，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each call costs up to one pass over the list; the first
        // match wins.
        for (int i = 0; i < list.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该行的首字母(字符值)
     */
    public int getSectionForPosition(int position) {
        // FIRST_LETTER must be non-null and non-empty, or this throws; "b" and "B" both give 'B',
        // i.e. 66.
        return list.get(position).getFIRST_LETTER().toUpperCase().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_car_sign, null);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_car_sign_letter);
            holder.ivSign = (ImageView) convertView.findViewById(R.id.iv_car_sign);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_car_sign_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarsNameBean bean = list.get(position);
        // 分组的第一行才显示字母
        if (getPositionForSection(getSectionForPosition(position)) == position) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(bean.getFIRST_LETTER());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.getMAKE_NAME());
        // Cleared before loading so a recycled row never keeps the previous brand's logo, whether
        // or not this brand has an image.
        holder.ivSign.setImageDrawable(null);
        if (!StringUtils.isEmpty(bean.getCAR_IMG())) {
            // CAR_IMG is relative to the server, so Constant.APP_IP is prefixed.
            ImageUtil.loadImage(holder.ivSign, Constant.APP_IP + bean.getCAR_IMG(), ImageUtil.STYLE_IMAGE);
        }
        return convertView;
    }

    /**
     * Cached in the row's tag so recycled rows skip the three findViewById lookups.
     */
    class ViewHolder {
        TextView tvLetter;
        ImageView ivSign;
        TextView tvName;
    }
}
