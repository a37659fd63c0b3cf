/*
 * Builds an on-device debug screen in code: a scrolling log pane and a three-column grid of
 * buttons that share the root layout equally. onCreateView restores saved log lines, builds both
 * panes, adds two orientation buttons and then calls the subclass's init(), which adds its own
 * buttons through addButton. Messages reach the log pane from addLog calls and, between onStart
 * and onStop, from the logging system through logInterceptor. Log lines survive view recreation
 * through the saved-instance bundle; buttons do not and are rebuilt on each onCreateView.
 */
package com.ralbetec.jalnoren.account.core.debug;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.impl.LogInterceptor;
import com.ralbetec.jalnoren.base.impl.LogManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseSdkFragment extends Fragment {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when a hot patch supplies a
     * method, proxy reports isSupported and that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds both panes; its orientation puts them side by side in landscape and stacked in
     * portrait.
     */
    LinearLayout rootView;
    RecyclerView mRvLog;
    RecyclerView mRvFun;
    /**
     * Timestamped lines in display order, backing LogAdapter; kept as an ArrayList so it can be
     * stored as a Serializable in the saved state.
     */
    ArrayList<String> logList;
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    /**
     * Label and click listener pairs backing FunAdapter, in the order addButton received them.
     */
    List<Pair<String, View.OnClickListener>> funList;
    LogAdapter mLogAdapter;
    FunAdapter mFunAdapter;
    private static final String FUN_BACKGROUND_COLOR = "#212121";
    private static final String TEXT_COLOR = "#fafafa";
    private static final String FUN_BUTTON_BACKGROUND_COLOR = "#ef6c00";
    private static final String LOG_BACKGROUND_COLOR = "#212121";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, "onSaveInstanceState(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // logList is null if the view was never created, so nothing is stored then; initData reads
        // the same "log_data" key back.
        if (logList != null) {
            outState.putSerializable("log_data", logList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "onCreateView(LayoutInflater,ViewGroup,Bundle)", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Must run first, because it creates logList and funList, which the adapters read and
        // addButton appends to.
        initData(savedInstanceState);

        // rootView must exist before initRvLog and initRvFun, which attach their panes to it; the
        // log pane is added first, so it sits on the left or on top.
        rootView = new LinearLayout(getContext());
        // Only SCREEN_ORIENTATION_LANDSCAPE gives a horizontal layout; any other requested value,
        // unspecified included, stacks the panes vertically.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rootView.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            rootView.setOrientation(LinearLayout.VERTICAL);
        }

        // Both panes are built before any addButton call, since addButton notifies mFunAdapter.
        initRvLog();
        initRvFun();

        // These two buttons take the first grid cells; buttons added by init() follow them.
        addButton("横屏", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sets the activity's orientation and also switches rootView directly, so the
                // panes rearrange at once.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rootView.setOrientation(LinearLayout.HORIZONTAL);
                addLog("界面切换到横屏");
            }
        });

        addButton("竖屏", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rootView.setOrientation(LinearLayout.VERTICAL);
                addLog("界面切换到竖屏");
            }
        });

        // Called last, after both panes and the orientation buttons exist, so subclass calls to
        // addButton and addLog find the lists and adapters ready.
        init();

        return rootView;
    }


     /*
      日志监听，在onStart中注册
     */
    private LogInterceptor logInterceptor = new LogInterceptor() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean isEnable() {
            return true;
        }

        // Forwards every message to the log pane regardless of priority or the xml flag; args is
        // passed as the varargs array, so each element is appended in turn after the tag.
        public boolean log(boolean xml, int priority, String tag, List<String> subTags, Object... args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(xml ? (byte) 1 : (byte) 0), Integer.valueOf(priority), tag, subTags, args}, this, changeQuickRedirect, false, "log(boolean,int,String,List,Object[])", new Class[]{Boolean.TYPE, Integer.TYPE, String.class, List.class, Object[].class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            addLog(subTags, tag, args);
            return false;
        }

        public boolean xml(int priority, String tag, List<String> subTags, String string) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(priority), tag, subTags, string}, this, changeQuickRedirect, false, "xml(int,String,List,String)", new Class[]{Integer.TYPE, String.class, List.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The XML text is appended as a single param after the tag; priority is not used.
            addLog(subTags, tag, string);
            return false;
        }

        public boolean json(int priority, String tag, List<String> subTags, Object json) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(priority), tag, subTags, json}, this, changeQuickRedirect, false, "json(int,String,List,Object)", new Class[]{Integer.TYPE, String.class, List.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The json object is appended through String.valueOf, so a null json shows as "null".
            addLog(subTags, tag, json);
            return false;
        }

        public String[] getTags() {
            return new String[0];
        }
    };

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStart()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Registered on every start; onStop removes it again.
        LogUtil.addInterceptor(logInterceptor);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStop()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Stops log capture while the fragment is not started.
        LogManager.get().removeInterceptor(logInterceptor);
    }

    private void initData(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "initData(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (savedInstanceState != null) {
            // Restores the lines saved by onSaveInstanceState; a bundle without the key leaves
            // logList null, which the next check handles.
            logList = (ArrayList<String>) savedInstanceState.getSerializable("log_data");
        }
        if (logList == null) {
            logList = new ArrayList<>();
        }
        // Buttons are never restored: funList starts empty on each view creation, so the
        // orientation buttons and init()'s buttons are not added twice.
        funList = new ArrayList<>();
    }

    /**
     * Subclass hook run at the end of onCreateView to add buttons through addButton and starting
     * lines through addLog.
     */
    public abstract void init();

    private void initRvLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initRvLog()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLogAdapter = new LogAdapter();
        mRvLog = new RecyclerView(getContext());
        mRvLog.setBackgroundColor(Color.parseColor(LOG_BACKGROUND_COLOR));
        // One column laid out vertically, so log lines stack like a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRvLog.setLayoutManager(layoutManager);
        mRvLog.setAdapter(mLogAdapter);
        // MATCH_PARENT with weight 1 on both panes splits the root evenly along its orientation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        rootView.addView(mRvLog, params);
    }

    private void initRvFun() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initRvFun()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFunAdapter = new FunAdapter();
        mRvFun = new RecyclerView(getContext());
        mRvFun.setBackgroundColor(Color.parseColor(FUN_BACKGROUND_COLOR));
        // Three columns of buttons.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRvFun.setLayoutManager(layoutManager);
        mRvFun.setAdapter(mFunAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        rootView.addView(mRvFun, params);
    }

    public void addLog(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "addLog(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception is swallowed: if logList is still null the line is lost, and if the views
        // are not built yet the line is kept but the pane is not refreshed.
        try {
            // Each entry is the millisecond timestamp, a colon, then the message.
            logList.add(sdf.format(new Date()) + ":" + s);
            // Full refresh, then a scroll to the last index, which holds the line just added.
            mLogAdapter.notifyDataSetChanged();
            mRvLog.smoothScrollToPosition(logList.size() - 1);
        } catch (Exception e) {

        }
    }

    public void addButton(String text, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, "addButton(String,View$OnClickListener)", new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appended at the end, so buttons appear in call order; this needs funList and
        // mFunAdapter, which exist only after onCreateView has run initData and initRvFun.
        funList.add(new Pair(text, listener));
        mFunAdapter.notifyDataSetChanged();
    }

    /**
     * Shows logList as one TextView per line and reads the list live, so every change must be
     * followed by notifyDataSetChanged, as addLog does.
     */
    class LogAdapter extends RecyclerView.Adapter<LogViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LogAdapter() {
        }

        @NonNull
        @Override
        public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)", new Class[]{ViewGroup.class, Integer.TYPE}, LogViewHolder.class);
            if (result.isSupported) {
                return (LogViewHolder) result.result;
            } else {
                // Each row is a bare TextView built in code, with text size 12 and padding of 6dp
                // at the sides and 1dp above and below, converted through dp2px.
                TextView mTText = new TextView(getContext());
                mTText.setTextSize(12);
                mTText.setPadding(dp2px(getContext(), 6), dp2px(getContext(), 1), dp2px(getContext(), 6), dp2px(getContext(), 1));
                mTText.setTextColor(Color.parseColor(TEXT_COLOR));
                return new LogViewHolder(mTText);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "onBindViewHolder(BaseSdkFragment$LogViewHolder,int)", new Class[]{LogViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.setData(logList.get(position));
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getItemCount()", new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return logList.size();
        }
    }

    /**
     * Shows funList as a grid of buttons and reads the list live, like LogAdapter.
     */
    class FunAdapter extends RecyclerView.Adapter<FunViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FunAdapter() {
        }

        @NonNull
        @Override
        public FunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)", new Class[]{ViewGroup.class, Integer.TYPE}, FunViewHolder.class);
            if (result.isSupported) {
                return (FunViewHolder) result.result;
            } else {
                // Each cell starts as an empty RelativeLayout; FunViewHolder adds the button to
                // it.
                return new FunViewHolder(new RelativeLayout(getContext()));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FunViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "onBindViewHolder(BaseSdkFragment$FunViewHolder,int)", new Class[]{FunViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.setData(funList.get(position));
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getItemCount()", new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return funList.size();
        }
    }

    /**
     * Its itemView is the TextView from LogAdapter.onCreateViewHolder, which setData casts back.
     */
    class LogViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LogViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(String logData) {
            if (PatchProxy.proxy(new Object[]{logData}, this, changeQuickRedirect, false, "setData(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ((TextView) itemView).setText(logData);
        }
    }

    class FunViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Button button;

        /**
         * Builds the button once per holder, filling the cell less a 3dp margin on each side; only
         * its text and listener change when it is rebound.
         */
        public FunViewHolder(View itemView) {
            super(itemView);
            RelativeLayout.LayoutParams params;
            RelativeLayout parent = (RelativeLayout) itemView;
            button = new Button(getContext());
            button.setTextSize(13);
            button.setTextColor(Color.parseColor(TEXT_COLOR));
            button.setBackgroundColor(Color.parseColor(FUN_BUTTON_BACKGROUND_COLOR));
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(dp2px(getContext(), 3), dp2px(getContext(), 3), dp2px(getContext(), 3), dp2px(getContext(), 3));
            parent.addView(button, params);
        }

        public void setData(Pair<String, View.OnClickListener> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "setData(Pair)", new Class[]{Pair.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both are replaced on every bind because holders are recycled across positions, so a
            // recycled button never keeps another position's listener.
            button.setText(data.first);
            button.setOnClickListener(data.second);
        }
    }

    class LogData {
        String log;
        long time;

        LogData() {
        }
    }


    /**
     * Converts dp to pixels with the screen density, adding 0.5 before truncation to round to the
     * nearest pixel: at density 2.75, 6dp gives 16.5 + 0.5 = 17, and 3dp gives 8.25 + 0.5 = 8.75,
     * cut to 8.
     */
    public static int dp2px(Context context, int dpValue) {
        // Static, so PatchProxy gets a null target and the static flag true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(dpValue)}, null, changeQuickRedirect, true, "dp2px(Context,int)", new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void addLog(List<String> subTags, String tag, Object... params) {
        if (PatchProxy.proxy(new Object[]{subTags, tag, params}, this, changeQuickRedirect, false, "addLog(List,String,Object[])", new Class[]{List.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Joins sub-tags, the tag and params with no separator, so for example ["A","B"], "T", 1
        // becomes "ABT1". A null element in params is written as "null".
        String log = "";
        // A null subTags list adds nothing, but a null element or a null tag is appended as "null"
        // by string concatenation.
        if (subTags != null) {
            for (int i = 0; i < subTags.size(); i++) {
                log += subTags.get(i);
            }
        }
        log += tag;
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                log += String.valueOf(params[i]);
            }
        }
        addLog(log);
    }

    /**
     * Array twin of the List overload above, joining the parts the same way.
     */
    public void addLog(String[] subTags, String tag, Object... params) {
        if (PatchProxy.proxy(new Object[]{subTags, tag, params}, this, changeQuickRedirect, false, "addLog(String[],String,Object[])", new Class[]{String[].class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        String log = "";
        if (subTags != null) {
            for (int i = 0; i < subTags.length; i++) {
                log += subTags[i];
            }
        }
        log += tag;
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                log += String.valueOf(params[i]);
            }
        }
        addLog(log);
    }

    /**
     * Joins the sub-tags and then args.toString() with no tag; unlike the varargs form, a null
     * args adds nothing, so ["A"] with null gives "A".
     */
    public void addLog(List<String> subTags, Object args) {
        if (PatchProxy.proxy(new Object[]{subTags, args}, this, changeQuickRedirect, false, "addLog(List,Object)", new Class[]{List.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String log = "";
        if (subTags != null) {
            for (int i = 0; i < subTags.size(); i++) {
                log += subTags.get(i);
            }
        }
        if (args != null) log += args.toString();
        addLog(log);
    }

    /**
     * Array twin of the List overload above.
     */
    public void addLog(String[] subTags, Object args) {
        if (PatchProxy.proxy(new Object[]{subTags, args}, this, changeQuickRedirect, false, "addLog(String[],Object)", new Class[]{String[].class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String log = "";
        if (subTags != null) {
            for (int i = 0; i < subTags.length; i++) {
                log += subTags[i];
            }
        }
        if (args != null) log += args.toString();
        addLog(log);
    }
}
