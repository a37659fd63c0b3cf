/*
 * Maps a cache result to its data field, so an RxJava stream of cached results can yield just the
 * payload.
 */
package com.ralbetec.jalnoren.network.func;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.functions.Function;

public class CacheResultFunc<T> implements Function<CacheResult<T>,T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public T apply(CacheResult<T> result) throws Exception {
        return result.data;
    }
}
