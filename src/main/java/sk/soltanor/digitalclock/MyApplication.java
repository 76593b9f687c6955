/*
 * show ignores the activity and calls the callback at once, on the caller's thread and before
 * returning, so callers carry on immediately.
 */
package sk.soltanor.digitalclock;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application. What show shows is the app-open ad; ad services are not rebuilt here, so
 * this app never loads one: show has nothing to show and completes at once.
 */
public class MyApplication extends Application {

    public interface LoadCallback {
        void onComplete();
    }

    public void show(Activity activity, LoadCallback callback) {
        callback.onComplete();
    }
}
