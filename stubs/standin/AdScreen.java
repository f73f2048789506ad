// Stand-in helper shared by the ad and consent stand-ins: the dialog shown for an ad or a form,
// and answers posted on the main looper.
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class AdScreen{
	public static void post(Runnable answer){ new Handler(Looper.getMainLooper()).post(answer); }

	/** A null button text leaves that button out. */
	public static void show(Activity activity,String message,String positive,String negative,
			DialogInterface.OnClickListener onClick,DialogInterface.OnDismissListener onClose){
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(positive,onClick)
				.setNegativeButton(negative,onClick).setOnDismissListener(onClose).show();
		System.out.println("Shown: " + message);
	}
}
