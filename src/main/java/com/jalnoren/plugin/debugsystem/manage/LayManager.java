/*
 * Inflates the cards of the debug panel. One is an information card that lists name and value
 * lines under a title. The other is a command group card that shows its commands in a one-column
 * RecyclerView. Both methods return a view with no parent, inflated from the given context.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.CommandAdapter;

import java.util.List;

/**
 * Function: 动态View控制类
 */

public class LayManager {

    public static View newInformationView(Context context, String title, List<Pair<String, String>> infermationList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_information, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // With a null or empty list only the title is set, and the content text keeps whatever the
        // layout defines.
        if (infermationList == null || infermationList.size() == 0) {
            return view;
        }
        StringBuffer sb = new StringBuffer();
        // Each pair becomes one line, and a pair with an empty value prints only its name: the
        // pairs (Model, X) and (Note, empty) give the lines Model:X and Note, each ending in a
        // newline.
        for (Pair<String, String> information : infermationList) {
            if (TextUtils.isEmpty(information.second)) {
                sb.append(information.first + "\n");
            } else {
                sb.append(information.first + ":" + information.second + "\n");
            }
        }
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(sb.toString());
        return view;
    }

    public static View newCommandGroupView(Context context, CommandGroup commandGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_command_group, null, false);
        // A width of 0 keeps the layout's own width; any other value is written straight into the
        // layout params, in pixels.
        if (commandGroup.getWidth() != 0) {
            ((LinearLayout) view.findViewById(R.id.lay)).getLayoutParams().width = commandGroup.getWidth();
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(commandGroup.getTitle());
        // Without a command list the RecyclerView gets no layout manager or adapter and shows
        // nothing.
        if (commandGroup.getCommands() != null) {
            RecyclerView recyclerView = view.findViewById(R.id.rv_command);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            CommandAdapter commandAdapter = new CommandAdapter(context, commandGroup.getCommands());
            recyclerView.setAdapter(commandAdapter);
        }
        return view;
    }
}
