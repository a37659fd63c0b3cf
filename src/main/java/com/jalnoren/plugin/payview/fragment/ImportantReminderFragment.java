/*
 * Shows a grid of installed apps whose version codes fall below thresholds from a server response,
 * and lets the user download, install, open or update each one. When no installed app qualifies,
 * it shows up to four uninstalled apps from the default recommendation data instead. onResume
 * fetches the update rules once, then refreshData rebuilds showApps, resizes the grid and rebinds
 * the adapter. Binding each row creates a DlBean that joins the row's views, its app and its
 * download record, and stores it in dlBeans, which downloadAll and pauseAll walk. Downloads go
 * through DownloadManagerPao, with the URL fetched first when it is missing, and every listener
 * callback swaps in the latest download record and repaints that row's button.
 */
package com.jalnoren.plugin.payview.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseFragment;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.bean.ApkDlUrlBean;
import com.jalnoren.plugin.payview.bean.PayApkUpdateInfoBean;
import com.jalnoren.plugin.payview.dl.PayManager;
import com.jalnoren.plugin.payview.widget.TextProgressBar;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.InstallInfo;
import com.jalnoren.utils.downloadutils.InstallListener;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.superdo.magina.autolayout.util.LayoutUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 更新提醒界面
 */

public class ImportantReminderFragment extends BaseFragment {
    /**
     * Rows shown by the adapter. refreshData clears and refills it each time, first with installed
     * apps that need an update and, only if none do, with default recommendations.
     */
    private List<AppInfoBean> showApps = new ArrayList<>();
    /**
     * Default recommendations parsed once by getDefaultApps and reused on every later refresh.
     */
    private List<AppInfoBean> defaultApps;
    /**
     * Its span count is changed by updateGridSpan to match the number of rows shown.
     */
    private GridLayoutManager layoutManager;
    private TextView jumpView;
    private PayApkUpdateInfoBean updateInfo;
    private LinearLayout recommendLayout;
    private RelativeLayout guessLayout;
    private RecommendAdapter adapter;
    /**
     * The in-flight update-info request; it is disposed before a new request starts and in
     * onDestroy.
     */
    private Disposable disposable;
    private RecyclerView recommendRecycler;
    private RelativeLayout refreshLayout;
    /**
     * One entry per bound row, stored at the row's adapter position. clearAndNotify empties it
     * before a rebind, so downloadAll and pauseAll only reach rows that have been bound since the
     * last refresh.
     */
    private List<DlBean> dlBeans = new ArrayList<>();
    /**
     * Chooses which analytics event ID reportEvent sends under; true while default recommendations
     * are shown.
     */
    private boolean isDefaultMode = false;
    /**
     * Set only by the metered-network dialog. Once the user accepts, later downloads in this
     * fragment instance skip the prompt.
     */
    private boolean trafficConfirmed = false;
    private TextView tipOneView,tipTwoView;
    /**
     * Makes exposure events fire only on the first refresh of this fragment instance.
     */
    private boolean firstLoad = true;
    /**
     * True after the first successful rules response; from then on onResume only refreshes
     * locally.
     */
    private boolean hasUpdateInfo = false;
    /**
     * Makes jumpView a toggle between downloading everything and pausing everything.
     */
    private boolean downloadingAll = false;
    /**
     * Caps both the grid's column count and the number of default recommendations at 4.
     */
    private static final int maxRecommendCount = 4;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_important_reminder;
    }

    @Override
    public void initListener() {
        // The refresh area is made visible only after a failed or rejected rules request, so
        // tapping it retries.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateInfo();
            }
        });

        // The label is switched inside downloadAll and pauseAll, so it stays in step with
        // downloadingAll.
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadingAll) {
                    pauseAll();
                } else {
                    downloadAll();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        tipOneView = findView(R.id.tv_tip_one);
        tipTwoView = findView(R.id.tv_tip_two);
        recommendLayout = findView(R.id.ll_recommend);
        guessLayout = findView(R.id.rl_guess);
        refreshLayout = findView(R.id.rl_refresh);
        jumpView = findView(R.id.tv_jump);
        recommendRecycler = findView(R.id.rv_recommend);
        // The adapter must exist before any data arrives, because refreshData calls into it.
        initRecyclerView();
        // Runs after the tip views are found, since it reads their current text from the layout.
        highlightTips();
        ShapeBuilder.create()
                .solid(R.color.account_change_code_tag_bg)
                .radius(6)
                .build(findView(R.id.tag_fl));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending rules request so its callback does not touch views after the fragment
        // is destroyed.
        if (disposable != null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so install and download changes made outside the
        // screen show up on return. Until update rules have arrived, they are requested instead.
        if (hasUpdateInfo) {
            refreshData();
        } else {
            requestUpdateInfo();
        }
    }

    /**
     * 获取更新信息
     */
    private void requestUpdateInfo() {
        // The retry area is hidden while loading and shown again only on a non-success status or a
        // failure.
        refreshLayout.setVisibility(View.GONE);
        // Only the latest request's response is applied; an earlier one still running is cancelled
        // first.
        if (disposable != null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        // The request runs on an IO thread and results come back on the main thread, because the
        // callbacks change views.
        PayManager.getPayService()
                .fetchUpdateInfo(UrlUtil.getPayUpdateInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseNetBean<PayApkUpdateInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the handle so a later request or onDestroy can cancel this one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseNetBean<PayApkUpdateInfoBean>> response) {
                        super.onNext(response);
                        // A status of "1" means success; the first element of the data list
                        // carries the rules.
                        if (TextUtils.equals("1", response.body().getStatus())) {
                            updateInfo = response.body().getData().get(0);
                            if (updateInfo != null) {
                                hasUpdateInfo = true;
                                refreshLayout.setVisibility(View.GONE);
                                refreshData();
                            } else {
                                // A null first element is not used; it is passed to onError
                                // instead, and hasUpdateInfo stays false.
                                onError(new Throwable(""));
                            }
                        } else {
                            // A non-success status leaves hasUpdateInfo false, so the next resume
                            // requests the rules again.
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Response<BaseNetBean<PayApkUpdateInfoBean>> response, Throwable t) {
                        super.onFail(response, t);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 高亮显示文本
     */
    private void highlightTips() {
        // The spans cover characters 4 to 12 of the first tip and 0 to 6 of the second. The layout
        // text must be at least that long, or setSpan throws IndexOutOfBoundsException.
        int textColor = UIUtil.getColor(R.color.orange_pay);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        SpannableStringBuilder tipLeft = new SpannableStringBuilder(tipOneView.getText().toString());
        tipLeft.setSpan(colorSpan, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipOneView.setText(tipLeft);

        SpannableStringBuilder tipRight = new SpannableStringBuilder(tipTwoView.getText().toString());
        tipRight.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTwoView.setText(tipRight);
    }

    private void showNetworkError() {
        ToastUtil.toastShort("网络异常");
    }

    /**
     * 刷新界面
     */
    private void refreshData() {
        // Order matters: the grid span and the adapter reset need the final showApps, and exposure
        // must be reported before firstLoad is cleared.
        if (!hasUpdateInfo) return;
        showApps.clear();
        loadUpdatableApps();
        refreshRecommendList();
        updateGridSpan();
        hideJumpIfAllDone();
        reportExposure();
        // After the first refresh, later resumes rebuild the list without sending exposure events
        // again.
        firstLoad = false;
    }

    /**
     * 更新列表，没有需要更新的应用时展示默认推荐
     */
    private void refreshRecommendList() {
        // Only fills default recommendations when loadUpdatableApps found nothing; otherwise it
        // just shows the download-all button and hides the guess banner.
        BBLogUtil.d("updateDefaultRecommendApp :" +showApps.size());
        if (showApps.size() > 0) {
            jumpView.setVisibility(View.VISIBLE);
            guessLayout.setVisibility(View.GONE);
            isDefaultMode = false;
        } else if (!ApkUtil.isSuperApp4U3D()) {
            isDefaultMode = true;
            jumpView.setVisibility(View.GONE);
            guessLayout.setVisibility(View.VISIBLE);
            // Defaults are taken in their stored order, skipping installed ones. Example: defaults
            // A (installed), B, C, D, E give B, C, D, E.
            List<AppInfoBean> defaultApps = getDefaultApps();
            for (AppInfoBean appInfoBean : defaultApps) {
                if (!ApkUtil.isInstalled(appInfoBean.getPackageName())) {
                    showApps.add(appInfoBean);
                }
                // Checked after each add, so the loop stops as soon as exactly four rows are
                // collected.
                if (showApps.size() == maxRecommendCount) break;
            }
        }
    }

    private void initRecyclerView() {
        // The grid starts with maxRecommendCount columns, and updateGridSpan narrows it when fewer
        // rows are shown.
        layoutManager = new GridLayoutManager(getContext(), maxRecommendCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendRecycler.setLayoutManager(layoutManager);
        adapter = new RecommendAdapter();
        recommendRecycler.setAdapter(adapter);
    }

    /**
     * 更新列表的列数
     */
    private void updateGridSpan() {
        // Example: 2 rows set the span to 2, so each row takes half the width; 7 rows keep the
        // span at 4 and wrap onto a second line.
        if (showApps.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        } else if (showApps.size() < maxRecommendCount) {
            layoutManager.setSpanCount(showApps.size());
        } else {
            layoutManager.setSpanCount(maxRecommendCount);
        }
        // dlBeans is emptied before notifying, so the rebind rebuilds it in step with the new
        // showApps.
        adapter.clearAndNotify();
    }

    /**
     * 获取默认推荐应用的数据
     */
    private List<AppInfoBean> getDefaultApps() {
        // Even an empty result is cached, so the default data is read and parsed at most once per
        // fragment instance.
        if (defaultApps != null) return defaultApps;
        defaultApps = new ArrayList<>();
        String data = AdManagerPao.getWelReDefaultData();
        // The default data is a JSON list; a null or empty parse result leaves the cached list
        // empty.
        List<DefaultDataBean> dataBeans = new Gson().fromJson(data, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        if (dataBeans != null && dataBeans.size() > 0) {
            for (DefaultDataBean dataBean : dataBeans) {
                AppInfoBean appInfoBean = new AppInfoBean();
                // The package name comes from the channel-aware key, and it is used both for the
                // installed check and for download lookups.
                appInfoBean.setPackageName(BusinessAdUtil.getAppKeyWithChannel(dataBean));
                appInfoBean.setName(dataBean.getAppName());
                appInfoBean.setUrl(dataBean.getOpenUrl());
                // loadIcon uses this asset path when the app is not installed.
                appInfoBean.setAssetsImage(dataBean.getImage());
                defaultApps.add(appInfoBean);
            }
        }
        return defaultApps;
    }

    /**
     * 隐藏“一键下载”
     */
    private void hideJumpIfAllDone() {
        // Rows without a download record are skipped. Any record not in state 5 returns early and
        // keeps the button. Example: records in states 5, 5 and 1 keep it; records 5 and 5 hide
        // it. An empty list or rows with no records also hide it.
        for (AppInfoBean infoBean : showApps) {
            BaseDownloadInfo dlApkInfo = DownloadManagerPao.getApkDownloadInfoByPackageName(infoBean.getPackageName());
            if (dlApkInfo == null) continue;
            // 5：下载完成
            if (dlApkInfo.getDownloadState() != 5) {
                return;
            }
        }
        jumpView.setVisibility(View.GONE);
    }

    /**
     * 加载已安装且需要更新的应用
     */
    private void loadUpdatableApps() {
        // Only installed apps passing needsUpdate are kept, and the recommend-app package itself
        // is always excluded.
        List<AppInfoBean> appInfoBeans = ApkUtil.getInstalledAppList();
        for (AppInfoBean infoBean : appInfoBeans) {
            if (needsUpdate(infoBean) && !TextUtils.equals(infoBean.getPackageName(), "com.ralbetec.jalnoren.recommendapp")) {
                showApps.add(infoBean);
            }
        }
    }

    /**
     * Both checks return before any flag changes. When the metered-network dialog is shown, the
     * user has to tap again after accepting it. States 0, 2 and 4 start or resume; state 6
     * downloads only if an update is still needed; states 1, 3 and 5 are left alone.
     */
    private void downloadAll() {
        if (!NetUtil.isNetActive()) {
            showNetworkError();
            return;
        }
        if (!checkTrafficConfirm()) return;
        downloadingAll = true;
        jumpView.setText(UIUtil.getString(R.string.pay_remove_success_cancel_download_all));
        for (DlBean dlBean : dlBeans) {
            int downloadState = dlBean.getDownloadInfo().getDownloadState();
            switch (downloadState) {
                case 0:
                case 4:
                case 2:
                    requestDownload(dlBean);
                    break;
                case 6:
                    paintDlButton(dlBean);
                    // The repaint comes first so the button reflects the current rules even when
                    // no download starts.
                    if (needsUpdate(dlBean.getAppInfoBean())) {
                        requestDownload(dlBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rows without a download record are only repainted. Pausing a running download reports back
     * through its listener.
     */
    private void pauseAll() {
        downloadingAll = false;
        jumpView.setText(UIUtil.getString(R.string.pay_remove_success_download_all));
        for (DlBean dlBean : dlBeans) {
            BaseDownloadInfo downloadInfo = dlBean.getDownloadInfo();
            if (downloadInfo != null) {
                DownloadManagerPao.pauseDownload(downloadInfo.getId());
            }
            paintDlButton(dlBean);
        }
    }

    /**
     * Returns false for a null app, an empty package, or when no rules have arrived. The no-update
     * list wins first. Then a special entry for the package, if one exists, sets the threshold and
     * decides the result alone; otherwise the normal threshold applies. An update is needed only
     * when 0 < versionCode < threshold.
     */
    private boolean needsUpdate(AppInfoBean appInfoBean) {
        if (appInfoBean == null
                || TextUtils.isEmpty(appInfoBean.getPackageName())
                || updateInfo == null) return false;
        if (isInNoUpdateList(appInfoBean.getPackageName())) return false;
        else if (updateInfo.getSpecial() != null) {
            for (PayApkUpdateInfoBean.SpecialBean specialBean : updateInfo.getSpecial()) {
                if (TextUtils.equals(appInfoBean.getPackageName(), specialBean.getAppKey())) {
                    int specialVersion = 0;
                    try {
                        // A version that does not parse leaves the threshold at 0, so that package
                        // is never reported as needing an update.
                        specialVersion = Integer.parseInt(specialBean.getVersion());
                    } catch (Exception e) {
                        BBLogUtil.d("specialVersion error");
                    }
                    // Example: special version "120" with versionCode 100 gives true; with
                    // versionCode 120 or 0 it gives false.
                    if (appInfoBean.getVersionCode() <= 0 || appInfoBean.getVersionCode() >= specialVersion)
                        return false;
                    else
                        return true;
                }
            }
        }
        // Example: normal "50" with versionCode 49 gives true. An unparseable normal value gives
        // 0, so the result is false for every app.
        int normalVersion = 0;
        try {
            normalVersion = Integer.parseInt(updateInfo.getNormal());
        } catch (Exception e) {
            BBLogUtil.d("normalVersion error");
        }
        if (appInfoBean.getVersionCode() <= 0 || appInfoBean.getVersionCode() >= normalVersion) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only called from needsUpdate after updateInfo has been checked for null. It matches on the
     * exact app key and returns false when there is no list.
     */
    private boolean isInNoUpdateList(String packageName) {
        if (updateInfo.getNoUpdate() == null) return false;
        for (PayApkUpdateInfoBean.NoUpdateBean noUpdateBean : updateInfo.getNoUpdate()) {
            if (TextUtils.equals(packageName, noUpdateBean.getAppKey())) return true;
        }
        return false;
    }

    private void requestDownload(DlBean dlBean) {
        // The request event is logged before startDownload's network and traffic checks, so it is
        // sent even when those stop the download.
        reportEvent("请求下载", dlBean.getAppInfoBean().getPackageName());
        startDownload(dlBean);
    }

    /**
     * The network and traffic checks are repeated here because fetchUrlAndDownload calls back into
     * this method once the URL is known. A missing URL sends control there first, and a present
     * URL starts the download with a listener that keeps the row in sync.
     */
    private void startDownload(DlBean dlBean) {
        if (!NetUtil.isNetActive()) {
            showNetworkError();
            return;
        }
        if (!checkTrafficConfirm()) return;
        BaseDownloadInfo downloadInfo = dlBean.getDownloadInfo();
        if (downloadInfo.getUrl() == null) {
            fetchUrlAndDownload(dlBean);
            return;
        }
        DownloadManagerPao.startDownloadSelfApk(
                downloadInfo.getUrl(), null, downloadInfo.getPackageName(), true,
                "10010",
                new DownloadListener() {
                    @Override
                    public void onStart(BaseDownloadInfo baseDownloadInfo) {
                        // Every callback replaces the row's record with the manager's latest one,
                        // so the click handler, downloadAll and pauseAll act on the current state
                        // and ID.
                        dlBean.downloadInfo = baseDownloadInfo;
                        paintDlButton(dlBean);
                    }

                    @Override
                    public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                        reportEvent("下载完成", baseDownloadInfo.getPackageName());
                        // hideJumpIfAllDone reads the records from DownloadManagerPao, not from
                        // dlBeans, so updating dlBean afterwards does not change its result.
                        hideJumpIfAllDone();
                        // Installing starts by itself once the download completes, with no tap
                        // needed.
                        installApk(baseDownloadInfo.getPackageName());
                        dlBean.downloadInfo = baseDownloadInfo;
                        paintDlButton(dlBean);
                    }

                    @Override
                    public void onFailed(BaseDownloadInfo baseDownloadInfo, int code, String msg) {

                    }

                    @Override
                    public void onDownloading(BaseDownloadInfo baseDownloadInfo) {
                        dlBean.downloadInfo = baseDownloadInfo;
                        paintDlButton(dlBean);
                    }

                    @Override
                    public void onPause(BaseDownloadInfo baseDownloadInfo) {
                        dlBean.downloadInfo = baseDownloadInfo;
                        paintDlButton(dlBean);
                    }
                }
        );
    }

    /**
     * 根据下载状态展示按钮文本和样式
     */
    private void paintDlButton(DlBean dlBean) {
        BBLogUtil.e(" paintDlButton "+dlBean.getAppInfoBean().getName() +" "+ dlBean.getDownloadInfo().getDownloadState() +" "+dlBean.getDownloadInfo().getProgress());
        // State 0 shows an upgrade style when the version code is nonzero and a blue download
        // style otherwise. State 1 shows the percentage (progress 37 shows "37%"). States 2 and 4
        // show continue, 3 shows waiting, 5 shows install, and 6 shows update or open depending on
        // needsUpdate. A color of -1 is opaque white as an ARGB int.
        switch (dlBean.getDownloadInfo().getDownloadState()) {
            case 0:
                if (dlBean.getAppInfoBean().getVersionCode() != 0) {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("升级",
                            -1);
                    dlBean.getDlApkHoler().progressBar.setProgress(dlBean.getDownloadInfo().getProgress());
                } else {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("下载",
                            UIUtil.getColor(R.color.blue));
                    dlBean.getDlApkHoler().progressBar.setProgress(dlBean.getDownloadInfo().getProgress());
                }
                break;
            case 3:
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor("等待下载",
                        UIUtil.getColor(R.color.blue));
                break;
            case 1:
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor(dlBean.getDownloadInfo().getProgress() + "%",
                        UIUtil.getColor(R.color.blue));
                dlBean.getDlApkHoler().progressBar.setProgress(dlBean.getDownloadInfo().getProgress());
                break;
            case 2:
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor("继续", UIUtil.getColor(R.color.blue));
                break;
            case 5:
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                dlBean.getDlApkHoler().progressBar.setTextAndColor("安装",
                        -1);
                break;
            case 4:
                dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                dlBean.getDlApkHoler().progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                dlBean.getDlApkHoler().progressBar.setTextAndColor("继续",
                        UIUtil.getColor(R.color.blue));
                break;
            case 6:
                if (needsUpdate(dlBean.getAppInfoBean())) {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("更新",
                            -1);
                } else {
                    dlBean.getDlApkHoler().progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                    dlBean.getDlApkHoler().progressBar.setProgressDrawable(null);
                    dlBean.getDlApkHoler().progressBar.setTextAndColor("打开",
                            -1);
                }
                break;
            default:
                break;
        }
    }

    private void fetchUrlAndDownload(DlBean dlBean) {
        // 3：等待下载
        dlBean.getDownloadInfo().setDownloadState(3);
        paintDlButton(dlBean);
        PayManager.getPayService().fetchApkDlUrl(
                UrlUtil.getApkDlUrl(),
                "1",
                dlBean.getDownloadInfo().getPackageName(),
                "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseNetBean<ApkDlUrlBean>>() {
                    @Override
                    public void onNext(Response<BaseNetBean<ApkDlUrlBean>> response) {
                        super.onNext(response);
                        if (TextUtils.equals("1", response.body().getStatus())) {
                            // The first data item's open URL is stored on the record, and
                            // startDownload is called again, this time taking the direct path.
                            dlBean.getDownloadInfo().setUrl(response.body().getData().get(0).getOpenUrl());
                            startDownload(dlBean);
                        } else {
                            // State 4 paints continue, and both a tap and downloadAll treat state
                            // 4 as a reason to request the download again.
                            dlBean.getDownloadInfo().setDownloadState(4);
                            paintDlButton(dlBean);
                        }
                    }

                    @Override
                    public void onFail(Response<BaseNetBean<ApkDlUrlBean>> response, Throwable t) {
                        super.onFail(response, t);
                        dlBean.getDownloadInfo().setDownloadState(4);
                        paintDlButton(dlBean);
                    }
                });
    }

    /**
     * 加载图标
     */
    private void loadIcon(ImageView img, String assetImg, ApplicationInfo applicationInfo) {
        // An installed app's icon comes from the package manager. Otherwise the asset image is
        // decoded, and if neither is available the image view is left as it was.
        if (applicationInfo != null) {
            img.setImageDrawable(getContext().getPackageManager()
                    .getApplicationIcon(applicationInfo));
        } else if (!TextUtils.isEmpty(assetImg)) {
            InputStream is = null;
            try {
                is = App.get().getAssets().open(assetImg);
                img.setImageBitmap(BitmapFactory.decodeStream(is));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, whether decoding succeeds or throws.
                IOUtil.close(is);
            }
        }
    }

    private boolean checkTrafficConfirm() {
        // On a metered network without prior consent, the dialog is shown and false is returned at
        // once. Accepting does not resume the blocked action; it only lets the next call pass. On
        // other networks the method returns true.
        if (NetUtil.isUseTraffic() && !trafficConfirmed) {
            new AlertDialog.Builder(getContext())
                    .setTitle(UIUtil.getString(R.string.pay_trafic_confirm))
                    .setNegativeButton(UIUtil.getString("no"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining keeps the flag false, so the next download attempt asks
                            // again.
                            trafficConfirmed = false;
                        }
                    })
                    .setPositiveButton(UIUtil.getString("yes"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            trafficConfirmed = true;
                        }
                    })
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    private void installApk(String packageName) {
        // The listener sends analytics events when installation starts and when it completes;
        // InstallUtil runs the installation itself.
        InstallInfo info = new InstallInfo(packageName);
        info.setInstallListener(new InstallListener() {
            @Override
            public void startInstall(InstallInfo installInfo) {
                reportEvent("请求安装", packageName);
            }

            @Override
            public void installComplete(InstallInfo installInfo) {
                reportEvent("安装完成", packageName);
            }
        });
        InstallUtil.get().installPublicDirApk(info);
    }

    private void reportExposure() {
        // Exposure is sent once per shown app, and only on the first refresh.
        if (!firstLoad) return;
        for (AppInfoBean appInfoBean : showApps) {
            reportEvent("曝光", appInfoBean.getPackageName());
        }
    }

    private void reportEvent(String event, String params) {
        // The event ID is picked from isDefaultMode at call time; the package name is sent as the
        // parameter.
        UmengAnalytics.get().sendEventWithMap(
                isDefaultMode ? "CA8684377176AF03EC9ECAC957E3F723" : "64668AD6E127937DEA9305F103011857",
                event, params
        );
    }

    /**
     * Holds one grid cell's views. Its constructor passes fixed design sizes for the icon, name
     * text and progress bar to LayoutUtil.
     */
    private class DlApkHoler extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public TextProgressBar progressBar;

        DlApkHoler(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            progressBar = itemView.findViewById(R.id.tpb_dl);

            LayoutUtil.adapterView4LL(iconView
                    , 192, 192);
            LayoutUtil.adapterTextSize(nameView
                    , 36);
            LayoutUtil.adapterView4LL(progressBar
                    , 192, 84, 0, 18, 0, 48);
        }
    }

    private class RecommendAdapter extends RecyclerView.Adapter<DlApkHoler> {
        @Override
        public int getItemCount() {
            // The count reads showApps directly, so showApps must be changed before the adapter is
            // notified.
            return showApps != null ? showApps.size() : 0;
        }

        private void clearAndNotify() {
            dlBeans.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DlApkHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = View.inflate(getContext(), R.layout.item_dl_apk, null);
            return new DlApkHoler(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull DlApkHoler dlApkHoler, int i) {
            // Binding creates a new DlBean each time. The download record is looked up by URL and
            // package name, and the button is painted from it right away.
            AppInfoBean appInfo = showApps.get(i);
            loadIcon(dlApkHoler.iconView, appInfo.getAssetsImage(), appInfo.getApplicationInfo());
            dlApkHoler.nameView.setText(appInfo.getName());
            BaseDownloadInfo dlApkInfo = DownloadManagerPao.getDlApkInfo(appInfo.getUrl(), appInfo.getPackageName());
            DlBean dlBean = new DlBean(dlApkHoler, appInfo, dlApkInfo);
            // The bean is inserted at the row's position, so dlBeans keeps the same order as
            // showApps.
            dlBeans.add(i, dlBean);
            paintDlButton(dlBean);

            dlApkHoler.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent("点击", appInfo.getPackageName());
                    // When a download market is configured, a tap opens the market for the package
                    // and the in-app download flow is skipped.
                    if (BusinessMarketUtil.checkDownloadMarket()) {
                        if (!NetUtil.isNetActive()) {
                            ToastUtil.toastShort("网络异常");
                            return;
                        }
                        BusinessMarketUtil.openDownloadMarket(appInfo.getPackageName());
                        return;
                    }
                    BaseDownloadInfo downloadInfo = dlBean.getDownloadInfo();
                    // A row without a download record ignores taps.
                    if (downloadInfo == null) return;

                    // States 0, 2 and 4 start or resume, 1 pauses, 5 installs, and 6 updates or
                    // launches the app; state 3 and any other state do nothing.
                    switch (downloadInfo.getDownloadState()) {
                        case 0:
                            requestDownload(dlBean);
                            break;
                        case 4:
                            requestDownload(dlBean);
                            break;
                        case 2:
                            requestDownload(dlBean);
                            break;
                        case 1:
                            reportEvent("暂停下载", appInfo.getPackageName());
                            DownloadManagerPao.pauseDownload(downloadInfo.getId());
                            break;
                        case 5:
                            reportEvent("请求安装", appInfo.getPackageName());
                            installApk(appInfo.getPackageName());
                            break;
                        case 6:
                            paintDlButton(dlBean);
                            if (needsUpdate(appInfo)) {
                                requestDownload(dlBean);
                            } else {
                                ApkUtil.launchApp(appInfo.getPackageName(), false);
                            }
                            break;
                        default:
                            break;
                    }
                    // Repaints after the action; the download listener repaints again as the
                    // manager reports progress.
                    paintDlButton(dlBean);
                }
            });
        }
    }

    /**
     * Joins one bound row's views, its app and its download record. The outer class writes
     * downloadInfo directly from the download callbacks, so the getter always returns the latest
     * record.
     */
    public class DlBean {
        private DlApkHoler dlApkHoler;
        private AppInfoBean appInfoBean;
        private BaseDownloadInfo downloadInfo;

        DlBean(DlApkHoler dlApkHoler, AppInfoBean appInfoBean, BaseDownloadInfo downloadInfo) {
            this.dlApkHoler = dlApkHoler;
            this.appInfoBean = appInfoBean;
            this.downloadInfo = downloadInfo;
        }

        public AppInfoBean getAppInfoBean() {
            return appInfoBean;
        }

        public DlApkHoler getDlApkHoler() {
            return dlApkHoler;
        }

        public BaseDownloadInfo getDownloadInfo() {
            return downloadInfo;
        }
    }
}
