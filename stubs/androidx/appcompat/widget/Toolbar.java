package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for AndroidX AppCompat's Toolbar, which no registry reached here serves: the
 * framework's Toolbar under the name that the layouts and the app use.
 */
public class Toolbar extends android.widget.Toolbar {

    /**
     * Unlike AppCompat's, there is no one-argument constructor.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
