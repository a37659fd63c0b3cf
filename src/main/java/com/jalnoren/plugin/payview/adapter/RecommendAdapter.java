/*
 * Shows a list of recommended apps in a RecyclerView, one row per AppInfoBean, each with an icon,
 * a name and a TextProgressBar used as the action button. The adapter creates a DlApkHoler per row
 * and hands each position's bean to bind. bind loads the icon, sets the name and asks
 * DownloadManagerPao for that app's download info. updateButton then maps the numeric download
 * state to the bar's background, progress drawable, label and colour. Rows are recycled, so any
 * property a bind leaves untouched keeps the value from the row shown before.
 */
package com.jalnoren.plugin.payview.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.widget.TextProgressBar;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.UIUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.InputStream;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.DlApkHoler> {

    private Context context;
    /**
     * The caller's list itself is kept, so later edits to it appear only after the usual
     * RecyclerView notify calls.
     */
    private List<AppInfoBean> appInfos;

    public RecommendAdapter(Context context, List<AppInfoBean> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder indexes the list directly and relies on
        // this count to stay in range.
        return appInfos != null ? appInfos.size() : 0;
    }

    @Override
    public DlApkHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses the same item_dl_apk layout.
        View v = View.inflate(context, R.layout.item_dl_apk, null);
        return new DlApkHoler(v);
    }

    @Override
    public void onBindViewHolder(DlApkHoler dlApkHoler, int i) {
        dlApkHoler.bind(appInfos.get(i));
    }

    class DlApkHoler extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView icon;
        public TextView name;
        public TextProgressBar progressBar;

        /**
         * Set by bind before updateButton runs; the state 0 branch reads its version code.
         */
        private AppInfoBean appInfo;

        DlApkHoler(View view) {
            super(view);
            itemView = view;
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_name);
            progressBar = (TextProgressBar) view.findViewById(R.id.tpb_dl);
            // Sizing runs once per created view rather than per bind, so recycled rows keep it
            // without repeating these calls.
            LayoutUtil.adapterView4LL(icon, 192.0F, 192.0F);
            LayoutUtil.adapterTextSize(name, 36);
            LayoutUtil.adapterView4LL(progressBar, 192.0F, 84.0F, 0.0F, 18.0F, 0.0F, 48.0F);
        }

        public void bind(AppInfoBean appInfo) {
            // Stored first because updateButton, called at the end of bind, reads this field
            // instead of taking the bean as an argument.
            this.appInfo = appInfo;
            loadIcon(icon, appInfo.getAssetsImage(), this.appInfo.getApplicationInfo());
            name.setText(this.appInfo.getName());
            // This queries the download manager for the app's state and sets the row's button from it.
            updateButton(DownloadManagerPao.getDlApkInfo(appInfo.getUrl(), appInfo.getPackageName()));
        }

        private void updateButton(BaseDownloadInfo downloadInfo) {
            // States 2 and 4 get identical styling with the 继续 label, and any unlisted value
            // returns without touching the bar, leaving the previous row's look.
            switch (downloadInfo.getDownloadState()) {
                case 0:     //未下载
                    // A nonzero version code gives white 升级 text on the update background with no
                    // progress drawable; a zero code gives the blue 下载 label over the progress
                    // drawable.
                    if (appInfo.getVersionCode() != 0) {
                        progressBar.setBackgroundResource(R.drawable.shape_pb_update);
                        progressBar.setProgressDrawable(null);
                        progressBar.setTextAndColor("升级", Color.WHITE);
                    } else {
                        progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                        progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                        progressBar.setTextAndColor("下载", UIUtil.getColor(R.color.blue));
                    }
                    break;
                case 1:     //下载中
                    progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                    // Only this case sets a progress value: progress 42 shows the text 42% and
                    // sets the bar to 42. Other cases leave the progress at whatever it last held.
                    progressBar.setTextAndColor(downloadInfo.getProgress() + "%", UIUtil.getColor(R.color.blue));
                    progressBar.setProgress(downloadInfo.getProgress());
                    break;
                case 2:
                    progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                    progressBar.setTextAndColor("继续", UIUtil.getColor(R.color.blue));
                    break;
                case 3:     //等待
                    progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                    progressBar.setTextAndColor("等待下载", UIUtil.getColor(R.color.blue));
                    break;
                case 4:
                    progressBar.setBackgroundResource(R.drawable.shape_pb_bg_ing);
                    progressBar.setProgressDrawable(UIUtil.getDrawable(R.drawable.shape_pb_progress));
                    progressBar.setTextAndColor("继续", UIUtil.getColor(R.color.blue));
                    break;
                case 5:     //完成
                    // Like the upgrade branch, the finished state drops the progress drawable, so
                    // only the install background and white label show.
                    progressBar.setBackgroundResource(R.drawable.shape_pb_install);
                    progressBar.setProgressDrawable(null);
                    progressBar.setTextAndColor("安装", Color.WHITE);
                    break;
                default:
                    break;

            }
        }

        private void loadIcon(ImageView iconIv, String asset, ApplicationInfo applicationInfo) {
            // The installed app's icon from the PackageManager wins; the bundled asset is used
            // only without an ApplicationInfo, and with neither the ImageView keeps its current
            // image.
            if (applicationInfo != null) {
                iconIv.setImageDrawable(context.getPackageManager().getApplicationIcon(applicationInfo));
            } else if (!TextUtils.isEmpty(asset)) {
                InputStream is = null;
                try {
                    is = App.get().getAssets().open(asset);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    iconIv.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtil.close(is);
                }
            }
        }

    }

}
