/*
 * One Matrix maps bitmap coordinates to view coordinates, and drawing, the handle positions from
 * corners() and the hit test in onBitmap all derive from it, so every gesture only ever changes
 * that matrix. setBitmap must come before the first layout, because onSizeChanged reads the
 * bitmap's size to centre it. A gesture's mode is chosen on ACTION_DOWN and used by each
 * ACTION_MOVE, and lastX/lastY always hold the previous event's position, so every move is applied
 * as a change since the last event.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One sticker on the editor's sticker canvas. It draws its bitmap; in edit mode it also draws a
 * frame, a delete handle at the top-left corner and a scale/rotate handle at the bottom-right
 * corner. Dragging the bitmap moves it, dragging the corner handle scales and rotates it about its
 * centre, and touching the delete handle removes it from its parent.
 */
public class StickerView extends View {

    /** Told of what happens to the sticker. */
    public interface OperationListener {
        /** The sticker was removed from its parent with its delete handle. */
        void onDeleteClick();
    }

    /**
     * NONE means no gesture is active; DRAG and SCALE are set on ACTION_DOWN and read on
     * ACTION_MOVE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius in pixels: 12 dp times the screen density, for example 24 px at density 2. It
     * serves both for drawing the handles and as the touch radius.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * Only while true are the frame and handles drawn and the two handle hit tests checked.
     */
    private boolean inEdit;
    private int mode = NONE;
    /**
     * Position of the previous touch event in view coordinates; each ACTION_MOVE measures its
     * change from here.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Resetting drops any earlier move, scale or rotation, so the new bitmap starts at the
        // view's top-left until layout centres it.
        matrix.reset();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sticker starts in the middle of the canvas.
        if (oldw == 0 && oldh == 0) {
            matrix.postTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The bitmap's corners on the view, clockwise from the top left, as x, y pairs. */
    private float[] corners() {
        // Bitmap-space corners in order top-left, top-right, bottom-right, bottom-left; mapping
        // them through the matrix gives their on-screen places after any move, scale or rotation.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            // i takes the values 0, 2, 4 and 6; the % 8 makes the last edge run from the
            // bottom-left corner (p[6], p[7]) back to the top-left one (p[0], p[1]).
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            // The delete handle sits on the mapped top-left corner and the scale handle on the
            // bottom-right one, so both follow rotation.
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, scalePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The delete handle is tested first, so where it overlaps the bitmap a touch
                // deletes rather than drags. Removal happens before the listener is told, and
                // returning true at once skips the position update below.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius) {
                    ((ViewGroup) getParent()).removeView(this);
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= handleRadius) {
                    mode = SCALE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false on ACTION_DOWN means this view gets none of the rest of the
                    // gesture, so a touch off the sticker can reach the views behind it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // A drag adds only the change since the previous event, so the bitmap moves
                    // exactly as far as the finger did.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // The centre is mapped again on every move because drags change it; scaling
                    // and rotating about it keep it fixed.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float cx = centre[0], cy = centre[1];
                    // The factor is the ratio of the finger's old and new distances from the
                    // centre, and the angle is the change in its direction. Example: centre (100,
                    // 100), last (150, 150), now (200, 200) gives a factor of 2 and 0 degrees, so
                    // the handle stays under the finger.
                    float factor = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(factor, factor, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and any pointer events end the gesture; further moves
                // change nothing until the next ACTION_DOWN picks a mode.
                mode = NONE;
        }
        // Stored for every consumed event, ACTION_DOWN included, so the first move is measured
        // from the point where the touch began.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Maps the touch back through the inverted matrix into bitmap space, so the test follows
     * rotation and scale; the bounds are inclusive on all four edges.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
