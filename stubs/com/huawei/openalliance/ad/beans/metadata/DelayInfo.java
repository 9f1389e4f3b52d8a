package com.huawei.openalliance.ad.beans.metadata;

/** Stand-in for the ad SDK's record of where an ad request spent its time. */
public class DelayInfo {
    public final Timeline timeline = new Timeline();
    public long queueDelay;
    public Integer pageIndex;
    public long mainThreadDelay;
    public long workerSendTime;

    public Timeline Oooo0O0() {
        return timeline;
    }

    public void OooOoo(long queueDelay) {
        this.queueDelay = queueDelay;
    }

    public void OooOo00(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void OooOOO(long mainThreadDelay) {
        this.mainThreadDelay = mainThreadDelay;
    }

    public void OooOo0O(long workerSendTime) {
        this.workerSendTime = workerSendTime;
    }

    @Override
    public String toString() {
        return "queue=" + queueDelay + "ms main=" + mainThreadDelay + "ms " + timeline;
    }

    /** Time stamps of one request. */
    public static class Timeline {
        public long startTime;
        public long callbackTime;
        public long sendTime;
        public long endTime;

        public void OooO0Oo(long startTime) {
            this.startTime = startTime;
        }

        public void OooO(long callbackTime) {
            this.callbackTime = callbackTime;
        }

        public void OooO0o0(long sendTime) {
            this.sendTime = sendTime;
        }

        public void OooO0oO(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "start=" + startTime + " callback=" + callbackTime + " send=" + sendTime + " end=" + endTime;
        }
    }
}
