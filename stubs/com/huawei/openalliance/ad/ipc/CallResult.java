package com.huawei.openalliance.ad.ipc;

/** Stand-in for the ad SDK's answer of a remote call: a code, data and a message. */
public class CallResult<T> {
    private final int code;
    private final T data;
    private final String msg;

    public CallResult(int code, T data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
