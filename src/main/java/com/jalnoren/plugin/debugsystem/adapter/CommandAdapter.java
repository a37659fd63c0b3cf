/*
 * Shows a list of BaseCommand objects as a debug panel, using one row layout and one holder class
 * for each command kind. getItemViewType maps each command's class to a type constant, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder passes the command
 * to BaseViewHolder.bindData, which stores it and then calls the subclass's initData to fill the
 * views. The holders send user actions back to the command. Pair rows open a popup with the value.
 * Buttons run the command's listener and may finish the host activity. Switches report their state
 * to a callback. Edit-text/button rows collect the field text and pass it to the command's click
 * method.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.debug.command.BaseCommand;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.debug.command.EtAndBtnCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.manage.PopupWindowManager;

import java.util.List;

/**
 * Description：Command适配器
 */
public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.BaseViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so each one
     * must stay distinct and have a case in both methods.
     */
    private static final int TYPE_TITLE_COMMAND = 0;
    private static final int TYPE_TEXT_COMMAND = 1;
    private static final int TYPE_PAIR_COMMAND = 2;
    private static final int TYPE_BLANK_COMMAND = 3;
    private static final int TYPE_BUTTON_COMMAND = 4;
    private static final int TYPE_SWITCH_COMMAND = 5;
    private static final int TYPE_ETANDBTN_COMMAND = 6;

    private Context mContext;
    private List<BaseCommand> mList;

    /**
     * Both the context and the list are held by reference. When a button command asks to finish,
     * the context is cast to Activity.
     */
    public CommandAdapter(Context context, List<BaseCommand> list) {
        mContext = context;
        mList = list;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated against the parent without attaching it, so the parent's layout
        // params apply. A viewType with no case here reaches the return null below.
        switch (viewType) {
            case TYPE_TITLE_COMMAND:
                return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_title, parent, false));
            case TYPE_TEXT_COMMAND:
                return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_text, parent, false));
            case TYPE_PAIR_COMMAND:
                return new PairViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_pair, parent, false));
            case TYPE_BLANK_COMMAND:
                return new BlankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_blank, parent, false));
            case TYPE_BUTTON_COMMAND:
                return new ButtonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_button, parent, false));
            case TYPE_SWITCH_COMMAND:
                return new SwitchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.command_switch, parent, false));
            case TYPE_ETANDBTN_COMMAND:
                return new EtAndBtnHolder(LayoutInflater.from(mContext).inflate(R.layout.command_et_and_btn, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order and the first match decides the type.
        BaseCommand command = mList.get(position);
        if (command instanceof TitleCommand) {
            return TYPE_TITLE_COMMAND;
        } else if (command instanceof TextCommand) {
            return TYPE_TEXT_COMMAND;
        } else if (command instanceof PairCommand) {
            return TYPE_PAIR_COMMAND;
        } else if (command instanceof BlankCommand) {
            return TYPE_BLANK_COMMAND;
        } else if (command instanceof ButtonCommand) {
            return TYPE_BUTTON_COMMAND;
        } else if (command instanceof SwitchCommand) {
            return TYPE_SWITCH_COMMAND;
        } else if (command instanceof EtAndBtnCommand) {
            return TYPE_ETANDBTN_COMMAND;
        }
        // The RecyclerView.Adapter default returns 0, which equals TYPE_TITLE_COMMAND. A command
        // that matches none of the checks above is therefore created and bound as a title row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder was picked from the class of the command at this same position, so the
        // raw-typed bindData receives a command of the holder's own type.
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, because there is no null check.
        return mList.size();
    }


    /**
     * Base holder for each row kind. bindData stores the command before calling initData, so an
     * override can read the command field. A subclass overrides only initData to fill its views.
     */
    class BaseViewHolder<T extends BaseCommand> extends RecyclerView.ViewHolder {
        T command;

        public BaseViewHolder(View view) {
            super(view);
        }

        public void bindData(T command) {
            this.command = command;
            initData();
        }

        /**
         * Left empty by default. BlankViewHolder keeps it, so a blank row shows only its inflated
         * layout.
         */
        public void initData() {

        }

    }

    // 标题
    class TitleViewHolder extends BaseViewHolder<TitleCommand> {
        private TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }

        @Override
        public void initData() {
            tvTitle.setText(command.getTitle());
        }
    }

    // 文本
    class TextViewHolder extends BaseViewHolder<TextCommand> {
        private TextView tvText;

        public TextViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tv_text);
        }

        @Override
        public void initData() {
            tvText.setText(command.getName());
        }
    }

    class PairViewHolder extends BaseViewHolder<PairCommand> {
        private TextView tvKey;
        private TextView tvValue;

        public PairViewHolder(View view) {
            super(view);
            tvKey = view.findViewById(R.id.tv_key);
            tvValue = view.findViewById(R.id.tv_value);
            // The listener is set once, in the constructor, and reads the command field at click
            // time, so a reused holder always acts on the command bound last. A null command or an
            // empty value makes the tap do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (command == null || TextUtils.isEmpty(command.getValue())) {
                        return;
                    }
                    PopupWindowManager.showClickMenu(view, command.getValue());
                }
            });
        }

        @Override
        public void initData() {
            tvKey.setText(command.getKey());
            // When a callback exists, its value is shown in place of the stored value. The popup
            // on tap still uses getValue(), not the callback's value.
            if (command.getCallback() != null) {
                tvValue.setText(command.getCallback().getValue());
            } else {
                tvValue.setText(command.getValue());
            }
        }
    }

    // 占位
    class BlankViewHolder extends BaseViewHolder<BlankCommand> {

        public BlankViewHolder(View view) {
            super(view);
        }

    }

    class ButtonViewHolder extends BaseViewHolder<ButtonCommand> {
        private Button btn;

        public ButtonViewHolder(View view) {
            super(view);
            btn = view.findViewById(R.id.btn);
        }


        @Override
        public void initData() {
            if (command != null) {
                btn.setText(command.getName());
                // The listener is replaced on each bind. The command's own listener runs first.
                // Then, if isFinish() is true, the context is cast to Activity and finished; any
                // exception from that, such as a context that is not an Activity, is caught and
                // dropped.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (command.getOnClickListener() != null) {
                            command.getOnClickListener().onClick(view);
                        }
                        if(command.isFinish()){
                            try{
                                ((Activity) mContext).finish();
                            }catch (Exception e){

                            }
                        }
                    }
                });
            }
        }
    }

    class SwitchViewHolder extends BaseViewHolder<SwitchCommand> {
        private Switch swi;
        private TextView tvDescribe;
        private View viewLine;

        public SwitchViewHolder(View view) {
            super(view);
            swi = view.findViewById(R.id.swi);
            tvDescribe = view.findViewById(R.id.tv_describe);
            viewLine = view.findViewById(R.id.view_line);
        }

        @Override
        public void initData() {
            if (command != null) {
                swi.setText(command.getName());
                // The initial checked state comes from the callback, so getCallback() must not be
                // null. Later toggles are sent back through changeSwitch.
                swi.setChecked(command.getCallback().getValue());
                swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        command.getCallback().changeSwitch(b);
                    }
                });
                // The description and its divider line are shown or hidden together, based only on
                // whether the description is empty.
                if (!TextUtils.isEmpty(command.getDescribe())) {
                    tvDescribe.setText(command.getDescribe());
                    tvDescribe.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    tvDescribe.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }
            }
        }
    }

    class EtAndBtnHolder extends BaseViewHolder<EtAndBtnCommand> {
        private RecyclerView mRvEts;
        private RecyclerView mRvBtns;
        /**
         * Holds the current text of each field, indexed by the field's position in the edit-text
         * list. The same array instance is handed to click(), so it always carries the latest
         * edits.
         */
        private String[] etMsgs;

        public EtAndBtnHolder(View view) {
            super(view);
            mRvEts = view.findViewById(R.id.rv_ets);
            mRvBtns = view.findViewById(R.id.rv_btns);
        }

        @Override
        public void initData() {
            if (command != null) {
                // A null or empty field list skips the field setup entirely, and the same rule
                // applies to the button list below.
                if (command.getEditTextList() != null && command.getEditTextList().size() != 0) {
                    // A new array is made on every bind and seeded with each pair's second value.
                    // For example, [("host","a"),("port","80")] gives {"a","80"}, and typing "81"
                    // into the second field later makes etMsgs[1] "81".
                    etMsgs = new String[command.getEditTextList().size()];
                    for (int i = 0; i < command.getEditTextList().size(); i++) {
                        etMsgs[i] = command.getEditTextList().get(i).second;
                    }
                    // A staggered grid with one span and vertical orientation lays the items out
                    // as a plain vertical list.
                    mRvEts.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    BaseAdapter<Pair<String, String>> adapter = new BaseAdapter<Pair<String, String>>(R.layout.item_edittext, command.getEditTextList()) {
                        @Override
                        public void convert(com.jalnoren.base.BaseViewHolder helper, Pair<String, String> item) {
                            helper.setTvText(R.id.tv_name, item.first);
                            EditText editText = helper.getView(R.id.et);
                            // The text is set before this call adds the watcher, so filling in the
                            // default value does not write to etMsgs by itself.
                            editText.setText(item.second);
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // The position is read when the edit happens, so the text goes
                                    // into the slot of the row being edited at that moment.
                                    etMsgs[helper.getLayoutPosition()] = editable.toString();
                                }
                            });
                        }
                    };
                    mRvEts.setAdapter(adapter);
                }
                if (command.getButtonList() != null && command.getButtonList().size() != 0) {
                    mRvBtns.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    // Each string in the button list becomes the label of one button.
                    BaseAdapter<String> adapter = new BaseAdapter<String>(R.layout.item_button, command.getButtonList()) {
                        @Override
                        public void convert(com.jalnoren.base.BaseViewHolder helper, String item) {
                            Button btn = helper.getView(R.id.btn);
                            btn.setText(item);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Passes the index of the tapped button within the button list.
                                    command.click(helper.getLayoutPosition(), etMsgs);
                                }
                            });
                        }
                    };
                    mRvBtns.setAdapter(adapter);
                }
            }
        }
    }

}
