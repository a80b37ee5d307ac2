/*
 * Shows a short-duration Android toast with the given text and context.
 */
package app.core.task.exec.pool.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
   public static void showToast(Context ctx, String msg) {
      Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
   }
}
