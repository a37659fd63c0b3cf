/*
 * Holds a search keyword and a stack-from-end flag as LiveData that views can observe and update.
 * The nested factory seeds them with an empty string and false, so models it creates start with
 * defined values instead of null.
 */
package com.jalnoren.plugin.debugsystem.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MenuViewModel extends ViewModel {

    public MutableLiveData<String> keyWordData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isStackFromEndData = new MutableLiveData<>();

    public static class MenuViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // A Robust patch, if active, may return its own model instead.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, "create(Class)", new Class[]{Class.class}, ViewModel.class);
            if (result.isSupported) {
                return (T) result.result;
            }

            MenuViewModel menuViewModel = new MenuViewModel();
            // LiveData.setValue must run on the main thread, so create must be called there.
            menuViewModel.keyWordData.setValue("");
            menuViewModel.isStackFromEndData.setValue(false);
            return (T) menuViewModel;
        }
    }
}
