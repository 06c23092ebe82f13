package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

import java.util.Arrays;

/**
 * Stand-in for the ScratchCardLayout library, which is not served: a small working view that covers its
 * child with the scratch drawable and erases it under the finger. It reports started, progress (the
 * percent of a 10x10 grid scratched) and complete at COMPLETE_PERCENT; it can be reset and disabled.
 */
public class ScratchCardLayout extends FrameLayout {
    private static final int GRID = 10;
    /**
     * Fixed here, whereas the library sets this threshold from scratchRevealFullAtPercent.
     */
    private static final int COMPLETE_PERCENT = 50;
    private final boolean[] scratched = new boolean[GRID * GRID];
    private final Path path = new Path();
    private Drawable scratchDrawable;
    private ScratchListener listener;
    private boolean scratchEnabled = true, started, complete;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout; the library reads scratchDrawable, scratchWidth and
     * its other scratch attributes from XML, but this stub applies none.
     */
    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    public void resetScratch() {
        Arrays.fill(scratched, false);
        path.reset();
        started = false;
        complete = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled || complete || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (!started) {
            started = true;
            if (listener != null) listener.onScratchStarted();
        }
        float x = event.getX(), y = event.getY();
        float cellWidth = getWidth() / (float) GRID, cellHeight = getHeight() / (float) GRID;
        // The library sizes the brush from scratchWidth; here it follows the cell size.
        float radius = Math.max(cellWidth, cellHeight);
        path.addCircle(x, y, radius, Path.Direction.CW);
        int count = 0;
        for (int i = 0; i < scratched.length; i++) {
            float dx = (i % GRID + 0.5f) * cellWidth - x, dy = (i / GRID + 0.5f) * cellHeight - y;
            scratched[i] |= dx * dx + dy * dy <= radius * radius;
            if (scratched[i]) count++;
        }
        int percent = count * 100 / scratched.length;
        if (listener != null) listener.onScratchProgress(this, percent);
        if (percent >= COMPLETE_PERCENT) {
            complete = true;
            if (listener != null) listener.onScratchComplete();
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scratchDrawable != null && !complete) {
            canvas.save();
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
