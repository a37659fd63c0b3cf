/*
 * Carries a list of session activity records plus one promote string.
 */
package com.jalnoren.aiolos.pojo;

import java.util.List;

/** Device init / register upload body. */
public class UploadBean {
    /**
     * The list reference is stored and returned as is, not copied.
     */
    private List<UserActiveBean> list;
    private String promoteHuawei;

    public List<UserActiveBean> getList() {
        return list;
    }

    public void setList(List<UserActiveBean> list) {
        this.list = list;
    }

    public String getPromoteHuawei() {
        return promoteHuawei;
    }

    public void setPromoteHuawei(String promoteHuawei) {
        this.promoteHuawei = promoteHuawei;
    }

}
