/*
 * Routes parsed requests to handler tables by the category part of the link. A single eagerly
 * created instance keeps an ordered list of tables, each registered under a category name.
 * dispatch walks the list in order, lets each table with a matching routePath handle the request
 * and stops at the first that leaves a response. Tables can be pushed to the front or removed at
 * runtime, which changes every later dispatch.
 */
package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.routetable.APKRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AccountBouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AnalysisRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BaseRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BusinessRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.CustomTable;
import com.jalnoren.bbmodule.system.route.routetable.DownloadManagerTable;
import com.jalnoren.bbmodule.system.route.routetable.FileRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.HardwareRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.MusicRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.PushRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.RestRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.SoundEvaluationTable;
import com.jalnoren.bbmodule.system.route.routetable.SuperAppRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.UtilRouteTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：协议请求入口,用于指定存在的协议类型
 */
public class BBRouteTableManger {

    /**
     * Order matters here: earlier tables with the same routePath get the request first.
     */
    private List<BBRouteTable> tables;
    private static BBRouteTableManger INSTANCE = new BBRouteTableManger();

    private static final String TABLE_BASE = "base";
    private static final String TABLE_MUSIC = "music";
    private static final String TABLE_PUSH = "push";
    private static final String TABLE_REST = "rest";
    private static final String TABLE_ACCOUNT = "account";//账号相关协议链接
    private static final String TABLE_APK = "apk";//apk管理类
    private static final String TABLE_FILE = "file";//文件管理类
    private static final String TABLE_ANALYSIS = "analysis";//数据分类
    private static final String TABLE_BUSINESS = "business";//业务类
    private static final String TABLE_DOWNLOAD = "download";//下载
    private static final String TABLE_HARDWARE = "hardware";//硬件类
    private static final String TABLE_SUPER_APP = "super_app";//超级应用
    private static final String TABLE_UTIL = "util";//工具类
    private static final String TABLE_SOUND_EVALUATION = "soundevaluation";//语音评测类
    private static final String TABLE_CUSTOM = "custom";//自定义


    private BBRouteTableManger() {
        tables = new ArrayList<>();
        registerTables();//初始化
    }

    public static BBRouteTableManger getInstance() {
        return INSTANCE;
    }

    /**
     * 在这儿添加自己的接口路由器
     */
    private void registerTables() {
        tables.add(new BaseRouteTable(TABLE_BASE));
        tables.add(new APKRouteTable(TABLE_APK));
        tables.add(new AnalysisRouteTable(TABLE_ANALYSIS));
        tables.add(new BusinessRouteTable(TABLE_BUSINESS));
        tables.add(new FileRouteTable(TABLE_FILE));
        tables.add(new HardwareRouteTable(TABLE_HARDWARE));
        tables.add(new UtilRouteTable(TABLE_UTIL));
        tables.add(new PushRouteTable(TABLE_PUSH));
        tables.add(new SuperAppRouteTable(TABLE_SUPER_APP));
        tables.add(new DownloadManagerTable(TABLE_DOWNLOAD));
        tables.add(new MusicRouteTable(TABLE_MUSIC));
        tables.add(new CustomTable(TABLE_CUSTOM));
        tables.add(new AccountBouteTable(TABLE_ACCOUNT));
        tables.add(new SoundEvaluationTable(TABLE_SOUND_EVALUATION));
        tables.add(new RestRouteTable(TABLE_REST));
    }

    /**
     * 添加单自定义的协议处理类
     */
    public void addTableFirst(BBRouteTable table) {
        // Inserting at index 0 lets a custom table see requests before any built-in table with the
        // same routePath. If it sets a response, the built-in one is never called; if it leaves
        // response null, the request falls through to the next match.
        tables.add(0, table);
    }

    public void dispatch(BBRouteRequest request) {
        String apiCategory = request.apiCategory;
        // An empty category cannot match any table, so it is answered as a link error at once.
        if (TextUtils.isEmpty(apiCategory)) {
            request.response = BBRouteConstant.linkError();
            return;
        }
        for (BBRouteTable table : tables) {
            if (apiCategory.equals(table.routePath)) {
                table.handleRequest(request);
                //如果返回结果不为空，则有效
                if (request.response != null) {
                    return;
                }
            }
        }
        // Reached when no table matches the category or every matching table left response null,
        // so the caller gets code 404.
        request.response = BBRouteConstant.notImplemented();
    }

    public void removeTable(BBRouteTable table) {
        // Removes the first element equal to the argument, as List.remove(Object) does; nothing
        // changes if it is not registered.
        tables.remove(table);
    }

}
