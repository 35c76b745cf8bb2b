/*
 * One image address wrapped as an object, Serializable like PraiseModel, whose images list holds
 * it.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 图片
 */
public class ImageModel implements Serializable {
    private String imageUrl;//图片地址

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
