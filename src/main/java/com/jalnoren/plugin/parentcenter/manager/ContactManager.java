/*
 * Caches the app's customer-service contact list fetched through PCManage, hands out its first
 * three entries, and shows a contact image in an ImageView. The static contacts list is shared by
 * every caller and stays null until a successful response arrives. The getters and the non-fixed
 * branch of showContactImage only return something after loadContacts has fired its listener. When
 * ApkUtil.isTalk2kiki() holds, showContactImage ignores the cache and builds a fixed contact with
 * a bundled image.
 */
package com.jalnoren.plugin.parentcenter.manager;

import android.view.View;
import android.widget.ImageView;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.ContactBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：APP客服相关管理类
 */
public class ContactManager {

    /**
     * Null means not loaded yet. Only a successful response sets it and nothing here clears it, so
     * once it is set every later loadContacts call returns at once without a request.
     */
    public static List<ContactBean> contacts;

    /**
     * Calls listener.onClick(null) once contacts is set. It fires synchronously when the list is
     * already cached, otherwise on the main thread after the request. The view argument is always
     * null, so the listener must not use it.
     */
    public static void loadContacts(View.OnClickListener listener) {
        if (contacts != null) {
            listener.onClick(null);
            return;
        }
        // The request runs on the io scheduler and results come back on the main thread, so the
        // listener may touch views directly.
        PCManage.getService().getContact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean<List<ContactBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On error nothing happens: the listener is not called and contacts stays
                    // null, so the next loadContacts call sends the request again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRespBean<List<ContactBean>> resp) {
                        // A null, unsuccessful or data-less response leaves the cache and the
                        // listener untouched. An empty list is cached, though, and then every
                        // getter below returns null.
                        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
                            return;
                        }
                        contacts = resp.getData();
                        listener.onClick(null);
                    }
                });
    }

    /**
     * 如果有则返回第一个联系方式
     */
    public static ContactBean getFirstContact() {
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * 如果有则返回第二个联系方式
     */
    public static ContactBean getSecondContact() {
        // Index checks mirror the list size; for example, with two cached contacts this returns
        // the second, while getThirdContact returns null.
        if (contacts != null && contacts.size() > 1) {
            return contacts.get(1);
        }
        return null;
    }

    /**
     * 如果有则返回第三个联系方式
     */
    public static ContactBean getThirdContact() {
        if (contacts != null && contacts.size() > 2) {
            return contacts.get(2);
        }
        return null;
    }

    /**
     * 显示客服图片，同时返回客服对象，
     * 如果是Talk2kiki，则加载对应的QQ群图片，并返回该群对象
     */
    public static ContactBean showContactImage(ImageView image) {
        if (ApkUtil.isTalk2kiki()) {
            // A new contact with a fixed code and name is built on every call, and the image comes
            // from a bundled resource, so this branch works even before loadContacts.
            ContactBean temp = new ContactBean();
            temp.setCode("GZO1MiIhcWNRelDslFCcj6mkKCpmWwcM");
            temp.setName("用户反馈");
            ImageLoaderManager.getInstance().loadImage(image, R.mipmap.iv_talk2kiki_qqgroup
                    , new ImageLoadConfig.Builder().build());
            return temp;
        } else {
            ContactBean first = ContactManager.getFirstContact();
            if (first != null) {
                // The contact's image field is appended to the resource base URL. The bundled
                // group image serves as both placeholder and error image.
                String url = UrlUtil.getUrl4ResourceUrl() + first.getImage();
                ImageLoaderManager.getInstance().loadImage(image, url
                        , new ImageLoadConfig.Builder()
                                .setAsBitmap(true)
                                .setPlaceHolderResId(R.mipmap.iv_qqgroup)
                                .setErrorResId(R.mipmap.iv_qqgroup)
                                .build());
                return first;
            }
        }
        // Reached only when contacts is unloaded or empty; the ImageView is left as it was.
        return null;
    }
}
