/*
 * Robolectric tests that draw CircularTextView and RoundLinearLayout into bitmaps and check their
 * pixel colours and the background drawables they build. setUp gives each test a new Activity to
 * use as the views' context. render measures, lays out and draws a view at an exact size. inflate
 * builds a RoundLinearLayout from an XML-like attribute set, and layer reads the fill drawable
 * that its state-list background picks for a given state.
 */
package com.jallenia.studentmanager.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jallenia.studentmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing write real pixels, which the getPixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Bitmap render(View view, int width, int height) {
        // Both specs are EXACTLY, so the view takes exactly width by height; layout then gives it
        // those bounds, and without layout it would draw at zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void circularTextViewDrawsASolidCircleInsideItsStrokeOnTheLargerSide() {
        CircularTextView view = new CircularTextView(activity);
        view.setSolidColor("#1E88E5");
        view.setStrokeColor("#FF0000");
        view.setStrokeWidth(4);
        Bitmap bitmap = render(view, 80, 60);
        // setStrokeWidth takes dp, so the pixel width is scaled by density: at density 1 it is 4
        // px, and y = 2 falls in the middle of the stroke's top band.
        int stroke = (int) (4 * activity.getResources().getDisplayMetrics().density);
        assertEquals(Color.parseColor("#1E88E5"), bitmap.getPixel(40, 40));
        assertEquals(Color.RED, bitmap.getPixel(40, stroke / 2));
        assertEquals(80, view.getMinHeight());

        // Once drawn at a square 80 by 80, no further layout should be left pending.
        render(view, 80, 80);
        assertFalse(view.isLayoutRequested());
    }

    /**
     * Radii are in px so they reach the drawable unscaled; only the selected flag and the pressed
     * colour vary between callers.
     */
    private RoundLinearLayout inflate(boolean selected, String pressed) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.selected, String.valueOf(selected))
                .addAttribute(R.attr.leftTopRadius, "1px")
                .addAttribute(R.attr.leftBottomRadius, "2px")
                .addAttribute(R.attr.rightTopRadius, "3px")
                .addAttribute(R.attr.rightBottomRadius, "4px")
                .addAttribute(R.attr.normalSolid, "#00FF00")
                .addAttribute(R.attr.pressedSolid, pressed)
                .addAttribute(R.attr.strokeColor, "#0000FF")
                .addAttribute(R.attr.strokeActiveColor, "#FF0000")
                .addAttribute(R.attr.strokeWidth, "6px")
                .build();
        return new RoundLinearLayout(activity, attrs);
    }

    /**
     * setState makes getCurrent return the item that matches the state, and an empty state gives
     * the default item; each item is a LayerDrawable whose layer 0 holds the fill colour and
     * corner radii.
     */
    private static GradientDrawable layer(RoundLinearLayout layout, int... state) {
        StateListDrawable selector = (StateListDrawable) layout.getBackground();
        selector.setState(state);
        return (GradientDrawable) ((LayerDrawable) selector.getCurrent()).getDrawable(0);
    }

    @Test
    public void roundLinearLayoutTakesItsXmlAttributes() {
        RoundLinearLayout layout = inflate(false, "#888888");
        assertEquals(Color.GREEN, layout.normalSolid);
        assertEquals(Color.parseColor("#888888"), layout.pressedSolid);
        assertEquals(Color.BLUE, layout.strokeColor);
        assertEquals(Color.RED, layout.strokeActiveColor);
        assertEquals(6, layout.strokeWidth);
        assertTrue(!layout.isSelected() && inflate(true, "#888888").isSelected());
        // Corners run top-left, top-right, bottom-right, bottom-left.
        assertArrayEquals(new float[]{1, 1, 3, 3, 4, 4, 2, 2}, layer(layout).getCornerRadii(), 0f);
        assertEquals(Color.GREEN, layer(layout).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#888888"), layer(layout, android.R.attr.state_pressed).getColor().getDefaultColor());
    }

    @Test
    public void roundLinearLayoutStatesAndSetters() {
        // A pressed colour of 0 adds no pressed state.
        RoundLinearLayout layout = inflate(false, "#00000000");
        // With no pressed item, the pressed state falls through to the normal green fill.
        assertEquals(Color.GREEN, layer(layout, android.R.attr.state_pressed).getColor().getDefaultColor());

        // The stroke takes the active colour once selected, and none without a stroke colour.
        assertEquals(Color.BLUE, render(layout, 40, 40).getPixel(20, 1));
        layout.setSelected(true);
        // Pixel (20, 1) lies inside the 6 px stroke at the top edge, so it shows the stroke
        // colour.
        assertEquals(Color.RED, render(layout, 40, 40).getPixel(20, 1));
        // A stroke colour of 0 draws no stroke, so the same pixel shows the green fill.
        layout.setStroke(0, 6);
        assertEquals(Color.GREEN, render(layout, 40, 40).getPixel(20, 1));

        // The eight-argument setter takes leftTop, leftBottom, rightTop, rightBottom.
        layout.setNormalSolidColor(5, 6, 7, 8, Color.YELLOW, Color.BLACK, 2, Color.BLUE);
        assertArrayEquals(new float[]{5, 5, 7, 7, 8, 8, 6, 6}, layer(layout).getCornerRadii(), 0f);
        assertEquals(Color.YELLOW, layer(layout).getColor().getDefaultColor());
        assertEquals(Color.BLACK, layer(layout, android.R.attr.state_pressed).getColor().getDefaultColor());

        // The two-argument setter keeps its pressed colour through the next rebuild.
        layout.setNormalSolidColor(Color.CYAN, Color.MAGENTA);
        // Deselecting rebuilds the background; the pressed item must still be magenta.
        layout.setSelected(false);
        assertEquals(Color.MAGENTA, layer(layout, android.R.attr.state_pressed).getColor().getDefaultColor());
    }
}
