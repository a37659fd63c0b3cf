/*
 * Gathers the agreement module's file helpers: filling a text template with app and screen values
 * read from GlobalConfig, writing bytes to a path, checking whether an asset or file exists, and
 * reading asset or file text as UTF-8. Caught failures are printed and swallowed. The read and
 * check methods then return false, null or an empty string instead of throwing. GlobalConfig.init
 * should run first, or fillTemplate inserts only default values.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

internal object FileUtil {
    /**
     * 前缀
     */
    const val assetPathPrefix = "file:///android_asset/"
    /**
     * Adds a trailing slash to the app's private files directory so callers can append a file name
     * directly.
     */
    fun getFilesDirPath(context: Context): String {
        return context.filesDir.path + "/"
    }

    /**
     * 填充模版
     */
    fun fillTemplate(content: String?, infoBean: AgreementInfoBean): String {
        // A null or empty template gives an empty string, so content is non-null from here on.
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val width: String
        val height: String
        // In landscape the configured sizes swap roles: width 1080 and height 1920 in the config
        // become {$width$}=1920 and {$height$}=1080.
        if (infoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            width = GlobalConfig.getScreenHeight().toString()
            height = GlobalConfig.getScreenWidth().toString()
        } else {
            width = GlobalConfig.getScreenWidth().toString()
            height = GlobalConfig.getScreenHeight().toString()
        }
        // Each {$name$} placeholder is replaced wherever it appears. Unset GlobalConfig fields
        // insert their defaults, often an empty string. {$is_modal$} becomes "1" only when
        // viewType is 1.
        return content!!
            .replace("{\$app_name\$}", GlobalConfig.appName) //名称
            .replace("{\$sign\$}", GlobalConfig.getChannel()) //渠道标识
            .replace("{\$app_plugin\$}", GlobalConfig.getPlugins()) //插件
            .replace("{\$app_id\$}", GlobalConfig.packageName) //包名
            .replace("{\$cert_type\$}", GlobalConfig.getCertType()) //证书类型
            .replace("{\$width\$}", width) //屏幕宽度
            .replace("{\$height\$}", height) //屏幕高度
            .replace("{\$company_sign\$}", GlobalConfig.getCompanySign()) //公司标识
            .replace(
                "{\$is_modal\$}",
                if (infoBean.viewType == 1) "1" else "0"
            ) //弹窗
    }

    /**
     * 写数据
     */
    fun writeBytes(path: String, data: ByteArray) {
        // Creates any missing parent directories and the file, then writes the data. An
        // IOException is only printed, so the caller cannot tell whether the write succeeded.
        try {
            val file = File(path)
            if (!file.exists()) {
                val parentFile = file.parentFile
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                file.createNewFile()
            }
            // Opening without append mode truncates the file, so existing contents are replaced,
            // not extended.
            val fos = FileOutputStream(file)
            fos.write(data)
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断Assets资源是否存在
     */
    fun assetExists(context: Context, filename: String): Boolean {
        val assetManager = context.assets
        return try {
            // Opening the stream serves as the existence check: a missing asset throws and the
            // method returns false.
            assetManager.open(filename)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断路径文件是否存在
     */
    fun fileExists(path: String): Boolean {
        // An empty path returns false before the file system is touched.
        return !TextUtils.isEmpty(path) && File(path).exists()
    }

    /**
     * 读取Asset资源文件中的文本
     */
    fun readAssetText(context: Context, path: String): String? {
        // An empty path returns null, and so does an IOException while opening or reading.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        return try {
            val open = context.assets.open(path)
            // The buffer size comes from available(), the byte count the stream reports it can
            // read without blocking.
            val buffer = ByteArray(open.available())
            open.read(buffer)
            open.close()
            String(buffer, charset("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 读取File资源文件中的文本
     */
    fun readFileText(path: String): String {
        // Unlike readAssetText, any failure here, including a missing file, returns an empty
        // string rather than null.
        return try {
            val file = File(path)
            val open = FileInputStream(file)
            val buffer = ByteArray(open.available())
            open.read(buffer)
            open.close()
            String(buffer, charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
