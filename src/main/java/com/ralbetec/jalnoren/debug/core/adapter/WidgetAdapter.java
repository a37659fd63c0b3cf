/*
 * Shows a debug screen's list of widget descriptions as rows in a RecyclerView, each with a layout
 * chosen by the widget's class. getItemViewType maps each widget to an integer type, and
 * onCreateViewHolder turns that type into an inflated layout and a matching holder.
 * onBindViewHolder hands the widget to the holder's bindData, which stores it and then runs the
 * holder's initData to fill the views. Buttons and switches call back into the widget objects when
 * tapped, and a button can also close the hosting Activity.
 */
package com.ralbetec.jalnoren.debug.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;
import com.ralbetec.jalnoren.debug.base.widget.WidgetBlank;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetEtAndBtn;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;
import com.ralbetec.jalnoren.debug.base.widget.WidgetText;
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle;
import com.ralbetec.jalnoren.debug.core.R;

import java.util.List;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.BaseViewHolder> {

    /**
     * Each constant links a branch in getItemViewType to a case in onCreateViewHolder, so adding a
     * widget kind needs a constant, an instanceof branch and a case in that switch.
     */
    private static final int TYPE_TITLE_widget = 0;
    private static final int TYPE_TEXT_widget = 1;
    private static final int TYPE_PAIR_widget = 2;
    private static final int TYPE_BLANK_widget = 3;
    private static final int TYPE_BUTTON_widget = 4;
    private static final int TYPE_SWITCH_widget = 5;
    private static final int TYPE_ETANDBTN_widget = 6;


    /**
     * The list passed in is stored without copying, so the caller and this adapter share it, and
     * positions index straight into it.
     */
    private List<BaseWidget> mList;
    /**
     * Used to inflate every row and, in ButtonViewHolder, cast to Activity so a button can finish
     * the screen.
     */
    private Context mContext;

    public WidgetAdapter(Context context, List<BaseWidget> data) {
        mContext = context;
        mList = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For example, a WidgetSwitch gets type 5 from getItemViewType, which lands here on the
        // switch layout and a SwitchViewHolder.
        switch (viewType) {
            case TYPE_TITLE_widget:
                return new TitleViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_title, parent, false));
            case TYPE_TEXT_widget:
                return new TextViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_text, parent, false));
            case TYPE_PAIR_widget:
                return new PairViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_pair, parent, false));
            case TYPE_BLANK_widget:
                return new BlankViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_blank, parent, false));
            case TYPE_BUTTON_widget:
                return new ButtonViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_button, parent, false));
            case TYPE_SWITCH_widget:
                return new SwitchViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_switch, parent, false));
            case TYPE_ETANDBTN_widget:
                return new EtAndBtnHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.debugsystem_item_widget_et_and_btn, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins, so a widget that is an instance of
        // more than one listed class gets the earlier type.
        BaseWidget widget = mList.get(position);
        if (widget instanceof WidgetTitle) {
            return TYPE_TITLE_widget;
        }
        if (widget instanceof WidgetText) {
            return TYPE_TEXT_widget;
        }
        if (widget instanceof WidgetPair) {
            return TYPE_PAIR_widget;
        }
        if (widget instanceof WidgetBlank) {
            return TYPE_BLANK_widget;
        }
        if (widget instanceof WidgetButton) {
            return TYPE_BUTTON_widget;
        }
        if (widget instanceof WidgetSwitch) {
            return TYPE_SWITCH_widget;
        }
        if (widget instanceof WidgetEtAndBtn) {
            return TYPE_ETANDBTN_widget;
        }
        // A widget matching none of the listed classes gets the adapter's default type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        // The holder is used as a raw type, so the widget is passed unchecked; the holder fits the
        // widget only because both come from the same getItemViewType result.
        baseViewHolder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Base for every row holder: it keeps the widget of the current binding, and subclasses
     * override initData to copy that widget into their views.
     */
    class BaseViewHolder<T extends BaseWidget> extends RecyclerView.ViewHolder {

        /**
         * Replaced on every bind, since RecyclerView reuses holders for other positions.
         */
        T widget;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(T widget) {
            // Must be set before initData runs, because every subclass's initData reads this
            // field.
            this.widget = widget;
            initData();
        }

        public void initData() {
        }
    }

    class TitleViewHolder extends BaseViewHolder<WidgetTitle> {

        private TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder and reused across all later binds.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void initData() {
            tvTitle.setText(widget.getTitle());
        }
    }


    class TextViewHolder extends BaseViewHolder<WidgetText> {

        private TextView tvText;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }

        @Override
        public void initData() {
            tvText.setText(widget.getName());
        }
    }

    class PairViewHolder extends BaseViewHolder<WidgetPair> {

        private TextView tvKey;
        private TextView tvValue;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tv_key);
            tvValue = itemView.findViewById(R.id.tv_value);
            // Set once per holder rather than per bind; it reads the widget field at click time,
            // so it sees whichever widget is bound then.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (widget != null) {
                        TextUtils.isEmpty(widget.getValue());
                    }
                }
            });
        }

        @Override
        public void initData() {
            tvKey.setText(widget.getKey());
            // A callback, when present, takes priority over the stored value, so the text can
            // change from one bind to the next without the widget changing.
            if (widget.getCallback() != null){
                tvValue.setText(widget.getCallback().getValue());
            }else {
                tvValue.setText(widget.getValue());
            }
        }
    }

    class BlankViewHolder extends BaseViewHolder<WidgetBlank> {
        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ButtonViewHolder extends BaseViewHolder<WidgetButton> {

        private Button btn;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn);
        }

        @Override
        public void initData() {
            if (widget != null) {
                btn.setText(widget.getName());
                // A new listener is set on every bind and replaces the one from the previous
                // binding of this reused holder.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The widget's own listener runs first, so its work still happens when the
                        // button also closes the screen.
                        if (widget.getOnClickListener() != null) {
                            widget.getOnClickListener().onClick(v);
                        }
                        if (widget.isFinish()){
                            // The cast only succeeds when the adapter was built with an Activity
                            // context; any exception from the cast or finish is caught, leaving
                            // the screen open.
                            try {
                                ((Activity) mContext).finish();
                            }catch (Exception e){

                            }
                        }
                    }
                });
            }
        }
    }

    class SwitchViewHolder extends BaseViewHolder<WidgetSwitch> {

        private Switch swi;
        private TextView tvDescribe;
        private View viewLine;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            swi = itemView.findViewById(R.id.swi);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        @Override
        public void initData() {
            if (widget != null) {
                swi.setText(widget.getName());
                // With no callback the switch starts unchecked whatever it showed for the previous
                // widget.
                if (widget.getCallback() != null){
                    swi.setChecked(widget.getCallback().getValue());
                }else {
                    swi.setChecked(false);
                }
                swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // User toggles go only to the callback; with none, the switch moves on
                        // screen but nothing records the change.
                        if (widget.getCallback() != null){
                            widget.getCallback().changeSwitch(isChecked);
                        }
                    }
                });
                // A null or empty description hides both the text and its divider line; both
                // branches set visibility because a reused holder may carry the previous row's
                // state.
                if (TextUtils.isEmpty(widget.getDescribe())) {
                    tvDescribe.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }else {
                    tvDescribe.setText(widget.getDescribe());
                    tvDescribe.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class EtAndBtnHolder extends BaseViewHolder<WidgetEtAndBtn> {

        private String[] etMsgs;
        private RecyclerView mRvEts;
        private RecyclerView mRvBtns;

        public EtAndBtnHolder(@NonNull View itemView) {
            super(itemView);
            // The two nested lists are found once here; binding leaves them as inflated.
            mRvEts = itemView.findViewById(R.id.rv_ets);
            mRvBtns = itemView.findViewById(R.id.rv_btns);
        }

        @Override
        public void initData() {
        }
    }
}
