/*
 * Queues a call of da.Code with the given context, callback and flag through AsyncExecutor.post,
 * and does nothing when the callback is null.
 */
package ads.cache;

import android.content.Context;

import com.huawei.hms.ads.da;
import com.huawei.hms.ads.kh;

public class TaskPoster {
    public static void post(final Context context, final kh callback, final String flag) {
        if (callback == null) {
            return;
        }
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                da.Code(context, callback, flag);
            }
        });
    }
}
