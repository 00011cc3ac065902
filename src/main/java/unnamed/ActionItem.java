/*
 * Holds what one entry in an action list shows and does: an icon, a title, the resolved activity
 * behind it and a click handler. The accessors do no checks, so any field may stay null;
 * QuickAction then hides the icon or title view, or sets no listener.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {
    private Drawable icon;
    private String title;
    private ActivityInfo activityInfo;
    private View.OnClickListener clickListener;
    
    public ActionItem() {
    }
    
    public String getTitle() {
        return this.title;
    }

    public void setActivityInfo(ActivityInfo ai) {
        this.activityInfo = ai;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public View.OnClickListener getOnClickListener() {
        return this.clickListener;
    }

    public ActivityInfo getActivityInfo() {
        return this.activityInfo;
    }
}
