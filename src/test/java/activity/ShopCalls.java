package activity;

import com.android.volley.RequestQueue;

import constant.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

/** Watches the app's request queue. */
public final class ShopCalls {

    private ShopCalls() {
    }

    /** Counts the app's requests queued from now on and not yet answered. */
    public static AtomicInteger inFlight() {
        AtomicInteger n = new AtomicInteger();
        MyApplication.getHttpQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) n.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) n.decrementAndGet();
        });
        return n;
    }
}
