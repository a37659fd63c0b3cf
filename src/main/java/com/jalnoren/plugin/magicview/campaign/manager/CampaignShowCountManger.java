/*
 * Tracks how many more times each campaign may be shown. It keeps a JSON list of
 * CampaignShowCountInfoBean records in a file and uses the Once library to remember when each
 * campaign was last shown. syncCampaigns merges the incoming campaign list into the stored
 * records, and consumeShowCount is the gate checked before display: it applies the user-type rule,
 * the once-per-day rule and the remaining count, then writes the decremented count back. Both read
 * and rewrite the whole file through loadInfo and saveInfo, and share one Once tag per campaign,
 * built from the class name, an underscore and the campaign id. Each method first hands its call
 * to PatchProxy; when that result reports isSupported, its result is returned in place of the
 * method body.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.managers.UserTypeManager;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignShowCountInfoBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

public class CampaignShowCountManger {
    /**
     * Handed to the PatchProxy.proxy call at the top of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String classTag = CampaignShowCountManger.class.getName();
    /**
     * Appended directly to the base directory string in getInfoFile.
     */
    private static final String campaignInfoPath = "campaign/info";
    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static CampaignShowCountManger instance = new CampaignShowCountManger();

    private CampaignShowCountManger() {

    }

    public static CampaignShowCountManger getInstance() {
        return instance;
    }

    /**
     * Clearing before marking leaves the Once record with a single fresh entry stamped now, which
     * is what isShownToday measures the one-day window against.
     */
    private void markOnceDone(String campaignId) {
        if(PatchProxy.proxy(new Object[]{campaignId}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            String tag = classTag + "_" + campaignId;
            Once.clearDone(tag);
            Once.markDone(tag);
        }
    }

    /**
     * A debug build with the forceNewDev preference set counts as a developer whatever the
     * account. Otherwise only a dev user type of exactly "1" does, and TextUtils.equals gives
     * false rather than throwing when that value is null.
     */
    private boolean isDevUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else if(App.get().debug && isForceNewDev()) {
            return true;
        } else {
            return TextUtils.equals("1", UserTypeManager.get().getUserType().getDevUserType());
        }
    }

    /**
     * Rebuilds the stored list from the incoming campaigns only, so records for campaigns absent
     * from campaignBeans are dropped when tempBeans is saved. A null list leaves the file
     * untouched.
     */
    public void syncCampaigns(List<CampaignBean> campaignBeans) {
        if(PatchProxy.proxy(new Object[]{campaignBeans}, this, changeQuickRedirect, false, "if(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else if(campaignBeans == null) {
        } else {
            List<CampaignShowCountInfoBean> beans = loadInfo();
            List<CampaignShowCountInfoBean> tempBeans = new ArrayList<>();
            boolean isExist;
            for(CampaignBean campaignBean : campaignBeans) {
                isExist = false;
                for(CampaignShowCountInfoBean bean : beans) {
                    if(campaignBean.getId().equals(bean.id)) {
                        isExist = true;
                        // A changed updateTime resets the count from showNum and clears the daily
                        // Once record. E.g. stored {A, t1, 0} with incoming A at t2 and "3"
                        // becomes {A, t2, 3}. If parsing fails, updateTime is already replaced but
                        // showNum keeps its old value, and the record is still kept.
                        if(!campaignBean.getUpdateTime().equals(bean.updateTime)) {
                            try {
                                bean.updateTime = campaignBean.getUpdateTime();
                                bean.showNum = Integer.parseInt(campaignBean.getShowNum());
                                clearOnceDone(bean.id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tempBeans.add(bean);
                        // Only the first stored record with a matching id is carried over.
                        break;
                    }
                }
                if(!isExist) {
                    CampaignShowCountInfoBean bean = new CampaignShowCountInfoBean();
                    bean.id = campaignBean.getId();
                    bean.updateTime = campaignBean.getUpdateTime();
                    try {
                        // A new campaign whose showNum does not parse as an int is left out of the
                        // saved list entirely.
                        bean.showNum = Integer.parseInt(campaignBean.getShowNum());
                        tempBeans.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Writes nothing if more than 100 records result, because saveInfo skips such lists.
            saveInfo(tempBeans);
        }
    }

    public boolean isForceNewDev() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else {
            return SpUtil.getBoolean("forceNewDev", false);
        }
    }

    /**
     * Returns whether the campaign may be shown now, using up one showing when it has a finite
     * count. Checks run in order: user type, daily limit, stored count. A campaign with no stored
     * record passes, and the list is rewritten unchanged.
     */
    public boolean consumeShowCount(CampaignBean campaignBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{campaignBean}, this, changeQuickRedirect, false, "do(CampaignBean)", new Class[]{CampaignBean.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else if(campaignBean == null) {
            return false;
        } else {
            List<CampaignShowCountInfoBean> beans = loadInfo();
            //用户类型筛选
            if(!isUserTypeMatch(campaignBean)) {
                BBLogUtil.e(classTag, "用户类型不匹配，不展示");
                return false;
            }
            // Only showNumType 1 applies the daily limit. It depends on markOnceDone having
            // stamped the previous showing.
            if(campaignBean.getShowNumType() == 1) {
                //若按天展示，查询今天有没有展示过，展示过就直接过
                if(isShownToday(campaignBean.getId())) {
                    BBLogUtil.e(classTag, "按天展示，今天已经展示过，不展示");
                    return false;
                }
            }
            // A showNum of 0 means exhausted, positive means that many left, and negative means
            // unlimited. E.g. 2 becomes 1, is saved and returns true; -1 returns true without
            // rewriting the file, since nothing changed.
            for(CampaignShowCountInfoBean bean : beans) {
                if(bean.id.equals(campaignBean.getId())) {
                    //若按展示次数展示
                    if(bean.showNum == 0) {
                        //展示次数用完，过
                        BBLogUtil.e(classTag, "展示次数已经用完");
                        return false;
                    } else if(bean.showNum > 0) {
                        //若还有次数，展示次数-1
                        bean.showNum--;
                        markOnceDone(campaignBean.getId());
                    } else {
                        //若次数为小于0，无限展示
                        markOnceDone(campaignBean.getId());
                        return true;
                    }
                    break;
                }
            }
            // Reached after a positive count was decremented or when no record matched; the whole
            // list is written back.
            saveInfo(beans);
        }
        return true;
    }

    /**
     * 获取存储
     */
    private File getInfoFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], File.class);
        if(result.isSupported) {
            return (File) result.result;
        } else {
            // writeSDCard chooses the public path over the app's private files directory, and
            // campaignInfoPath is concatenated to it as is.
            String path = (App.get().writeSDCard ? C.Path.PUBLIC_PATH : App.get().getFilesDir().getPath()) + campaignInfoPath;
            File located = new File(path);
            // Directories and an empty file are created only when the parent is missing. A missing
            // file in an existing directory is left for FileOutputStream to create or for
            // FileInputStream to fail on.
            if(!located.getParentFile().exists()) {
                located.getParentFile().mkdirs();
                try {
                    located.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return located;
        }
    }

    /**
     * 保存
     */
    private void saveInfo(List<CampaignShowCountInfoBean> beans) {
        // A null list, or one with more than 100 records, writes nothing and keeps the previous
        // file content.
        if(PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else if(beans == null) {
        } else if(beans.size() > 100) {
        } else {
            // The whole list is serialized and overwrites the file. getBytes uses the platform
            // default charset, the same one loadInfo decodes with.
            String sbToP = new Gson().toJson(beans);
            File located = getInfoFile();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(located);
                fos.write(sbToP.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 加载
     */
    private List<CampaignShowCountInfoBean> loadInfo() {
        // Returns a non-null list. It is empty when the file is over 1 MB (and deleted), missing,
        // unreadable, empty or not valid JSON, since the initial empty list survives any exception
        // thrown inside the try.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], List.class);
        if(result.isSupported) {
            return (List) result.result;
        } else {
            List<CampaignShowCountInfoBean> loadBeans = new ArrayList<>();
            File file = getInfoFile();
            // 1024 * 1024 = 1,048,576 bytes.
            if(file.length() > 1024 * 1024) {
                file.delete();
                return loadBeans;
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                StringBuffer sbPToS = new StringBuffer();
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = fis.read(buffer)) != -1) {
                    sbPToS.append(new String(buffer, 0, length));
                }
                String fileStr = sbPToS.toString();
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // CampaignShowCountInfoBean objects rather than maps. An empty string yields null,
                // which is replaced below.
                loadBeans = new Gson().fromJson(fileStr, new TypeToken<List<CampaignShowCountInfoBean>>() {
                }.getType());
                if(loadBeans == null) {
                    loadBeans = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return loadBeans;
        }
    }

    /**
     * 清除展示记录
     */
    private void clearOnceDone(String campaignId) {
        if(PatchProxy.proxy(new Object[]{campaignId}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Uses the same tag as markOnceDone and isShownToday, so the next daily check finds no
            // showing.
            Once.clearDone(classTag + "_" + campaignId);
        }
    }

    /**
     * 设置forceNewDev标记
     */
    public void setForceNewDev(boolean value) {
        if(PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Read back by isForceNewDev, and it affects isDevUser only in debug builds.
            SpUtil.putBoolean("forceNewDev", value);
        }
    }

    /**
     * 按天展示，判断今天是否展示
     */
    private boolean isShownToday(String campaignId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{campaignId}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True when the tag was marked done more than zero times within the last day. Because
            // markOnceDone keeps one stamp, this amounts to checking whether that stamp is under a
            // day old.
            return Once.beenDone(TimeUnit.DAYS, 1, classTag + "_" + campaignId, Amount.moreThan(0));
        }
    }

    /**
     * 判断用户类型是否匹配
     */
    private boolean isUserTypeMatch(CampaignBean campaignBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{campaignBean}, this, changeQuickRedirect, false, "if(CampaignBean)", new Class[]{CampaignBean.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else {
            // 0 matches everyone, 1 only developers and 2 only non-developers; any other value is
            // treated like 0.
            switch(campaignBean.getUserType()) {
            //所有用户
            case 0:
                return true;
            //开发者
            case 1:
                return isDevUser();
            //普通用户
            case 2:
                return !isDevUser();
            default:
                return true;
            }
        }
    }
}
