/*
 * Base for menu-page fragments that share one MenuViewModel with their activity and forward its
 * keyword and stack-from-end values to the changeKeyWord and changeStackFromEnd hooks. Observers
 * are attached only while the fragment is marked visible to the user: initData attaches them if
 * the fragment is already visible, and setUserVisibleHint attaches or detaches them as the hint
 * changes. Each observer calls its hook only when the value differs from the cached copy. Clicking
 * a tag item writes that tag into the shared keyword.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseMenuFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String mKeyWord = null;
    public MenuViewModel menuViewModel;
    /**
     * Writes the clicked tag into the shared keyword LiveData, which visible fragments of this
     * kind in the same activity then receive through keyWordObserver; setValue must run on the
     * main thread, and nothing happens before initViewModel has run.
     */
    public BaseAdapter.OnRecyclerViewItemDataClickListener tagListener = new BaseAdapter.OnRecyclerViewItemDataClickListener<String>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(String tag, int position) {
            if (PatchProxy.proxy(new Object[]{tag, position}, this, changeQuickRedirect, false, "onItemClick(String,int)", new Class[]{String.class, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            if (menuViewModel != null) {
                menuViewModel.keyWordData.setValue(tag);
            }
        }
    };
    public boolean isStackFromEnd;

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], void.class).isSupported) {
            return;
        }
        // The view model must exist before observing; a fragment already visible when its view is
        // created subscribes here, later visibility changes go through setUserVisibleHint.
        initViewModel();
        if (getUserVisibleHint()) {
            menuViewModel.keyWordData.observe(this, keyWordObserver);
            menuViewModel.isStackFromEndData.observe(this, stackFromEndObserver);
        }
    }

    private void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initViewModel()", new Class[0], void.class).isSupported) {
            return;
        }
        // Scoped to the activity's ViewModelStore, so all fragments of that activity get the same
        // MenuViewModel instance.
        menuViewModel = new ViewModelProvider(getActivity().getViewModelStore(), new MenuViewModel.MenuViewModelFactory()).get(MenuViewModel.class);
        // Seeds the cache with the current value so that the first delivery of an unchanged flag
        // does not call changeStackFromEnd.
        isStackFromEnd = menuViewModel.isStackFromEndData.getValue();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "setUserVisibleHint(boolean)", new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint ", "setUserVisibleHint " + isVisibleToUser);
        // The hint can arrive before onCreateView, while menuViewModel is still null; then nothing
        // is attached here and initData subscribes later.
        if (menuViewModel != null) {
            if (isVisibleToUser) {
                // LiveData ignores a second observe with the same observer and owner, so repeated
                // true hints do not double the callbacks.
                menuViewModel.keyWordData.observe(this, keyWordObserver);
                menuViewModel.isStackFromEndData.observe(this, stackFromEndObserver);
            } else {
                menuViewModel.keyWordData.removeObserver(keyWordObserver);
                menuViewModel.isStackFromEndData.removeObserver(stackFromEndObserver);
                // Clearing the cache makes the next attach deliver the current keyword to
                // changeKeyWord again, even if it did not change while hidden.
                mKeyWord = null;
            }
        }
    }

    private Observer keyWordObserver = new Observer<String>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(String keyWord) {
            if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, "onChanged(String)", new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // TextUtils.equals treats two nulls as equal; example: cache "a", new value "b" sets
            // the cache to "b" and calls changeKeyWord("b") once.
            if (!TextUtils.equals(mKeyWord, keyWord)) {
                mKeyWord = keyWord;
                changeKeyWord(mKeyWord);
            }
        }
    };
    private Observer stackFromEndObserver = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean isChecked) {
            if (PatchProxy.proxy(new Object[]{isChecked}, this, changeQuickRedirect, false, "onChanged(Boolean)", new Class[]{Boolean.class}, void.class).isSupported) {
                return;
            }
            // Example: cache false, new value true sets the cache to true and calls
            // changeStackFromEnd(true); a second true does nothing.
            if (isStackFromEnd != isChecked) {
                isStackFromEnd = isChecked;
                changeStackFromEnd(isStackFromEnd);
            }
        }
    };

    /**
     * 改变关键字
     */
    public void changeKeyWord(String keyWord) {

    }

    /**
     * 改变从后向前显示
     */
    public void changeStackFromEnd(boolean isStackFromEnd) {

    }

}
