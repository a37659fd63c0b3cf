/*
 * Tracks how long modules stay open, and the code here only ever opens a module named "parent".
 * Opening one stores a ParentBean in the modules map, stamped with its enter time and marked
 * playing. Closing a session sets its exit time and duration, writes the bean to the cache file
 * and removes it from the map. When the app goes to the background, exitAllModules or onBackground
 * closes every playing bean and remembers its key in currentModule, so that enterParentModule can
 * reopen the parent session on return. putCsValue sends values to open beans and also keeps
 * memory-scoped ones in memoryCsMap, which is copied into each bean as it closes. init must run
 * first, because until it creates modules every map-based method does nothing.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;

import com.jalnoren.aiolos.pojo.ModuleBean;
import com.jalnoren.aiolos.pojo.ParentBean;
import com.jalnoren.aiolos.util.FileUtils;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模块停留时长记录
 */
public class ModuleLogic {
    /**
     * PatchProxy checks this redirect at the top of every method; when it reports the call as
     * supported, the method returns at once, with the proxy's result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static ModuleLogic instance = new ModuleLogic();

    private Context context;
    /**
     * Open sessions keyed by module name. The field is null until init, and the null checks below
     * rely on that to make early calls do nothing.
     */
    private HashMap<String, ModuleBean> modules;
    /**
     * Resolved by loadCacheFile during init; each closed bean is written to it, and readCache
     * parses its lines.
     */
    private File cacheFile;
    private String cacheFileName = "module_parent.cache";
    /**
     * Values whose keys a bean treats as memory-scoped. They are pushed into every bean as it
     * closes, so later sessions carry them too.
     */
    private HashMap<String, String> memoryCsMap = new HashMap<>();
    /**
     * Key of the last playing module closed while the app was in the background; enterParentModule
     * reads it to decide whether to reopen.
     */
    private String currentModule;

    private ModuleLogic() {
    }

    public synchronized static ModuleLogic getInstance() {
        return instance;
    }

    private void loadCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // FileUtils creates the file under the context if it is missing, so it must follow the
        // context assignment in init.
        this.cacheFile = FileUtils.getOrCreateFile(this.context, this.cacheFileName);
    }

    public void init(Context context, String device_id, String uid) {
        if (PatchProxy.proxy(new Object[]{context, device_id, uid}, this, changeQuickRedirect, false, "do(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // A fresh map on every init, so calling init again drops any sessions still open without
        // writing them.
        this.modules = new HashMap();
        try {
            loadCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitAllModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The foreground check makes this a no-op while the app is visible, so sessions close only
        // once the app has really left the screen.
        if (!ForegroundTracker.isForeground()) {
            // One timestamp shared by every bean closed in this pass, so all of them end at the
            // same second.
            long currentTimeSeconds = TimeUtils.currentTimeSeconds();
            if (this.modules != null && this.modules.size() > 0) {
                Iterator iterator = this.modules.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    ModuleBean moduleBean = (ModuleBean) entry.getValue();
                    // Beans that are not playing stay in the map untouched.
                    if (moduleBean.isPlaying()) {
                        moduleBean.putMemoryCStoCSMap(this.memoryCsMap);
                        moduleBean.setExitTime(currentTimeSeconds);
                        moduleBean.setPlaying(false);
                        // Duration is exit minus enter in seconds; for example, entering at 1000
                        // and exiting at 1060 gives 60.
                        moduleBean.setDuration(moduleBean.getExitTime() - moduleBean.getEnterTime());
                        moduleBean.writeModuleCache(this.context, this.cacheFile);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the map is being walked.
                        iterator.remove();
                        // If several beans are playing, the key visited last wins, and HashMap
                        // gives no fixed visiting order.
                        this.currentModule = key;
                    }
                }
            }
        }
    }

    public void enterParentModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reopens only when the module closed on backgrounding was "parent"; any other remembered
        // key, or none, leaves the map unchanged.
        if (this.currentModule != null && this.modules != null && "parent".equals(this.currentModule)) {
            LogUtil.errorWithTag("com.example.tracker", "\u3010babybus-aiolos\u3011ModuleLogic " + this.currentModule + " onFrontView");
            ModuleBean parentBean = new ParentBean();
            parentBean.setEnterTime(TimeUtils.currentTimeSeconds());
            parentBean.setPlaying(true);
            // put replaces any existing "parent" entry, so a session still open there is discarded
            // without being written.
            this.modules.put(this.currentModule, parentBean);
            // Clearing the key means a second foreground call does not open another session until
            // the next background close.
            this.currentModule = null;
        }
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same closing pass as exitAllModules, with a log line for each bean that is closed.
        if (!ForegroundTracker.isForeground()) {
            long currentTimeSeconds = TimeUtils.currentTimeSeconds();
            if (this.modules != null && this.modules.size() > 0) {
                Iterator iterator = this.modules.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    ModuleBean moduleBean = (ModuleBean) entry.getValue();
                    if (moduleBean.isPlaying()) {
                        moduleBean.putMemoryCStoCSMap(this.memoryCsMap);
                        moduleBean.setExitTime(currentTimeSeconds);
                        moduleBean.setPlaying(false);
                        moduleBean.setDuration(moduleBean.getExitTime() - moduleBean.getEnterTime());
                        LogUtil.errorWithTag("com.example.tracker", "\u3010babybus-aiolos\u3011ModuleLogic " + key + " onBackground");
                        moduleBean.writeModuleCache(this.context, this.cacheFile);
                        iterator.remove();
                        this.currentModule = key;
                    }
                }
            }
        }
    }

    @SneakyThrows
    public JSONArray readCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        ArrayList lines = FileUtils.readValidLines(this.cacheFile);
        // A missing or empty file gives null rather than an empty array.
        if (lines == null || lines.size() <= 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            // Each valid line holds one closed bean as a single JSON object.
            jsonArray.put(new JSONObject((String) lines.get(i)));
        }
        return jsonArray;
    }

    public void putCsValue(String csKey, String csValue) {
        if (PatchProxy.proxy(new Object[]{csKey, csValue}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.modules != null && this.modules.size() > 0) {
            Iterator it = this.modules.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                ModuleBean moduleBean = (ModuleBean) entry.getValue();
                // A value goes to every open bean that claims the key, so several beans can
                // receive the same value.
                if (moduleBean != null && moduleBean.csBelong(csKey)) {
                    moduleBean.putCStoCSMap(csKey, csValue);
                    if (moduleBean.csBelongMemory(csKey)) {
                        // Recreates the map in case it was cleared to null, so put below cannot
                        // fail on a null map.
                        if (this.memoryCsMap == null) {
                            this.memoryCsMap = new HashMap();
                        }
                        this.memoryCsMap.put(csKey, csValue);
                    }
                }
            }
        }
    }

    public void enterModule(String moduleName) {
        if (PatchProxy.proxy(new Object[]{moduleName}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Names other than "parent" are ignored, and a repeated call replaces the open parent
        // session with a new one.
        if (this.modules != null && "parent".equals(moduleName)) {
            ModuleBean parentBean = new ParentBean();
            parentBean.setEnterTime(TimeUtils.currentTimeSeconds());
            parentBean.setPlaying(true);
            this.modules.put(moduleName, parentBean);
        }
    }

    public void exitParentModule(String module_name) {
        if (PatchProxy.proxy(new Object[]{module_name}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeSeconds = TimeUtils.currentTimeSeconds();
        if (this.modules != null && this.modules.size() > 0) {
            Iterator it = this.modules.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                ModuleBean moduleBean = (ModuleBean) entry.getValue();
                // The name is tested inside the loop, so "parent" closes and removes every entry
                // in the map, while any other name leaves it as it is.
                if ("parent".equals(module_name)) {
                    moduleBean.putMemoryCStoCSMap(this.memoryCsMap);
                    moduleBean.setExitTime(currentTimeSeconds);
                    moduleBean.setPlaying(false);
                    moduleBean.setDuration(moduleBean.getExitTime() - moduleBean.getEnterTime());
                    moduleBean.writeModuleCache(this.context, this.cacheFile);
                    it.remove();
                }
            }
        }
    }

    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the cache file that readCache reads; the open sessions in memory are not
        // affected.
        FileUtils.clearFile(this.cacheFile);
    }

    public void release() {
    }
}
