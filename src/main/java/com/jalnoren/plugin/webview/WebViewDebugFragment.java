/*
 * Debug page where a tester types campaign fields or a member page URL and opens the matching
 * screen. openDebugPage builds the fragment and hands it to the debug page control with the label
 * "WebView". The layout comes from getLayoutId, and initView binds the inputs and wires two
 * buttons. The campaign button copies every text box into a new CampaignBean and opens the
 * campaign web view with it. The member button reads its URL box at click time and opens the joint
 * members screen.
 */
package com.jalnoren.plugin.webview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalnoren.base.BaseFragment;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

/**
 * 中间页调试页面设置
 */
public class WebViewDebugFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Campaign inputs, read only when the open button is clicked; an empty box yields an empty
     * string, not null.
     */
    private EditText idInput;
    private EditText imgInput;
    private EditText urlInput;
    private EditText codeInput;
    private EditText typeInput;
    private EditText updateTimeInput;
    private EditText showNumInput;
    private Button openActivityButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview_debug;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every lookup goes through mContentView, so initView must run after the layout from
        // getLayoutId has been inflated into it.
        idInput = (EditText) mContentView.findViewById(R.id.et_id);
        imgInput = (EditText) mContentView.findViewById(R.id.et_img);
        urlInput = (EditText) mContentView.findViewById(R.id.et_url);
        codeInput = (EditText) mContentView.findViewById(R.id.et_code);
        typeInput = (EditText) mContentView.findViewById(R.id.et_type);
        updateTimeInput = (EditText) mContentView.findViewById(R.id.et_update_time);
        showNumInput = (EditText) mContentView.findViewById(R.id.et_show_num);
        openActivityButton = (Button) mContentView.findViewById(R.id.btn_open_activity_page);
        // Each anonymous listener declares its own changeQuickRedirect, so a patch can replace a
        // single click handler without touching the fragment.
        openActivityButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Values are copied exactly as typed with no parsing or checks: update time and
                // show count stay strings, and a blank field passes through as "".
                CampaignBean campaignBean = new CampaignBean();
                campaignBean.setId(idInput.getText().toString());
                campaignBean.setImg(imgInput.getText().toString());
                campaignBean.setUrl(urlInput.getText().toString());
                campaignBean.setCode(codeInput.getText().toString());
                campaignBean.setType(typeInput.getText().toString());
                campaignBean.setUpdateTime(updateTimeInput.getText().toString());
                campaignBean.setShowNum(showNumInput.getText().toString());
                WebViewPao.showCampaignWebviewActivity(campaignBean);
            }
        });
        mContentView.findViewById(R.id.btn_member_page).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The member URL box is not kept in a field; it is looked up again on each click,
                // and its text at that moment is used.
                String url = ((EditText) mContentView.findViewById(R.id.et_member_url)).getText().toString();
                AccountPao.toJointMembersActivity(url);
            }
        });
    }

    public static void openDebugPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new fragment is built on every call, so repeated calls each create their own debug
        // page instance.
        WebViewDebugFragment fragment = new WebViewDebugFragment();
        DebugSystemManager.getDebugPageControl().createDebugFragmentPage("WebView", fragment);
    }
}
