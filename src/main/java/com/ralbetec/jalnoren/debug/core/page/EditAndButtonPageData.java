/*
 * Builds a debug page with text fields, buttons and an optional log list, taken from the values
 * set before createView. Text typed into each field is kept by position in editTextContents and
 * reported to the listener. A button click passes the listener each hint paired with its current
 * text. When logging is on, the log control appends to logs and refreshes the log adapter, and the
 * listener gets that control through onShowPage once the view is built. The arrays and the log
 * flag are read only inside createView. A listener set later still gets clicks and text changes,
 * but it misses onShowPage.
 */
package com.ralbetec.jalnoren.debug.core.page;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPageLogContorl;
import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter;
import com.ralbetec.jalnoren.debug.core.base.BasePageData;
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditAndButtonPageData extends BasePageData {
    private IDebugEditAndButtonPageListener listener;
    private String[] buttonNames;
    private String[] editTextHints;
    /**
     * Holds the current text for each field, indexed like editTextHints. It is recreated on each
     * build, so every entry starts as null.
     */
    private String[] editTextContents;
    private boolean isEnableLog = false;
    private BaseAdapter<String> logAdapter;
    /**
     * The list lives longer than any single view, and the log adapter is created from this same
     * list.
     */
    private List<String> logs=new ArrayList<>();
    /**
     * The default control stores each log even when no log view exists yet. Those entries appear
     * once createWithContentView builds logAdapter from logs.
     */
    private IEditAndButtonPageLogContorl logContorl=new IEditAndButtonPageLogContorl() {
        @Override
        public void addLog(String log) {
            logs.add(log);
            if (logAdapter!=null){
                logAdapter.setData(logs);
            }
        }
    };

    public EditAndButtonPageData(String title) {
        super(title);
    }

    public void setButtons(String... names){
        this.buttonNames=names;
    }

    public void setEditTexts(String... hints){
        this.editTextHints=hints;
    }

    public String[] getButtonNames() {
        return buttonNames;
    }

    public String[] getEditTextHints() {
        return editTextHints;
    }

    public void setListener(IDebugEditAndButtonPageListener listener) {
        this.listener = listener;
    }

    public IDebugEditAndButtonPageListener getListener() {
        return listener;
    }

    public boolean isEnableLog() {
        return isEnableLog;
    }

    public void setEnableLog(boolean enableLog) {
        isEnableLog = enableLog;
    }

    public IEditAndButtonPageLogContorl getLogContorl() {
        return logContorl;
    }

    /**
     * A replacement control is the one passed to onShowPage, so the built-in logs list gets no
     * entries unless that control adds them itself.
     */
    public void setLogContorl(IEditAndButtonPageLogContorl logContorl) {
        this.logContorl = logContorl;
    }

    @Override
    public View createView(Context context) {
        if (isEnableLog){
            return createWithContentView(context);
        }
        return createWithContentView(context);
    }

    private View createWithContentView(Context context) {
        // The layout is inflated without a parent, so the caller attaches it. Each list is made
        // visible only when its data is present.
        View v = LayoutInflater.from(context).inflate(R.layout.debugsystem_view_edit_and_button_page, null, false);
        if (editTextHints!=null && editTextHints.length!=0){
            // The array is reset on each build, so text typed into an earlier view is not carried
            // over.
            editTextContents=new String[editTextHints.length];
            RecyclerView rvEdit = v.findViewById(R.id.rv_edit);
            rvEdit.setVisibility(View.VISIBLE);
            rvEdit.setLayoutManager(new LinearLayoutManager(context));
            BaseAdapter editAdapter=new BaseAdapter<String>(R.layout.debugsystem_item_eabp_edit,Arrays.asList(editTextHints)) {
                @Override
                public void convert(BaseViewHolder holder, String title) {
                    // pos is read at bind time and captured by the watcher and the click listener
                    // below.
                    int pos = holder.getLayoutPosition();
                    EditText editText=holder.getView(R.id.et);
                    editText.setHint(title);
                    // The watcher from an earlier bind is removed, the stored text for this
                    // position is restored, and then a new watcher is added.
                    Object oldWatcher = editText.getTag(R.id.et);
                    if (oldWatcher instanceof TextWatcher){
                        editText.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    // setText runs after the old watcher is removed and before the new one is
                    // added. Restoring the text therefore neither fires onEditTextChange nor
                    // writes into another position's entry.
                    editText.setText(editTextContents[pos]);
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (listener!=null){
                                // The listener is called before the stored text is updated, so
                                // editTextContents still holds the old value during the callback.
                                listener.onEditTextChange(pos,title,s.toString());
                            }
                            editTextContents[pos]=s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    editText.addTextChangedListener(watcher);
                    // The watcher is stored in the view's tag under the EditText id, so the next
                    // bind of this recycled view can find and remove it.
                    editText.setTag(R.id.et, watcher);
                }
            };
            rvEdit.setAdapter(editAdapter);
        }
        if ((buttonNames!=null && buttonNames.length!=0)){
            RecyclerView rvBtn = v.findViewById(R.id.rv_btn);
            rvBtn.setVisibility(View.VISIBLE);
            // A one-column vertical staggered grid shows one button per row.
            rvBtn.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            BaseAdapter btnAdapter=new BaseAdapter<String>(R.layout.debugsystem_item_eabp_btn,Arrays.asList(buttonNames)) {
                @Override
                public void convert(BaseViewHolder holder, String item) {
                    int pos = holder.getLayoutPosition();
                    Button button=holder.getView(R.id.btn);
                    button.setText(item);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener!=null){
                                List<Pair<String,String>> list=new ArrayList<>();
                                // Each pair is (hint, current text), and a field that was never
                                // typed into gives null text. With no fields the list is empty.
                                if (editTextHints!=null){
                                    for (int i=0;i<editTextHints.length;i++){
                                        Pair<String, String> p = new Pair<>(editTextHints[i], editTextContents[i]);
                                        list.add(p);
                                    }
                                }
                                listener.onButtonClick(pos,item,list);
                            }
                        }
                    });
                }
            };
            rvBtn.setAdapter(btnAdapter);
        }
        if (isEnableLog){
            RecyclerView rvContent = v.findViewById(R.id.rv_content);
            rvContent.setVisibility(View.VISIBLE);
            rvContent.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            // The adapter is kept in a field so addLog can refresh it; a later createView replaces
            // it.
            logAdapter=new BaseAdapter<String>(R.layout.debugsystem_item_eabp_content,logs) {
                @Override
                public void convert(BaseViewHolder holder, String item) {
                    TextView tv=holder.getView(R.id.tv);
                    tv.setText(item);
                }
            };
            rvContent.setAdapter(logAdapter);
        }
        if (listener!=null){
            // This is called after every list is set up, so logs added inside onShowPage reach the
            // new adapter.
            listener.onShowPage(logContorl);
        }
        return v;
    }
}
