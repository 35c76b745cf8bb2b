package net.nordetec.tulecar2.utils.dialog;

import android.content.Context;

import java.util.List;

import net.nordetec.tulecar2.bean.Tb.TbProvince;

/**
 * Province names for the CityDialog wheel. The list is held by reference, so the dialog refills it
 * in place and then invalidates the wheel.
 */
public class ProvinceWheelAdapter extends NameWheelAdapter<TbProvince> {

    public ProvinceWheelAdapter(List<TbProvince> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getName(TbProvince item) {
        return item.getProvinceName();
    }
}
