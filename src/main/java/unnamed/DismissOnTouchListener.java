/*
 * Acts as the touch interceptor for a PopupBase window. A touch outside the popup dismisses it and
 * is consumed; any other touch returns false and is handled normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final PopupBase outer;
    
    DismissOnTouchListener(PopupBase outer) {
        this.outer = outer;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            outer.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }

    }
}
