/*
 * Popup button that puts its fixed text on the system clipboard, shows a short confirmation toast
 * and closes the popup it belongs to. The text is set at construction, so it reflects the list as
 * it was when the popup was built.
 */
package unnamed;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import org.brightapp.fastsharer.ShareActivity;

public class CopyListListener implements View.OnClickListener {

    final ShareActivity activity;
    
    final String url;
    
    final QuickAction popup;
    

    /**
     * Constructor
     * @param activity
     * @param url
     * @param popup
     */
    public CopyListListener(final ShareActivity activity,
            final String url, final QuickAction popup) {
        
        this.activity = activity;
        
        this.url = url;
        
        this.popup = popup;
    }


    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        // This is the older text-only clipboard class. The cast holds on every platform version
        // because android.content.ClipboardManager extends it.
        ClipboardManager clipboard = 
            (ClipboardManager) activity
                  .getSystemService(Activity.CLIPBOARD_SERVICE); 

        // Replaces whatever the clipboard held before.
        clipboard.setText(this.url);
        
        Toast.makeText(this.activity, "URL list Copied to Clipboard", Toast.LENGTH_SHORT).show();

        this.popup.dismiss();
    }

}
