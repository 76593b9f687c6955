package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry reached here serves. It
 * hands on to the framework's Activity and its action bar.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the framework ActionBar type, not AppCompat's.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
