package fr.zenberel.components.runwaymap.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.components.runwaymap.core.model.SlopeMap;

/**
 * Shows a slope map's image at its own pixel size, panned by dragging, with its ways and their
 * names drawn over it, and holds marker views placed at image pixels so they move with the image.
 */
public class TileView extends ViewGroup {

    public enum MarkerType {
        OTHER
    }

    /** Where a marker stands: its image pixel and its anchor as fractions of its own size. */
    static class MarkerParams extends ViewGroup.LayoutParams {
        final int x;
        final int y;
        final float anchorX;
        final float anchorY;
        final MarkerType type;

        MarkerParams(int x, int y, float anchorX, float anchorY, MarkerType type) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            this.type = type;
        }
    }

    private final Paint wayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlopeMap slopeMap;
    private Bitmap image;
    private boolean drawWays;
    private boolean drawWayLabel;
    private float lastX;
    private float lastY;

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        wayPaint.setStyle(Paint.Style.STROKE);
        wayPaint.setStrokeCap(Paint.Cap.ROUND);
        wayPaint.setStrokeJoin(Paint.Join.ROUND);
        wayPaint.setColor(Color.rgb(21, 101, 192));
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows the slope map's image, stretched to the map's size in pixels. */
    public void setSlopeMap(SlopeMap slopeMap, Bitmap image) {
        this.slopeMap = slopeMap;
        this.image = image;
        wayPaint.setStrokeWidth(slopeMap.getWayWidth());
        scrollTo(0, 0);
        invalidate();
    }

    /** Draws the ways when asked to always, or when the slope map itself asks for them. */
    public void setDrawWays(Boolean always, Boolean fromSlopeMap) {
        drawWays = always || fromSlopeMap;
        invalidate();
    }

    public void setDrawWayLabel(Boolean drawWayLabel) {
        this.drawWayLabel = drawWayLabel;
        invalidate();
    }

    /**
     * Places the marker at the image pixel (x, y), offset by anchorX and anchorY times its own
     * width and height (-0.5, -1 stands it on the point). A marker already here is moved.
     */
    public void addMarker(View view, int x, int y, float anchorX, float anchorY, MarkerType type) {
        MarkerParams params = new MarkerParams(x, y, anchorX, anchorY, type);
        if (view.getParent() == this) {
            view.setLayoutParams(params);
        } else {
            addView(view, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarkerParams params = (MarkerParams) child.getLayoutParams();
            int left = params.x + Math.round(params.anchorX * child.getMeasuredWidth());
            int top = params.y + Math.round(params.anchorY * child.getMeasuredHeight());
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (slopeMap == null) {
            return;
        }
        canvas.drawBitmap(image, null, new Rect(0, 0, slopeMap.getWidth(), slopeMap.getHeight()), null);
        if (!drawWays) {
            return;
        }
        for (SlopeMap.Way way : slopeMap.getWays()) {
            Path path = new Path();
            for (PointF point : way.points) {
                if (path.isEmpty()) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            canvas.drawPath(path, wayPaint);
            if (drawWayLabel && !way.points.isEmpty()) {
                PointF start = way.points.get(0);
                canvas.drawText(way.name, start.x + slopeMap.getWayWidth(), start.y, labelPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(clamp(getScrollX() + Math.round(lastX - event.getX()), width(), getWidth()),
                    clamp(getScrollY() + Math.round(lastY - event.getY()), height(), getHeight()));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    int width() {
        return slopeMap == null ? 0 : slopeMap.getWidth();
    }

    int height() {
        return slopeMap == null ? 0 : slopeMap.getHeight();
    }

    /** Keeps the image covering the view, or centred when it is smaller than the view. */
    static int clamp(int scroll, int imageSize, int viewSize) {
        int centre = (imageSize - viewSize) / 2;
        return Math.max(Math.min(0, centre), Math.min(scroll, Math.max(imageSize - viewSize, centre)));
    }
}
