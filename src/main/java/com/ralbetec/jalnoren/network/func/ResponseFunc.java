/*
 * Copies code, message, sign and data from any IResponse into a new BaseResponse, letting an
 * RxJava stream turn each raw response into one concrete type.
 */
package com.ralbetec.jalnoren.network.func;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IResponse;

import io.reactivex.functions.Function;

public class ResponseFunc<T> implements Function<IResponse<T>, BaseResponse<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseResponse<T> apply(IResponse<T> response) throws Exception {
        // When the patch proxy reports isSupported, its result is returned in place of the copy
        // built below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false,
                "apply(IResponse)", new Class[]{IResponse.class}, BaseResponse.class);
        if (patchResult.isSupported) {
            return (BaseResponse) patchResult.result;
        }
        // Each field is read through the getter and set one by one on a fresh object, so the input
        // response is not kept.
        BaseResponse<T> baseResponse = new BaseResponse<T>();
        baseResponse.setCode(response.getCode());
        baseResponse.setMsg(response.getMsg());
        baseResponse.setSign(response.getSign());
        baseResponse.setData(response.getData());
        return baseResponse;
    }
}
