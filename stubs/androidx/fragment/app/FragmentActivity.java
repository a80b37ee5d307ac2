// Stand-in for androidx.fragment's FragmentActivity (AAR): the real one, through androidx.activity's
// ComponentActivity, sets its view-tree owners with the ids of androidx.lifecycle.runtime.R, a library R class
// that this build's aapt does not generate, so setContentView fails. The age-tips screen uses only the
// Activity API, which this stand-in passes through.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
