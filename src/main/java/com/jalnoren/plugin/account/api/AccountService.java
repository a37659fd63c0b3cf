package com.jalnoren.plugin.account.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.account.bean.ExchangeLogBean;
import com.jalnoren.plugin.account.bean.ExchangeVipBean;
import com.jalnoren.plugin.account.bean.InAppOrderBean;
import com.jalnoren.plugin.account.bean.SkuDetailBean;
import com.jalnoren.plugin.account.bean.SoldOutBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 帐号组件接口: the account server's member and in-app goods requests of the Account plugin.
 */
public interface AccountService {

    // 兑换记录
    @POST("account/exchange_log")
    Observable<BaseRespBean<List<ExchangeLogBean>>> getExchangeLog();

    // 兑换码兑换会员, body {"cdkey": ...}
    @POST("account/exchange_vip")
    Observable<BaseRespBean<List<ExchangeVipBean>>> sendExchangeVip(@Body RequestBody body);

    // 会员下架提示
    @POST("account/sold_out_hint")
    Observable<BaseRespBean<List<SoldOutBean>>> soldOutHint();

    // 内购商品列表
    @POST("goods/sku_detail")
    Observable<BaseRespBean<List<SkuDetailBean>>> getSkuDetail();

    // 同步内购订单
    @POST("goods/sys_in_app_order")
    Observable<BaseRespBean<List<InAppOrderBean>>> sysInAppOrder(@Body RequestBody body);
}
