/*
 * Draws one small marker in a single colour, centred in the view: a circle, a horizontal line or a
 * triangle pointing in one of four directions. Shape, colour and size come from defaults and XML
 * attributes, and can later be changed with setters. onDraw reuses one Paint and one Path,
 * resetting them on every frame and rebuilding them from the fields. The setters do not
 * invalidate, so new values show only on the next redraw.
 */
package com.taltelin.mobilecore.customctrl;

import app.format.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.listeners.StyleableIds;

import app.ui.tasks.NotationType;

public class NotationView extends View {
    /**
     * The public field can be set to anything, but setNotationType ignores null.
     */
    public NotationType notationType;
    /**
     * Pixel values: notationSize is converted from dp, markerLength is a margin around the shape,
     * and strokeWidth only shows for framed shapes and the line.
     */
    public int notationColor, markerLength, notationSize, strokeWidth;
    public Paint paint;
    public Path path;


    /**
     * Built in code, the view gets only the defaults.
     */
    public NotationView(Activity parent) {
        super(parent);
        this.applyAttributes(null);
    }

    public NotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
    }

    /**
     * Resets every field to its default first, so a call with null restores the defaults, and then
     * overlays any attribute values.
     */
    public final void applyAttributes(AttributeSet attrs) {
        final NotationType DEFAULT_NOTATION_TYPE = NotationType.FILLED_CIRCLE;
        this.notationType = NotationType.FILLED_CIRCLE;
        this.notationColor = Color.WHITE;
        this.markerLength = 6;
        this.notationSize = UiUtils.dpToPx(10);
        this.strokeWidth = 2;

        if (attrs != null) {
            TypedArray t = super.getContext().obtainStyledAttributes(attrs, StyleableIds.NotationView);

            try {
                // A missing attribute gives 1, a filled circle; codes 1 to 7 map to shapes, and
                // any other code gives a framed circle rather than the default.
                int shapeInt = t.getInteger(StyleableIds.NotationView_notationType, 1);
                NotationType result = DEFAULT_NOTATION_TYPE;

                switch (shapeInt) {
                    case 1:
                        result = NotationType.FILLED_CIRCLE;
                        break;
                    case 2:
                        result = NotationType.LINE;
                        break;
                    case 3:
                        result = NotationType.FRAMED_TRIANGLE;
                        break;
                    case 4:
                        result = NotationType.FILLED_TRIANGLE_UP;
                        break;
                    case 5:
                        result = NotationType.FILLED_TRIANGLE_DOWN;
                        break;
                    case 6:
                        result = NotationType.FILLED_TRIANGLE_LEFT;
                        break;
                    case 7:
                        result = NotationType.FILLED_TRIANGLE_RIGHT;
                        break;
                    default:
                        result = NotationType.FRAMED_CIRCLE;
                        break;
                }

                this.notationType = result;
                // A missing colour gives -1, the same int as Color.WHITE.
                this.notationColor = t.getColor(StyleableIds.NotationView_notationColor, -1);
                // The attribute is in dp, default 10, and is stored in pixels.
                this.notationSize = UiUtils.dpToPx(t.getInteger(StyleableIds.NotationView_notationSizeInDP, 10));

            } finally {
                // Recycled even if reading an attribute throws.
                t.recycle();
            }
        }
        this.initPaint();
        this.initPath();
    }

    public void setNotationColor(int notationColor) {
        this.notationColor = notationColor;
    }

    public void setNotationSize(int notationSize) {
        // Takes dp, while the field holds pixels.
        this.notationSize = UiUtils.dpToPx(notationSize);
    }

    public void setNotationType(NotationType notationType) {
        if (notationType != null) {
            this.notationType = notationType;
        }
    }


    //--------------------- rendering

    public final void initPaint() {
        // Creates the paint once and clears any path effect on reuse.
        if (this.paint == null) {
            this.paint = new Paint();

        }  else {
            this.paint.setPathEffect(null);
        }
        this.paint.setAntiAlias(true);
    }

    public final void initPath() {
        if (this.path == null) {
            this.path = new Path();
        }
    }

    /**
     * onDraw calls this after paint.reset(), so the fill or stroke style has to be set afterwards.
     */
    public final void applyPaint(int strokeWidth, int color) {
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);
        this.paint.setPathEffect(null);
        this.paint.setAntiAlias(true);
    }

    /**
     * Filled types use FILL; FRAMED_CIRCLE, FRAMED_TRIANGLE and LINE use STROKE.
     */
    private void setPaintFramedOrFilled(NotationType notationType) {
        switch (notationType) {
            case FILLED_CIRCLE:
            case FILLED_TRIANGLE_UP:
            case FILLED_TRIANGLE_DOWN:
            case FILLED_TRIANGLE_LEFT:
            case FILLED_TRIANGLE_RIGHT:
                this.paint.setStyle(Paint.Style.FILL);
                break;
            default:
                this.paint.setStyle(Paint.Style.STROKE);
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint;
        Path path;
        int width = this.getWidth();
        int height = this.getHeight();
        int x1, y1, x2, y2, x3, y3;

        int strokeWidth = this.strokeWidth;
        int notationSize = this.notationSize;
        int markerLength = this.markerLength;
        int notationColor = this.notationColor;
        NotationType notationType = this.notationType;

        // the triangles are centred in a box of notationSize plus the marker margin
        int halfMarker = markerLength / 2;
        // The box origin is (width - size - marker) / 2 + marker / 2: width 40, size 20 and marker
        // 6 give 7 + 3 = 10, so the shape spans x 10 to 30.
        int halfSize = notationSize / 2;

        switch (notationType) {
            case FILLED_CIRCLE:
            case FRAMED_CIRCLE:
                int cx = width / 2;
                int cy = height / 2;
                int cr = notationSize / 2;

                this.initPaint();
                paint = this.paint;
                // The reset wipes the last frame's style, colour and width, and applyPaint
                // restores them.
                paint.reset();
                this.applyPaint(strokeWidth, notationColor);
                this.setPaintFramedOrFilled(notationType);
                canvas.drawCircle(cx, cy, cr, paint);
                break;

            case FRAMED_TRIANGLE:
            case FILLED_TRIANGLE_DOWN:
                this.initPath();
                path = this.path;
                // Clears the previous frame's contour before the new shape is added.
                path.rewind();

                this.initPaint();
                paint = this.paint;
                paint.reset();

                // apex at the bottom
                x1 = (width - notationSize - markerLength) / 2 + halfMarker;
                y1 = (height - notationSize - markerLength) / 2 + halfMarker;
                // With size 20 and origin 10, the points are (10,10), (30,10), the apex (20,30),
                // and back to (10,10); FRAMED_TRIANGLE strokes this same path.
                path.moveTo(x1, y1);
                path.lineTo(x1 + notationSize, y1);
                path.lineTo(x1 + notationSize - halfSize, y1 + notationSize);
                path.lineTo(x1 + notationSize - halfSize - halfSize, y1);

                this.applyPaint(strokeWidth, notationColor);
                this.setPaintFramedOrFilled(notationType);
                canvas.drawPath(path, paint);
                break;

            case FILLED_TRIANGLE_UP:
                this.initPath();
                path = this.path;
                path.rewind();

                this.initPaint();
                paint = this.paint;
                paint.reset();

                // apex at the top
                x1 = (width - notationSize - markerLength) / 2 + halfMarker;
                y1 = (height - notationSize - markerLength) / 2 + halfMarker + notationSize;
                // Size 20 and origin 10 give a base corner at (10,30), the apex at (20,10), the
                // other corner at (30,30), then (20,30) on the base; filling closes the shape.
                path.moveTo(x1, y1);
                x2 = x1 + halfSize;
                y2 = y1 - notationSize;
                path.lineTo(x2, y2);
                x3 = x2 + halfSize;
                path.lineTo(x3, y2 + notationSize);
                path.lineTo(x3 - halfSize, y2 + notationSize);

                this.applyPaint(strokeWidth, notationColor);
                this.setPaintFramedOrFilled(notationType);
                canvas.drawPath(path, paint);
                break;

            case FILLED_TRIANGLE_LEFT:
                this.initPath();
                path = this.path;
                path.rewind();

                this.initPaint();
                paint = this.paint;
                paint.reset();

                // apex on the left
                x1 = (width - notationSize - markerLength) / 2 + halfMarker;
                y1 = height / 2;
                // The apex is at the left edge of the box and at the vertical centre; the edges
                // run to the two right-hand corners half a size above and below it, then back.
                path.moveTo(x1, y1);
                x2 = x1 + notationSize;
                y2 = y1 - halfSize;
                path.lineTo(x2, y2);
                y3 = y2 + notationSize;
                path.lineTo(x2, y3);
                path.lineTo(x2 - notationSize, y3 - halfSize);

                this.applyPaint(strokeWidth, notationColor);
                this.setPaintFramedOrFilled(notationType);
                canvas.drawPath(path, paint);
                break;

            case FILLED_TRIANGLE_RIGHT:
                this.initPath();
                path = this.path;
                path.rewind();

                this.initPaint();
                paint = this.paint;
                paint.reset();

                // apex on the right
                x1 = (width - notationSize - markerLength) / 2 + halfMarker;
                y1 = (height - notationSize - markerLength) / 2 + halfMarker;
                // Starts at the top-left corner, goes to the apex at the right edge halfway down,
                // then to the bottom-left corner and back up.
                path.moveTo(x1, y1);
                x2 = x1 + notationSize;
                y2 = y1 + halfSize;
                path.lineTo(x2, y2);
                y3 = y2 + halfSize;
                path.lineTo(x2 - notationSize, y3);
                path.lineTo(x2 - notationSize, y3 - notationSize);

                this.applyPaint(strokeWidth, notationColor);
                this.setPaintFramedOrFilled(notationType);
                canvas.drawPath(path, paint);
                break;

            case LINE:
                // The local copy is halved to inset each end: a marker of 6 gives a line from x 3
                // to width - 3 at mid-height, and the field is unchanged.
                markerLength = markerLength / 2;

                x1 = markerLength;
                y1 = height / 2;
                x2 = width - markerLength;
                y2 = y1;

                this.initPaint();
                paint = this.paint;
                paint.reset();

                this.applyPaint(strokeWidth, notationColor);
                this.setPaintFramedOrFilled(notationType);
                canvas.drawLine(x1, y1, x2, y2, paint);
                break;

            default:
                break;
        }
    }
}
