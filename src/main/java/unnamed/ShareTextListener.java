/*
 * Popup item that shares prepared text with the activity the picker holds. An SMS target is
 * refused with a toast when the text is longer than 140 characters, and the popup stays open. An
 * email target gets a subject, type text/html and a text extra built from the HTML list of
 * selected apps in the adapter. Other targets get the base intent unchanged. The copy is then
 * pointed at the picked activity and started, and the popup is closed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import org.brightapp.fastsharer.ShareActivity;

public class ShareTextListener implements
        View.OnClickListener {

    final ShareActivity activity;

    final Intent intent;

    final ActionItem picker;

    final String text;

    final QuickAction dialog;

    /**
     * Constructor
     *
     * @param activity
     * @param intent
     * @param picker
     * @param text
     * @param dialog
     */
    public ShareTextListener(
            final ShareActivity activity, final Intent intent,
            final ActionItem picker, 
            final String text, final QuickAction dialog) {

        this.activity = activity;

        this.intent = intent;

        this.picker = picker;

        this.text = text;

        this.dialog = dialog;

    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        Intent copy = new Intent(this.intent);

        ActivityInfo info = this.picker.getActivityInfo();

        if (PackageUtil.isSmsApp(info.packageName)) {
            // 140 characters pass and 141 are refused. Returning before the dismiss leaves the
            // popup open so another target can be chosen.
            if (this.text.length() > 140) {
                Toast.makeText(
                        this.activity,
                        "The length of sms text is too long !",
                        Toast.LENGTH_SHORT).show();

                return;
            }
        } else if (PackageUtil.isEmailApp(info.packageName)) {
            copy.putExtra(Intent.EXTRA_SUBJECT,
                    "Hi,Check Out my apps!");

            copy.setType("text/html");

            // This replaces any text extra from the base intent. Html.fromHtml turns the anchors
            // into link spans, and the text field is not used for email.
            copy.putExtra(
                    Intent.EXTRA_TEXT,
                    Html.fromHtml(AppListFormatter.buildHtmlList(ShareActivity
                            .getAdapter(this.activity).getItems())));

        }

        // The explicit component skips the system chooser, as in ShareAppListener.
        copy.setComponent(new ComponentName(
                info.applicationInfo.packageName, info.name));

        this.activity.startActivity(copy);

        this.dialog.dismiss();
    }

}
