/*
 * The activity is the presenter's ILocalBox view. onCreate finds the three grids and the state
 * text, then asks the presenter to refresh, and the presenter calls back prepareViews and the show
 * methods. prepareViews hides everything first, so only the lists the presenter fills and the
 * state text it sets become visible. Orientation is read once in onCreate and passed to each
 * IconAdapter built by show.
 */
package com.jalnoren.plugin.box.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.box.R;
import com.jalnoren.plugin.box.adapter.IconAdapter;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.presenter.LocalBoxPresenter;
import com.jalnoren.plugin.box.view.ILocalBox;

import java.util.List;

/**
 * The local box screen: up to three icon lists LocalBoxPresenter fills (fresh experience = the
 * commercial icons, zero-traffic install = the downloaded APKs, guess-like = the installed apps),
 * or the default list; a tap opens, installs or downloads the app (IconAdapter).
 */
public class LocalBoxActivity extends Activity implements ILocalBox {
    private RecyclerView[] lists;
    private TextView tvState;
    private LocalBoxPresenter presenter;
    private boolean portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_activity_local);
        portrait = App.get().isScreenVertical;
        lists = new RecyclerView[]{findViewById(R.id.rv_box_first), findViewById(R.id.rv_box_second), findViewById(R.id.rv_box_third)};
        tvState = findViewById(R.id.tv_box_state);
        findViewById(R.id.iv_box_close).setOnClickListener(v -> finish());
        presenter = new LocalBoxPresenter(this);
        // Comes last, because the presenter holds this activity as its view and may call back into
        // the lists and state text found above.
        presenter.refresh();
    }

    @Override
    public void prepareViews() {
        for (RecyclerView list : lists) {
            // Every grid gets as many columns as getOneLineSize returns.
            list.setLayoutManager(new GridLayoutManager(this, presenter.getOneLineSize()));
            list.setVisibility(View.GONE);
        }
        tvState.setVisibility(View.GONE);
    }

    /** Type 3 (fresh experience) shows as the commercial box, 2 (zero-traffic) as the local one, 1 (guess-like) as installed apps. */
    private void show(int index, List<IconViewBean> list, int type) {
        // Any type other than 3 or 1 maps to mode 4. For example, type 2 gives mode 4, while type
        // 1 keeps mode 1.
        int mode = type == 3 ? 3 : type == 1 ? 1 : 4;
        lists[index].setAdapter(new IconAdapter(mode, list, portrait));
        lists[index].setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstList(List<IconViewBean> list, int type) {
        show(0, list, type);
    }

    @Override
    public void showSecondList(List<IconViewBean> list, int type) {
        show(1, list, type);
    }

    @Override
    public void showThirdList(List<IconViewBean> list, int type) {
        show(2, list, type);
    }

    @Override
    public void showDefaultHorizontal(List<IconViewBean> list) {
        // The default list always goes into the first grid with mode 0. The horizontal variant
        // passes portrait as false whatever the screen is.
        lists[0].setAdapter(new IconAdapter(0, list, false));
        lists[0].setVisibility(View.VISIBLE);
    }

    @Override
    public void showDefaultVertical(List<IconViewBean> list) {
        lists[0].setAdapter(new IconAdapter(0, list, true));
        lists[0].setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkState(int resId) {
        // Takes a string resource id, not text, and leaves any lists already shown as they are.
        tvState.setText(resId);
        tvState.setVisibility(View.VISIBLE);
    }
}
