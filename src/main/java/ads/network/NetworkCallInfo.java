/*
 * Holds a network type, a target class and a reflective Method in public fields, returned
 * unchanged by the getters.
 */
package ads.network;

import java.lang.reflect.Method;

public class NetworkCallInfo {
    public NetworkType networkType;
    public Class<?> targetClass;
    public Method method;

    public Method getMethod() {
        return method;
    }
    public NetworkType getNetworkType() {
        return networkType;
    }
    public Class<?> getTargetClass() {
        return targetClass;
    }
}
