package com.ralbetec.jalnoren.login;

/**
 * Callback interfaces and action codes for the Shanyan one-key login flow; the codes below are the
 * values passed to EventCallback.onAction.
 */
public class ShanyanCallback {


    public interface InitCallback {

        /**
         * 初始化成功
         */
        void onShanyanInitSuccess();

        /**
         * 初始化失败
         * @param code  错误码
         */
        void onShanyanInitFail(int code,String errorMsg);

    }

    public interface EventCallback {

        /**
         * 关闭一键登录界面的回调
         */
        void onClose();

        /**
         * 运营商协议或checkBox被选中/取消的回调
         * @param type 行为类型, 1.协议的回调, 2.checkBox的回调
         * @param code 点击协议时是: 协议编号 0表示点击SDK协议 1表示点击用户协议 2表示点击隐私政策, 点击checkBox时: 是否被点击 0表示取消, 1表示被选中
         * @param protocol type为1(协议)时的协议名称, type为2 (checkBox)时的提示语文字
         */
        void onAction(int type, int code, String protocol);

        /**
         * 第一步信息采集完成
         */
        void onGetPhoneInfoSuccess(String data);
        void onGetPhoneInfoFail(int code,String errorMsg);

        /**
         * 切换其他手机号回调
         */
        void onChangeNumber();

        /**
         * 唤起一键登录界面失败
         */
        void onOpenLoginFail(int code,String message);

        /**
         * 唤起一键登录界面成功
         */
        void onOpenLoginSuccess();
    }

    /**
     * Values of code when type is ACTION_TYPE_AGREEMENT: which agreement was clicked.
     */
    public static final int ACTION_AGREEMENT_CODE_SDK = 0;

    public static final int ACTION_AGREEMENT_CODE_USER =1;

    public static final int ACTION_AGREEMENT_CODE_PRIVATE =2;

    /**
     * Values of code when type is ACTION_TYPE_CHECKBOX: whether the checkbox is now selected.
     */
    public static final int ACTION_CHECKBOX_CODE_NO_SELECT =0;

    public static final int ACTION_CHECKBOX_CODE_SELECTED =1;

    public static final int ACTION_TYPE_AGREEMENT =1;

    public static final int ACTION_TYPE_CHECKBOX =2;

    /**
     * Not among the types listed in the onAction documentation above.
     */
    public static final int ACTION_TYPE_LOGIN =3;
}
