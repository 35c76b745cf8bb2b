/*
 * Payload wrapper whose data list of ImageModel entries supplies the images for the guide pages.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.ImageModel;

/**
 * Desc : 引导页图片
 */
public class WelcomParamsBean implements Serializable {
    private List<ImageModel> data;

    public List<ImageModel> getData() {
        return data;
    }

    public void setData(List<ImageModel> data) {
        this.data = data;
    }
}
