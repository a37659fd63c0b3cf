/*
 * Gson holder for one entry of LocalADBean's qbank list. It holds four strings read from the keys
 * qname, qname_image, qrimage and qwimage, with getters and setters and no logic.
 */
package com.jalnoren.plugin.rest.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class QBankBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "qname")
    private String qName;
    @SerializedName(value = "qname_image")
    private String qNameImage;
    @SerializedName(value = "qrimage")
    private String qRImage;
    @SerializedName(value = "qwimage")
    private String qWImage;

    /**
     * Accessors keep the fields' lower-case q prefix, so qName has getqName. Gson maps the fields,
     * not these method names.
     */
    public String getqName() {
        return qName;
    }

    public String getqNameImage() {
        return qNameImage;
    }

    public String getqRImage() {
        return qRImage;
    }

    public String getqWImage() {
        return qWImage;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public void setqNameImage(String qNameImage) {
        this.qNameImage = qNameImage;
    }

    public void setqRImage(String qRImage) {
        this.qRImage = qRImage;
    }

    public void setqWImage(String qWImage) {
        this.qWImage = qWImage;
    }

}
