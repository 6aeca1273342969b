/*
 * Paints a filled circle with an outer ring behind a text view's own text, and pushes the view
 * toward a square size so the circle fits. The three public fields hold the ring color, the fill
 * color and the ring width in pixels. The setters fill them from color strings and dp values, and
 * draw reads them on every pass.
 */
package com.jallenia.studentmanager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView
{
    public int    strokeColor;
    public int    solidColor;
    public float  strokeWidth;

    public CircularTextView(Context context)
    {
        super(context);
    }
    public CircularTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public CircularTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas)
    {
        Paint frameBg = new Paint();
        frameBg.setColor(solidColor);
        frameBg.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint rectPaint = new Paint();
        rectPaint.setColor(strokeColor);
        rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int height = this.getHeight();
        int width = this.getWidth();
        // The larger side wins, so a view 80 wide and 120 high gives a diameter of 120 and a
        // radius of 60, and the circle spans the full height.
        int diameter = height>width?height:width;
        int radius = diameter/2;

        // Only a view that is not yet square asks for a new layout, so drawing does not loop.
        if (height != width) {
            this.setHeight(diameter);
            this.setWidth(diameter);
        }

        canvas.drawCircle(radius, radius, radius, rectPaint);
        // Painting the full circle in strokeColor and then a circle smaller by strokeWidth in
        // solidColor leaves the ring; calling super.draw last keeps the text above both circles.
        canvas.drawCircle(radius, radius, radius - strokeWidth, frameBg);
        super.draw(canvas);
    }

    public void setSolidColor(String color)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and the
        // old color stays in place.
        this.solidColor = Color.parseColor(color);
    }

    public void setStrokeColor(String color)
    {
        this.strokeColor = Color.parseColor(color);
    }

    public void setStrokeWidth(int dps)
    {
        Resources r = getContext().getResources();
        // Converts dp to pixels: 2 dp at density 3.0 gives 6.0 pixels.
        this.strokeWidth = dps*r.getDisplayMetrics().density;
    }
}
