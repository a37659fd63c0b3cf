/*
 * Lists the frames of a stack trace in a RecyclerView, one row per StackTraceElement showing its
 * text form. The list can be swapped through setList, which triggers a full refresh; RecyclerView
 * then asks getItemCount for the size, onCreateViewHolder for rows, and onBindViewHolder to fill
 * each row through MyViewHolder.bindData. Each method first offers its call to PatchProxy and
 * returns the patch's result when the patch reports support.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StackTraceAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook that PatchProxy.proxy checks before each method of this class runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list is kept by reference; it may be null, which getItemCount treats as empty.
     */
    public StackTraceAdapter(Context context, List<StackTraceElement> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;
    private List<StackTraceElement> list;

    /**
     * Replaces the frames in one step; passing null leaves the view with no rows.
     */
    public void setList(List<StackTraceElement> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false,
                "setList(List)", new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.list = list;
        // Makes RecyclerView read getItemCount again and rebind every visible row, so rows from
        // the old list do not stay on screen.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this,
                changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)",
                new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        {
            // No parent is passed, so the row starts with no layout params from a container.
            View view = LayoutInflater.from(context).inflate(R.layout.item_stack_trace, null, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this,
                changeQuickRedirect, false,
                "onBindViewHolder(RecyclerView$ViewHolder,int)",
                new Class[]{RecyclerView.ViewHolder.class, int.class},
                void.class).isSupported) {
            return;
        }
        // The index comes from RecyclerView and is below getItemCount for the list current at the
        // last refresh.
        final StackTraceElement item = list.get(i);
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
        // Zero rows for a null list keeps onBindViewHolder from calling get on it.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the single text view once, so binding only sets its text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView tvStackTrace;
        private StackTraceElement stackTraceElement;

        public MyViewHolder(View view) {
            super(view);
            tvStackTrace = view.findViewById(R.id.tv_stack_trace);
        }

        public void bindData(final StackTraceElement stackTraceElement) {
            if (PatchProxy.proxy(new Object[]{stackTraceElement}, this,
                    changeQuickRedirect, false, "bindData(StackTraceElement)",
                    new Class[]{StackTraceElement.class}, void.class).isSupported) {
                return;
            }
            this.stackTraceElement = stackTraceElement;
            // Uses the standard StackTraceElement text, such as com.example.Foo.bar(Foo.java:42),
            // or a form naming Native Method or Unknown Source when no line is known.
            tvStackTrace.setText(stackTraceElement.toString());
        }
    }
}
