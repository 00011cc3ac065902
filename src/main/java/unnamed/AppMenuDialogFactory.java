/*
 * Builds a dialog titled with the app's name that lists the long-press menu entries and passes
 * each choice to an AppActionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import org.brightapp.fastsharer.R;
import org.brightapp.fastsharer.ShareActivity;

public class AppMenuDialogFactory {
	private static int counter = 0;

	public static Dialog createDialog(ShareActivity activity, AppInfo appInfo) {
		return new AlertDialog.Builder(activity).setTitle(appInfo.name)
				.setItems(R.array.menu_app_longpress_operation,
						new AppActionListener(activity,appInfo))
				.create();
	}
}
