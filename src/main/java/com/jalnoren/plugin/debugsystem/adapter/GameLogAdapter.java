/*
 * Shows game log entries as RecyclerView rows, each row giving a GameLogBean's tag and message in
 * a color chosen by its log level. RecyclerView asks getItemCount for the size, creates rows
 * through onCreateViewHolder, and binds them through onBindViewHolder, which passes the bean to
 * MyViewHolder.bindData. bindData sets the text and colors and installs a click listener that
 * hands the bound bean to the OnItemClickListener given to setOnItemClickListener. Every method
 * first offers its call to PatchProxy and returns the patch's result instead whenever the patch
 * reports support.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.GameLogBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GameLogAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook that PatchProxy.proxy consults for this class's methods; while no patch is set
     * here, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context inflates rows and resolves colors; the list is stored as the same reference the
     * caller passed, so edits the caller makes show up at the next bind.
     */
    public GameLogAdapter(Context context, List<GameLogBean> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;
    private List<GameLogBean> list;
    /**
     * Stays null until setOnItemClickListener is called; clicks on rows are ignored while it is
     * null.
     */
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every holder built by onCreateViewHolder is appended here, and nothing in this class removes
     * one.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The argument array, signature string and types let PatchProxy match this exact method;
        // when the patch reports isSupported, its result is returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this,
                changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)",
                new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_game_log, null, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            viewHolders.add(myViewHolder);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A void method has no result to pass back, so a supported patch only ends the call here.
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this,
                changeQuickRedirect, false,
                "onBindViewHolder(RecyclerView$ViewHolder,int)",
                new Class[]{RecyclerView.ViewHolder.class, int.class},
                void.class).isSupported) {
            return;
        }
        // RecyclerView passes an index below getItemCount, so get(i) stays in range as long as the
        // list is not shrunk between counting and binding.
        final GameLogBean item = list.get(i);
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, "getItemCount()", new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's two TextViews once at creation, so each bind only sets text, colors and
     * the listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView tvTag;
        private TextView tvMsg;
        /**
         * The bean last bound to this row; the click handler reads this field, not the bindData
         * parameter.
         */
        private GameLogBean gameLogBean;

        public MyViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tv_tag);
            tvMsg = view.findViewById(R.id.tv_msg);
        }

        public void bindData(final GameLogBean gameLogBean) {
            if (PatchProxy.proxy(new Object[]{gameLogBean}, this, changeQuickRedirect,
                    false, "bindData(GameLogBean)", new Class[]{GameLogBean.class},
                    void.class).isSupported) {
                return;
            }
            // Stored before the listener is set, so a recycled holder reports the bean it shows
            // now, not the one it first showed.
            this.gameLogBean = gameLogBean;
            tvTag.setText(gameLogBean.getTag());
            tvMsg.setText(this.gameLogBean.getMsg());
            // One level color drives both the tag background and the message text so they match;
            // for example type 4 paints both with color_log_error.
            int msgColor = getMsgColor(this.gameLogBean.getType());
            tvTag.setBackgroundColor(msgColor);
            tvMsg.setTextColor(msgColor);
            // Each bind installs a fresh listener that replaces the row's previous one.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The listener field is read at click time, so a listener set after rows were
                    // bound still receives their clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(MyViewHolder.this.gameLogBean);
                    }
                }
            });
        }

        /**
         * Maps type 0 to 5 onto the verbose, debug, info, warn, error and assert colors; any other
         * value, such as -1 or 6, falls back to the verbose color.
         */
        public int getMsgColor(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this,
                    changeQuickRedirect, false, "getMsgColor(int)",
                    new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            switch (type) {
                case 0:
                    return context.getResources().getColor(R.color.color_log_verbose);
                case 1:
                    return context.getResources().getColor(R.color.color_log_debug);
                case 2:
                    return context.getResources().getColor(R.color.color_log_info);
                case 3:
                    return context.getResources().getColor(R.color.color_log_warn);
                case 4:
                    return context.getResources().getColor(R.color.color_log_error);
                case 5:
                    return context.getResources().getColor(R.color.color_log_assert);
                default:
                    return context.getResources().getColor(R.color.color_log_verbose);
            }
        }
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    // Hidden items are collapsed to zero size so they take no room in the list
    public void setVisibility(boolean f, View view) {
        // The boolean argument is packed into the array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(f ? (byte) 1 : (byte) 0), view}, this,
                changeQuickRedirect, false, "setVisibility(boolean,View)",
                new Class[]{boolean.class, View.class}, void.class).isSupported) {
            return;
        }
        // New params replace whatever the view had, so any margins set on its old params are
        // dropped.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (f) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            // With f false the row becomes 0 by 0 and GONE; with f true it returns to full width
            // and its content height.
            param.height = 0;
            param.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(param);
    }

    /**
     * Receives the GameLogBean bound to the row the user tapped.
     */
    public interface OnItemClickListener {
        void onClickListener(GameLogBean gameLogBean);
    }
}
