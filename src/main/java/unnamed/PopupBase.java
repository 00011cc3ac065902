package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow tied to an anchor view. Subclasses set a content view and call buildWindow
 * before showing.
 */
public class PopupBase {

	protected final View                anchor;
    protected final PopupWindow         popupWindow;
    protected final WindowManager       windowManager;
    
    private View contentView;
    private Drawable background = null;
    
	public PopupBase (View anchor) {
        this.anchor = anchor;
        this.popupWindow = new PopupWindow(anchor.getContext());
        
        popupWindow.setTouchInterceptor(new DismissOnTouchListener(this));
        
        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
        
        // Runs from this constructor, so subclass field initialisers have not run yet when onInit
        // is called.
        onInit();
    }
	
	/**
     * Any subclasses that need to initialise themselves at construction time should override this method.
     */
    protected void onInit() {
        // Do nothing
    }
    
    /**
     * Sets the content view. Replaces existing content.
     * @param v             the view to display
     */
    public void setContentView(View v) {
        this.contentView = v;
        popupWindow.setContentView(v);
    }
    
    /**
     * This method is invoked immediately prior to the window being shown, allowing you to customise it before it appears.
     */
    protected void onPrepare() {
        // Do nothing
    }
    
    /**
     * Applies the fixed window settings and throws if no content view was set. onPrepare runs
     * first so it can still change the content.
     */
    protected void buildWindow() {
        
        // Check for a content view
        if(contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        
        onPrepare();
        
        
        // PopupWindow needs a background drawable for outside touches to dismiss it, so an empty
        // bitmap is used when none was set.
        if (background == null) {
            // Use an empty bitmap drawable as background
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }
        
        // Wrap content
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        
        // Enable clicking
        popupWindow.setTouchable(true);
        
        // Make it dismiss on touch outside
        popupWindow.setFocusable(true);
        // With this flag set, outside touches reach DismissOnTouchListener as ACTION_OUTSIDE.
        popupWindow.setOutsideTouchable(true);
        
        // Set the view
        popupWindow.setContentView(contentView);
    }
    
    /**
     * Will cause any current window to be immediately dismissed, if there is one
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
