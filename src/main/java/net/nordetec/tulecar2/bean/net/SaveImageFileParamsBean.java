/*
 * Upload response holding fileUrl, the address of the saved image as returned by the server.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;

/**
 * Desc : 上传图片返回
 */
public class SaveImageFileParamsBean implements Serializable {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
