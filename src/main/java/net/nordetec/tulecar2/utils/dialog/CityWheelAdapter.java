package net.nordetec.tulecar2.utils.dialog;

import android.content.Context;

import java.util.List;

import net.nordetec.tulecar2.bean.Tb.TbCityInfo;

/**
 * City names of the chosen province for the CityDialog wheel. The dialog makes a new one for
 * each province, over the same list.
 */
public class CityWheelAdapter extends NameWheelAdapter<TbCityInfo> {

    public CityWheelAdapter(List<TbCityInfo> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getName(TbCityInfo item) {
        return item.getCityName();
    }
}
