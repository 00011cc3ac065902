/*
 * Popup button that copies one fixed URL to the system clipboard with the text-only
 * ClipboardManager, confirms with a short toast and then closes its popup. It works like
 * CopyListListener, differing only in the toast message.
 */
package unnamed;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import org.brightapp.fastsharer.ShareActivity;

public class CopyUrlListener implements View.OnClickListener {

    final ShareActivity activity;
    
    final String url;
    
    final QuickAction popup;
    

    /**
     * Constructor
     * @param activity
     * @param url
     * @param popup
     */
    public CopyUrlListener(final ShareActivity activity,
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

        // The result of CLIPBOARD_SERVICE is cast to android.text.ClipboardManager, which every
        // platform version's clipboard service implements.
        ClipboardManager clipboard = 
            (ClipboardManager) activity
                  .getSystemService(Activity.CLIPBOARD_SERVICE); 

        clipboard.setText(this.url);
        
        Toast.makeText(this.activity, "URL Copied to Clipboard", Toast.LENGTH_SHORT).show();

        // The popup is closed after the copy, so a click always leaves it closed.
        this.popup.dismiss();
    }

}
