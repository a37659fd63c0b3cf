/*
 * Displays the game log from LogGameManager in a RecyclerView through GameLogAdapter. It extends
 * BaseFragment rather than BaseMenuFragment, so it has no keyword filtering or stacking control.
 * The adapter is given the manager's log list once, during initView.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.GameLogAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;

public class GameLogFragment extends BaseFragment {
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_game_log;
    }

    private RecyclerView rvGameLog;
    private GameLogAdapter adapter;

    @Override
    public void initView() {
        rvGameLog = (RecyclerView) mView.findViewById(R.id.rv_gamelog);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new GameLogAdapter(getContext(),LogGameManager.INSTANCE.getLogs());
        // A staggered grid with a span count of 1 lays out items in a single vertical column.
        rvGameLog.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        rvGameLog.setAdapter(adapter);
    }

}
