package ads.core;

/**
 * 配置类（BuildConfig）：存储构建时生成的 SDK 信息
 */
public final class BuildConfig {

    /** 是否为调试构建 */
    public static final boolean DEBUG = false;

    /** 构建开关 */
    public static final boolean ENABLE_LOGS = false;

    /** 库包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.ss.lib_ads";

    /** 遗留 ID（不建议使用） */
    @Deprecated
    public static final String APPLICATION_ID = "com.ss.lib_ads";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 版本号 */
    public static final int VERSION_CODE = 2000;

    /** 构建的风味 */
    public static final String FLAVOR = "";

    /** 构建版本名称 */
    public static final String VERSION_NAME = "2.0.00";
}
