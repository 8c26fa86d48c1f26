/*
 * Lets single-finger events through to its children and takes over as soon as a second finger is
 * down: onInterceptTouchEvent returns true for any event with two or more pointers. The scale is
 * worked out against the finger span and the scale saved when the second finger went down, and it
 * is applied to every direct child as scaleX and scaleY, so the children themselves never see a
 * pinch.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the photo area. A two-finger pinch scales its content between 1x and 4x; single touches
 * still reach the views inside it, such as the stickers.
 */
public class ZoomLayout extends FrameLayout {
    /**
     * startSpan and startScale are saved at ACTION_POINTER_DOWN; scale is the current factor, and
     * it carries into the next pinch.
     */
    private float startSpan, startScale = 1f, scale = 1f;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pinch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch(event);
        // Always consumed, so once the layout has taken a gesture it keeps receiving the rest of
        // it.
        return true;
    }

    /** Follows a pinch and returns whether the event is part of one. */
    private boolean pinch(MotionEvent event) {
        // One pointer is not a pinch: onInterceptTouchEvent then returns false and the event goes
        // on to the child, such as a sticker.
        if (event.getPointerCount() < 2) {
            return false;
        }
        // The span is measured between the first two pointers only; any third finger is ignored.
        float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            startSpan = span;
            startScale = scale;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startSpan > 0) {
            // Example: span 100 at the second finger's touch with scale 1, then span 200, gives 1
            // * 200 / 100 = 2. Results are clamped to the range 1 to 4.
            scale = Math.max(1f, Math.min(4f, startScale * span / startSpan));
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setScaleX(scale);
                getChildAt(i).setScaleY(scale);
            }
        }
        return true;
    }
}
