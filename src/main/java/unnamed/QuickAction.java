package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.brightapp.fastsharer.R;

//Quick action popup showing a row of action items above or below an anchor view
public class QuickAction extends PopupBase {

    private final View rootView;
    private final ImageView arrowUp;
    private final ImageView arrowDown;
    private final LayoutInflater inflater;
    private final Context context;

    /**
     * Items become views only in show(), so an item added after a show appears on a later show.
     */
    private ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();

    private ViewGroup trackContainer;
    private boolean animate; // animate or not
    private int animationMode; // the pop animation type
    
    
    // use to animate the tracks
    private final Animation animation;
 
    //Constructor, creates the quick action menu and sets up animations
    public QuickAction(View anchor) {
        super(anchor);
 
        context = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
        // The layout must contain arrow_up, arrow_down and tracks with the view types cast to
        // below.
        rootView = inflater.inflate(R.layout.quickaction, null);
 
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
 
        setContentView(rootView);
        
        // use to animate the tracks
        animation = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.rail);  
        // The track animation runs in show() only while animate is true.
        animation.setInterpolator(new TrackInterpolator(this));  
 
        trackContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
        animationMode = ANIM_AUTO;
        animate = true;
    }
 
    // inflates the view of a single action item
    private View createItemView(String title, Drawable icon, View.OnClickListener listener) {
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.action_item, null);
 
        ImageView img = (ImageView) container.findViewById(R.id.icon);
        TextView text = (TextView) container.findViewById(R.id.title);
 
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }
 
        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }
 
        if (listener != null) {
            container.setOnClickListener(listener);
        }
        return container;
    }
 
    /**
     * Shows one arrow, hides the other and centres the shown arrow on requestedX using arrowUp's
     * width. Example: width 20 at x 100 gives leftMargin 90.
     */
    private void showArrow(int whichArrow, int requestedX) {
        final View showArrow = (whichArrow == R.id.arrow_up) ? arrowUp : arrowDown;
        final View hideArrow = (whichArrow == R.id.arrow_up) ? arrowDown : arrowUp;
 
        final int arrowWidth = arrowUp.getMeasuredWidth();
 
        showArrow.setVisibility(View.VISIBLE);
 
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
 
        param.leftMargin = requestedX - arrowWidth / 2;
 
        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the window animation. onTop selects the PopUp styles and below selects the PopDown
     * ones; an unknown mode leaves the style unchanged.
     */
    private void updateAnimationStyle(int width, int requestX, boolean onTop) {
        int arrowPos = requestX - arrowUp.getMeasuredWidth()/2;
 
        switch (animationMode) {
        case ANIM_GROW_FROM_LEFT:
            popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            break;
 
        case ANIM_GROW_FROM_RIGHT:
            popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right: R.style.Animations_PopDownMenu_Right);
            break;
 
        case ANIM_GROW_FROM_CENTER:
            popupWindow.setAnimationStyle((onTop) ?  R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;
 
        // Splits the width into quarters. With width 480, arrow positions up to 120 grow from the
        // left, 121 to 359 from the centre, and 360 up from the right.
        case ANIM_AUTO:
            if (arrowPos <= width/4) {
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left: R.style.Animations_PopDownMenu_Left);
            } else if (arrowPos > width/4 && arrowPos < width/4 * 3) {
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center: R.style.Animations_PopDownMenu_Center);
            } else {
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            }
            break;
        }
    }

    // adds the views of the action items to the track container
    private void addItems() {
        // Items go in from index 1, after the container's first child, in list order. The
        // container must already hold a child, or addView at index 1 throws. Every child after
        // the first is taken for an item view.
        int insertPos = 1;
        // drop the views of an earlier show, so each item is listed once
        trackContainer.removeViews(insertPos, trackContainer.getChildCount() - insertPos);
 
        for (int i = 0; i < actionItems.size(); i++) {
 
            View container = createItemView(actionItems.get(i).getTitle(),
                    actionItems.get(i).getIcon(),
                    actionItems.get(i).getOnClickListener());
 
            container.setFocusable(true);
            container.setClickable(true);
 
            trackContainer.addView(container, insertPos);
 
            // track next insert position
            insertPos++;
        }
    }
    // adds a menu item to the list of possible action items
    public void addActionItem(ActionItem action) {
        actionItems.add(action);
    }
    /**
     * Measures the content and centres the popup horizontally. It sits above the anchor, or below
     * it when it is too tall, then it is shown.
     */
    public void show() {
        // build the popup window
        buildWindow();
 
        int[] location = new int[2];
 
        anchor.getLocationOnScreen(location);
 
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
 
        // create a new layout parameter for the content view
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
 
        int rootWidth         = rootView.getMeasuredWidth();
        int rootHeight        = rootView.getMeasuredHeight();
 
        int screenWidth       = windowManager.getDefaultDisplay().getWidth();
 
        // Example: a screen 480 wide and a popup 300 wide give xPos 90.
        int xPos              = (screenWidth - rootWidth) / 2;
        int yPos              = anchorRect.top - rootHeight;
 
        boolean onTop         = true;
 
        
        // Compares against the anchor's top within its parent, not its screen position. A taller
        // popup is placed below the anchor.
        if (rootHeight > anchor.getTop()) {
            yPos        = anchorRect.bottom;
            onTop       = false;
        }
 
        int arrowPos = anchorRect.centerX();
 
        // Above the anchor the bottom arrow points down at it; below the anchor the top arrow
        // points up.
        showArrow(((onTop) ? R.id.arrow_down : R.id.arrow_up), arrowPos);
 
        updateAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
 
        addItems();
 
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
 
        // This animates only the track container; the window's own animation was set by
        // updateAnimationStyle.
        if (animate) {
        	trackContainer.startAnimation(animation);
        }
    }
    
    /** Popup grows from the left */
	public final static int ANIM_GROW_FROM_LEFT = 1;
	/** Popup grows from the right */
	public final static int ANIM_GROW_FROM_RIGHT = 2;
	/** Popup grows from the center */
	public final static int ANIM_GROW_FROM_CENTER = 3;
	/** Animation chosen from the position of the arrow */
	public final static int ANIM_AUTO = 4;
    
}
