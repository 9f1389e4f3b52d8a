package ads.core;

/**
 * 厂商渠道标签
 */
public enum VendorChannel {

    /** 华为渠道 */
    Huawei("huawei");

    /**
     * 根据字符串值获取渠道枚举（目前始终返回 Huawei）
     *
     * @param value 渠道字符串
     * @return 渠道枚举
     */
    public static VendorChannel fromValue(String value) {
        return Huawei;
    }

    /**
     * Fixed per constant; getValue returns it, e.g. "huawei" for Huawei.
     */
    private final String value;

    VendorChannel(String value) {
        this.value = value;
    }

    /**
     * 获取底层字符串值
     */
    public String getValue() {
        return value;
    }
}
