/*
 * Inflates the layout from getLayoutId() as the fragment's view and keeps it in mContentView, then
 * runs initView and initListener once the view exists; findView looks up ids in that view.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the content view comes from getLayoutId(); initView then
 * initListener run once it exists.
 */
public abstract class BaseFragment extends Fragment {
    protected View mContentView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Returns null before onCreateView has run, instead of throwing.
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public void initView() {
    }

    public void initListener() {
    }
}
