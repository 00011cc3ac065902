/*
 * Maps animation time from 0 to 1 onto progress along the cubic curve 1 - (1 - t)² · (1 - 3t).
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Curve of the quick action's track animation: it starts fast, overshoots a little past the end
 * and settles on it.
 */
public class TrackInterpolator implements Interpolator {

    final QuickAction popup;

    /**
     * Constructor
     *
     * @param popup
     */
    public TrackInterpolator(final QuickAction popup) {

        this.popup = popup;
    }

    /*
     * (non-Javadoc)
     * @see android.animation.TimeInterpolator#getInterpolation(float)
     */
    @Override
    public float getInterpolation(final float input) {

        // 0 at the start and 1 at the end; 1.15 at its highest, near 0.56.
        final float rest = 1.0f - input;
        // At input 0.5, rest is 0.5 and the result is 1 - 0.25 × (-0.5) = 1.125, past the end
        // point.
        return 1.0f - rest * rest * (1.0f - 3.0f * input);
    }

}
