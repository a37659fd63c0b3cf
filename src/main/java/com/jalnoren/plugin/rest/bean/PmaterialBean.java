/*
 * Gson holder for one entry of LocalADBean's pmaterial list, with four string properties and no
 * logic. The keys dirname, p_key and material_type map onto camel-case fields, while material
 * keeps its own name.
 */
package com.jalnoren.plugin.rest.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PmaterialBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String material;
    @SerializedName(value = "dirname")
    private String dirName;
    @SerializedName(value = "p_key")
    private String pKey;
    @SerializedName(value = "material_type")
    private String materialType;

    public String getDirName() {
        return dirName;
    }

    public String getMaterial() {
        return material;
    }

    public String getMaterialType() {
        return materialType;
    }

    /**
     * Getter and setter names follow the field pKey with a lower-case p.
     */
    public String getpKey() {
        return pKey;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

}
