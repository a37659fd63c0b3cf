/*
 * Checks and updates the user's hammer state for a campaign through the server, and drives the
 * local timer, animation and reset in the DinosaurCampaignManager singleton. requestUserInfo posts
 * a body, drops the response at the first failed check (null, a status other than 1, no data, not
 * joined, ended), and passes the user's counts to processUserHammer, which weighs them against the
 * three caps. saveHammer posts one duration hammer and, on success, calls requestUserInfo again so
 * the new counts are checked at once. Every request subscribes on the RxJava io scheduler with no
 * observeOn, so the callbacks are not moved to the main thread.
 */
package com.jalnoren.plugin.magicview.campaign.helper;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApiManage;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignSaveResult;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignUserInfo;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignUserNewInfoBean;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Holds only static request methods and the three caps, which processUserHammer compares with the
 * counts the server returns.
 */
public class DinosaurCampaignRequestHelper {

    //当日锤子数上限
    private static final int maxDayHammerCount = 3;
    //锤子总数上限
    private static final int maxHammerCount = 30;
    //时长锤子数上限
    private static final int maxLengthHammerCount = 2;


    /**
     * Returns as soon as the request is subscribed, and the result is handled in the observer.
     * When isFromH5 is false the body comes from an empty map; saveHammer calls this with false.
     */
    public static void requestUserInfo(boolean isFromH5) {
        //接口申请参数
        Map<String, String> requestData = new HashMap<>();
        //来源为H5 则接口参数增加source取值H5
        if (isFromH5) requestData.put("source", "H5");
        //接口申请body
        RequestBody requestBody = NetUtil.createRequestBody(requestData);
        //申请接口
        CampaignApiManage.getApiService()
                .requestUserNewInfo(CampaignApiManage.getUserNewInfoUrl(), requestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<DinosaurCampaignUserNewInfoBean>() {
                    @Override
                    public void onSuccess(DinosaurCampaignUserNewInfoBean baseRespBean) {

                        super.onSuccess(baseRespBean);

                        BBLogUtil.e("恐龙2期", "用户数据 onSuccess");
                        if (null == baseRespBean) {
                            BBLogUtil.e("恐龙2期", "baseRespBean == null");
                            return;
                        }
                        BBLogUtil.e("恐龙2期", "用户数据:data =" + new Gson().toJson(baseRespBean));

                        // Only a status of exactly 1 goes on. Any other status ends here without
                        // calling clearData, unlike the not-joined and ended branches below.
                        if (baseRespBean.getStatus() != 1) {
                            BBLogUtil.e("恐龙2期", "getStatus() != 1");
                            return;
                        }

                        if (null == baseRespBean.getData()) {
                            BBLogUtil.e("恐龙2期", "getData()==null");
                            return;
                        }

                        //用户是否参与活动
                        if (!baseRespBean.getData().isOpen()) {
                            // The not-joined and ended branches both call clearData and stop, so
                            // processUserHammer runs only for a user in a campaign that is open
                            // and not over.
                            BBLogUtil.e("恐龙2期", "用户未参与活动");
                            //玩家未参与活动 清空数据
                            DinosaurCampaignManager.getInstance().clearData();
                            return;
                        }

                        //活动是否已结束
                        if (baseRespBean.getData().isEnd()) {
                            BBLogUtil.e("恐龙2期", "活动已经结束");
                            //活动结束 清空数据
                            DinosaurCampaignManager.getInstance().clearData();
                            return;
                        }

                        BBLogUtil.e("恐龙2期", "用户已参与活动");

                        // getUserInfo may give null; processUserHammer returns early on it.
                        DinosaurCampaignUserInfo.UserInfoBean userInfoBean = baseRespBean.getData().getUserInfo();

                        processUserHammer(userInfoBean);

                    }

                    @Override
                    public void onFail(Response<DinosaurCampaignUserNewInfoBean> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        // A failed request only logs, so the manager's local state stays as it
                        // was.
                        BBLogUtil.e("恐龙2期", "用户数据请求失败:" + throwable.toString());
                    }
                });
    }


    /**
     * The order of checks matters. The total cap returns before any animation, the animation is
     * shown whether or not timing starts, and then exactly one of startTiming or clearData runs.
     * For example, hammer 12, dayHammer 2 and lengthHammer 1 give 2 < 3 and 1 < 2, so timing
     * starts. dayHammer 3 or lengthHammer 2 calls clearData instead. hammer 30 calls clearData and
     * returns with no animation.
     */
    private static void processUserHammer(DinosaurCampaignUserInfo.UserInfoBean userInfoBean) {

        // A null bean leaves the manager untouched.
        if (null == userInfoBean) return;

        //用户获得的锤子不少于30个
        if (userInfoBean.getHammer() >= maxHammerCount) {
            BBLogUtil.e("恐龙2期", "锤子超过" + maxHammerCount + "个");
            DinosaurCampaignManager.getInstance().clearData();
            return;
        }

        //有活跃锤子时
        if (userInfoBean.isGetHammer()) {
            BBLogUtil.e("恐龙2期", "有活跃锤子");
            DinosaurCampaignManager.getInstance().showHammerAnimation();
        }

        //当日锤子少于3个 且 时长锤子少于2个时 本地开始计时
        if (userInfoBean.getDayHammer() < maxDayHammerCount && userInfoBean.getLengthHammer() < maxLengthHammerCount) {
            BBLogUtil.e("恐龙2期", "还能获取时长锤子");
            //开启计时
            DinosaurCampaignManager.getInstance().startTiming();
        } else {
            BBLogUtil.e("恐龙2期", "锤子数量获取已达上限");
            DinosaurCampaignManager.getInstance().clearData();
        }

    }


    //保存时长锤子
    public static void saveHammer() {
        // 申请时长锤子
        Map<String, Integer> requestData = new HashMap<>();
        // Each call asks the server to add a single duration hammer.
        requestData.put("lengthHammer", 1);
        RequestBody requestBody = NetUtil.createRequestBody(requestData);
        CampaignApiManage.getApiService().saveLengthHammer(CampaignApiManage.getSaveLengthHammerUrl(), requestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<DinosaurCampaignSaveResult>() {
                    @Override
                    public void onSuccess(DinosaurCampaignSaveResult baseRespBean) {

                        super.onSuccess(baseRespBean);

                        BBLogUtil.e("恐龙2期", "保存锤子 onSuccess");
                        if (null == baseRespBean) {
                            BBLogUtil.e("恐龙2期", "baseRespBean == null");
                            return;
                        }
                        BBLogUtil.e("恐龙2期", "保存锤子请求成功:data =" + new Gson().toJson(baseRespBean));
                        // A status other than 1 clears local data. A network failure, by contrast,
                        // only logs in onFail.
                        if (baseRespBean.getStatus() != 1) {
                            BBLogUtil.e("恐龙2期", "保存锤子失败:info =" + baseRespBean.getInfo());
                            DinosaurCampaignManager.getInstance().clearData();
                        } else {
                            // On success the refetch below runs processUserHammer again on the new
                            // counts. For example, if lengthHammer is now 2, that pass calls
                            // clearData rather than starting another timer.
                            BBLogUtil.e("恐龙2期", "保存锤子成功");
                            DinosaurCampaignManager.getInstance().showHammerAnimation();
                            //保存锤子请求回来后 立刻需要再去获取最新的用户数据进行处理
                            requestUserInfo(false);
                        }
                    }

                    @Override
                    public void onFail(Response<DinosaurCampaignSaveResult> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        BBLogUtil.e("恐龙2期", "保存锤子请求失败:" + throwable.toString());
                    }


                });

    }





    //用于上线测试删除用户登录信息的
    public static void clearUserData() {
        // Sends no body, and only the outcome is logged.
        CampaignApiManage.getApiService()
                .deleteUserInfo(getDelUserInfoUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    @Override
                    public void onSuccess(BaseRespBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.e("恐龙2期", "清除数据请求成功");
                    }

                    @Override
                    public void onFail(Response<BaseRespBean> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        BBLogUtil.e("恐龙2期", "清除数据请求失败:" + throwable.toString());
                    }
                });
    }

    public static void clearDayData() {
        // Follows the same pattern as clearUserData against the day endpoint. Both methods log the
        // same messages, so the log does not show which one ran.
        CampaignApiManage.getApiService()
                .deleteDayUserInfo(getDelDayUserInfoUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    @Override
                    public void onSuccess(BaseRespBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.e("恐龙2期", "清除数据请求成功");
                    }

                    @Override
                    public void onFail(Response<BaseRespBean> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        BBLogUtil.e("恐龙2期", "清除数据请求失败:" + throwable.toString());
                    }
                });
    }

    /**
     * The fixed path is joined directly onto the base URL.
     */
    private static String getDelUserInfoUrl() {
        return CampaignApiManage.getBaseUrl() + "/holiday/testDelUserInfo";
    }

    private static String getDelDayUserInfoUrl() {
        return CampaignApiManage.getBaseUrl() + "/holiday/testDelDayUserInfo";
    }
}
