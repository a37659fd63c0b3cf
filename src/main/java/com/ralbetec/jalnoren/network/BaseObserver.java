/*
 * Turns each BaseResponse emission into a data callback or an ErrorEntity, and turns any stream
 * failure into an ErrorEntity holding a code, a user-facing message and a detail text. onNext
 * sends non-success codes to the ErrorEntity overload of onError. onError(Throwable) classifies
 * the throwable, unwraps a CompositeException by recursing on its first cause, then delivers the
 * entity and calls onAfter. Subclasses supply onData and onAfter, and may override handleErrorMsg
 * to give the message for failures that are not HTTP errors.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.exception.NoDataException;

import io.reactivex.exceptions.CompositeException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <p>描述：订阅封装</p>
 * <ol>
 * <li>统一返回值处理</li>
 * <li>统一异常处理,根据业务需求可重写 {@link BaseObserver#handleErrorMsg}</li>
 * </ol>
 */
public abstract class BaseObserver<T> extends BaseSimpleObserver<BaseResponse<T>> implements IErrorHandler {

    @Override
    public void onComplete() {
        onAfter();
    }

    @Override
    public void onNext(BaseResponse<T> result) {
        // The "__Cache__" code is accepted as well as success, so cached responses also reach
        // onData.
        if (result.isSuccess() || "__Cache__".equals(result.getCode())) {
            onData(result);
        } else {
            // This path does not call onAfter itself; it runs later from onComplete.
            onError(new ErrorEntity(result.getCode(), result.getMsg(), "业务错误"));
        }
    }

    @Override
    public void onError(Throwable e) {
        String resultErrorMsg = getExceptionMessage(e);
        ErrorEntity errorEntity;
        // Timeout, refused-connection and DNS failures all share code "1000" and one no-network
        // message.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException
                || e instanceof UnknownHostException) {
            errorEntity = new ErrorEntity(
                    "1000",
                    "网络未连接，请检查网络设置",
                    resultErrorMsg);
        } else if (e instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) e;
            // Only the first inner exception is reported; the recursive call already calls
            // onAfter, so the return keeps it from running twice. An empty composite falls through
            // to "1001".
            if (compositeException.getExceptions().size() > 0) {
                onError(compositeException.getExceptions().get(0));
                return;
            }
            errorEntity = new ErrorEntity(
                    "1001",
                    getErrorMsg(e),
                    resultErrorMsg);
        } else if (e instanceof NoDataException) {
            errorEntity = new ErrorEntity(
                    "1002",
                    "data is null",
                    resultErrorMsg);
        } else {
            // For an HttpException the message is the server's error body text; otherwise it comes
            // from handleErrorMsg.
            errorEntity = new ErrorEntity(
                    "1001",
                    getErrorMsg(e),
                    resultErrorMsg);
        }
        onError(errorEntity);
        onAfter();
    }

    /**
     * The default gives an empty message for non-HTTP errors unless a subclass overrides it.
     */
    public String handleErrorMsg(Throwable e) {
        return "";
    }

    private String getErrorMsg(final Throwable e) {
        // Stays null when the HTTP error has no body or reading it throws.
        String errorMsg = null;
        try {
            if (e instanceof HttpException) {
                //服务器返回码
                final ResponseBody errorBody = ((HttpException) e).response().errorBody();
                if (errorBody != null) {
                    errorMsg = errorBody.string();
                }
            } else {
                //自定义异常处理
                errorMsg = handleErrorMsg(e);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return errorMsg;
    }

    /**
     * 异常提示信息处理
     */
    private String getExceptionMessage(Throwable t){
        String msg;
        // The throwable's own text is only a fallback; any matching type below replaces it.
        if(!TextUtils.isEmpty(t.getMessage())){
            msg = t.getMessage();
        }else{
            msg = "未知错误";
        }
        if (t instanceof java.net.UnknownHostException){
            msg = "网络错误（包括无网络）";
        }else if (t instanceof HttpException){
            msg = "请求失败（包括链接不存在）";
        }else if (t instanceof MalformedJsonException || ((t instanceof JsonParseException))
                || t instanceof JSONException){
            msg = "解析错误";
        }else if(t instanceof ConnectException){
            msg = "连接失败";
        }else if(t instanceof java.util.concurrent.TimeoutException){
            msg = "请求超时";
        }else if(t instanceof java.net.SocketTimeoutException){
            msg = "连接超时";
        }else if(t instanceof java.net.SocketException){
            msg = "连接断开";
        }else if(t instanceof EOFException){
            msg = "解析异常";
        }else if(t instanceof SSLException){
            msg = "证书错误";
        }
        // RxJava reports a mapper that returned null with this text, and it is shown as "no data".
        if("The mapper function returned a null value.".equals(msg)){
            msg = "无数据";
        }
        return msg;
    }

    public abstract void onData(BaseResponse<T> baseData);

    public abstract void onAfter();
}
