/*
 * Shows one page of debug commands chosen by index. newInstance stores the index in the fragment
 * arguments, initData looks the index up in CommandManager's page list, and initView refreshes
 * each group of that page and adds a LayManager view for it. If no page was resolved, initView
 * returns and the layout stays empty.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

public class CommandFragment extends BaseFragment {
    private LinearLayout mLayout;
    @Override
    public void initData() {
        try {
            // getInt returns -1 when the key is absent. Any exception, such as missing arguments
            // or an index outside the page list, is caught and printed, which leaves commandPage
            // null.
            int pos = getArguments().getInt(COMMAND_KEY, -1);
            if (pos!=-1){
                commandPage = CommandManager.getInstance().getCommandPages().get(pos);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_command;
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) mView.findViewById(R.id.layout);
        // A page without groups is treated like a missing page, and no views are added.
        if (commandPage ==null||commandPage.getGroups()==null){
            return;
        }
        for (CommandGroup group : commandPage.getGroups()) {
            group.refresh();
            mLayout.addView(LayManager.newCommandGroupView(getContext(),group));
        }
    }
    private static final String COMMAND_KEY = "COMMAND_KEY";

    private CommandPage commandPage;

    public static CommandFragment newInstance(int pos) {
        CommandFragment f = new CommandFragment();
        // 将命令页的索引传递到fragment中
        Bundle bundle = new Bundle();
        bundle.putInt(COMMAND_KEY, pos);
        f.setArguments(bundle);
        return f;
    }
}
