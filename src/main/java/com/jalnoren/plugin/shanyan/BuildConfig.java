package com.jalnoren.plugin.shanyan;

/**
 * 项目构建配置类
 * <p>
 * 包含调试模式状态、构建类型、应用ID以及版本信息。
 */
public final class BuildConfig {

    /** 调试模式标志 */
    public static final boolean DEBUG = false;

    /** 构建类型（release/debug等） */
    public static final String BUILD_TYPE = "release";

    /** 应用程序唯一标识符 */
    public static final String APPLICATION_ID = "com.jalnoren.plugin.shanyan";

    /** 版本代码（整数形式） */
    public static final int VERSION_CODE = 9560000;

    /** 版本名称（字符串形式） */
    public static final String VERSION_NAME = "9.56.00.00";
}
