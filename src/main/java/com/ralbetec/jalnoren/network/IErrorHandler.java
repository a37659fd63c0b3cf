/*
 * A single callback that receives each error as an ErrorEntity.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface IErrorHandler {
    void onError(ErrorEntity errorEntity);
}
