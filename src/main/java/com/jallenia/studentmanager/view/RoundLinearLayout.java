/*
 * Gives a LinearLayout a rounded-rectangle background built from shape drawables, with an optional
 * pressed fill and a stroke whose color follows a selected flag. Values come from XML attributes
 * in init or from the public setters. Each path stores values in the fields, then builds a fresh
 * StateListDrawable through setPressedState, setNormalState, setRadius and
 * setStrokeWidthWithColor, and setBackground installs it. The fields are the only shared state, so
 * a setter that changes one value keeps the others as last stored.
 */
package com.jallenia.studentmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jallenia.studentmanager.R;

public class RoundLinearLayout extends LinearLayout {

    /**
     * Set in init and in each setNormalSolidColor overload to the drawable handed to
     * setBackground.
     */
    public StateListDrawable selector = null;

    /**
     * A color of 0 doubles as unset: a pressedSolid of 0 adds no pressed state, and a strokeColor
     * of 0 draws no stroke, so fully transparent black cannot be chosen for either.
     */
    public int normalSolid;
    public int pressedSolid;
    /**
     * Corner radii in pixels; getDimensionPixelSize rounds attribute values to whole pixels.
     */
    public int leftTopRadius = 0;
    public int leftBottomRadius = 0;
    public int rightBottomRadius = 0;
    public int rightTopRadius = 0;
    /**
     * Stroke width in pixels, which setStrokeWidthWithColor reads from this field rather than from
     * a parameter.
     */
    public int strokeWidth = 0;
    public int strokeColor;
    /**
     * Takes the place of strokeColor while isSelected is true, but only when strokeColor itself is
     * not 0.
     */
    public int strokeActiveColor;

    /**
     * Picks the stroke color on each rebuild; assigning it directly does not redraw until
     * setSelected or another setter rebuilds the background.
     */
    public boolean isSelected = false;

    /**
     * Reports the flag kept by this class, which only setSelected and the selected attribute
     * change.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public RoundLinearLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Without attributes nothing is read and no background is built, so a layout created in
        // code keeps LinearLayout's own background until a setter runs.
        if (attrs == null) return;

        // Each default of 0 means no color, no radius or no stroke.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout, defStyle, defStyleRes);

        normalSolid = a.getColor(R.styleable.RoundLinearLayout_normalSolid, 0);
        pressedSolid = a.getColor(R.styleable.RoundLinearLayout_pressedSolid, 0);
        leftTopRadius = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_leftTopRadius, 0);
        leftBottomRadius = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_leftBottomRadius, 0);
        rightTopRadius = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_rightTopRadius, 0);
        rightBottomRadius = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_rightBottomRadius, 0);
        strokeColor = a.getColor(R.styleable.RoundLinearLayout_strokeColor, 0);
        strokeActiveColor = a.getColor(R.styleable.RoundLinearLayout_strokeActiveColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_strokeWidth, 0);
        isSelected = a.getBoolean(R.styleable.RoundLinearLayout_selected, false);

        // The TypedArray goes back to its pool only after every value has been copied out, so no
        // read may follow this call.
        a.recycle();

        selector = new StateListDrawable();//new selector instance

        // Pressed must be added first: StateListDrawable uses the first entry whose states match,
        // and the normal entry's empty state set matches every state, so adding normal first would
        // hide the pressed look.
        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }


    /**
     * Only the normal entry carries the stroke, and its width, colors and selection come from
     * fields, so callers store new values before calling this.
     */
    private void setNormalState(StateListDrawable selector, int leftTopRadius, int leftBottomRadius, int rightBottomRadius, int rightTopRadius, int normalSolid) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(normalSolid);
        setRadius(gradientDrawable, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius);
        setStrokeWidthWithColor(gradientDrawable, strokeColor, strokeActiveColor);
        Drawable[] layers = new Drawable[1];
        layers[0] = gradientDrawable;
        LayerDrawable layerList = new LayerDrawable(layers);
        selector.addState(new int[]{}, layerList);

    }

    /**
     * The pressed shape has a fill and corners but no stroke, so the border disappears while
     * pressed; with pressedSolid 0 no entry is added, and a press shows the normal shape.
     */
    private void setPressedState(StateListDrawable selector, int leftTopRadius, int leftBottomRadius, int rightBottomRadius, int rightTopRadius, int pressedSolid) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (pressedSolid != 0) {
            gradientDrawable.setColor(pressedSolid);
            setRadius(gradientDrawable, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius);
            Drawable[] layers = new Drawable[1];
            layers[0] = gradientDrawable;
            LayerDrawable layerList = new LayerDrawable(layers);
            selector.addState(new int[]{android.R.attr.state_pressed}, layerList);

        }
    }

    /**
     * setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
     * bottom-right, bottom-left, so a leftTopRadius of 16 fills slots 0 and 1 and keeps that
     * corner circular.
     */
    private void setRadius(GradientDrawable gradientDrawable, int leftTopRadius, int leftBottomRadius, int rightBottomRadius, int rightTopRadius) {

        float[] corners = new float[8];
        corners[0] = corners[1] = leftTopRadius;
        corners[2] = corners[3] = rightTopRadius;
        corners[4] = corners[5] = rightBottomRadius;
        corners[6] = corners[7] = leftBottomRadius;
        gradientDrawable.setCornerRadii(corners);

    }

    private void setStrokeWidthWithColor(GradientDrawable gradientDrawable, int strokeColor, int strokeActiveColor) {
        // Both branches test strokeColor, so a strokeColor of 0 means no stroke even when
        // selected; with strokeColor 0xFF000000 and strokeActiveColor 0xFFFF0000 the border is
        // black unselected and red selected.
        if (isSelected) {
            if (strokeColor != 0)
                gradientDrawable.setStroke(strokeWidth, strokeActiveColor);

        } else {
            if (strokeColor != 0)
                gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
    }



    /**
     * Only the normal fill changes; radii, pressed fill and stroke keep their stored values.
     */
    public void setNormalSolidColor(int normalSolid) {
        this.normalSolid = normalSolid;
        selector = new StateListDrawable();//new selector instance

        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }

    public void setNormalSolidColor(int normalSolid, int pressedSolid) {
        this.normalSolid = normalSolid;
        // Passing 0 for pressedSolid drops the pressed entry from this rebuild.
        this.pressedSolid = pressedSolid;
        selector = new StateListDrawable();//new selector instance

        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }

    public void setNormalSolidColor(int normalSolid, int pressedSolid, int strokeWidth, int strokeColor) {
        this.normalSolid = normalSolid;
        this.strokeColor = strokeColor;
        // strokeWidth is in pixels, as the attribute value is, and a selected layout still draws
        // strokeActiveColor rather than the new strokeColor.
        this.strokeWidth = strokeWidth;
        this.pressedSolid = pressedSolid;

        selector = new StateListDrawable();//new selector instance

        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }

    /**
     * The radii arrive as leftTop, leftBottom, rightTop, rightBottom, a different order from the
     * private helpers, but they are passed on by name, so each corner still lands in its own slot.
     */
    public void setNormalSolidColor(int leftTopRadius, int leftBottomRadius, int rightTopRadius, int rightBottomRadius,
                                    int normalSolid, int pressedSolid, int strokeWidth, int strokeColor) {
        this.normalSolid = normalSolid;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;

        this.leftTopRadius = leftTopRadius;
        this.leftBottomRadius = leftBottomRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.pressedSolid = pressedSolid;

        selector = new StateListDrawable();//new selector instance

        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The flag is stored before the rebuild because setStrokeWidthWithColor reads it to pick
        // the stroke color.
        this.isSelected = isSelected;
        StateListDrawable selector = new StateListDrawable();//new selector instance
        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }

    /**
     * Color comes before width here, and width is in pixels; both are stored before the rebuild
     * reads them.
     */
    public void setStroke(int strokeColor, int strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        StateListDrawable selector = new StateListDrawable();//new selector instance
        setPressedState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, pressedSolid);
        setNormalState(selector, leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius, normalSolid);
        setBackground(selector);
    }
}
