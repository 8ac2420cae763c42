/*
 * Draws one line of text in the scene, and the setters fill in its Paint; it can also animate a
 * percentage label. startPercent sets the start, current and target values together.
 * setResultPercent moves only the target, each updateResultPercent call steps the shown value by
 * one toward it, and resetCleanResult snaps back to the start. Every change to the percentage
 * rewrites the text as the number followed by a percent sign.
 */
package com.app.engine.script.util;

import android.graphics.Paint;

import com.cmcm.gl.engine.c3dengine.model.RenderObject;

/**
 * A line of text in the scene. Its paint holds the text's size, colour, weight and horizontal
 * alignment. It can also count a percentage from a start value towards a result, one step per
 * update, showing it as its text ("37%").
 */
public class TextDrawable extends RenderObject {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int startPercent;
    private int currentPercent;
    private int resultPercent;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public void setHorizonAlign(int align) {
        // Indexes Paint.Align in its declared order LEFT, CENTER, RIGHT, so any value outside 0 to
        // 2 throws ArrayIndexOutOfBoundsException.
        paint.setTextAlign(Paint.Align.values()[align]);
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Starts counting at percent: it is shown, and it is also the result until one is set.
     */
    public void startPercent(int percent) {
        startPercent = currentPercent = resultPercent = percent;
        showPercent();
    }

    /**
     * The value the count moves towards; fractions are dropped.
     */
    public void setResultPercent(float percent) {
        // The cast truncates toward zero: 37.9 becomes 37 and -0.5 becomes 0.
        resultPercent = (int) percent;
    }

    /**
     * Moves the shown percentage one step towards the result.
     */
    public void updateResultPercent() {
        // Example: with current 20 and result 23, three calls show 21%, 22% and 23%; later calls
        // leave 23% in place until the result changes.
        if (currentPercent < resultPercent) {
            currentPercent++;
        } else if (currentPercent > resultPercent) {
            currentPercent--;
        }
        showPercent();
    }

    /**
     * Drops the result and shows the start value again.
     */
    public void resetCleanResult() {
        currentPercent = resultPercent = startPercent;
        showPercent();
    }

    private void showPercent() {
        text = currentPercent + "%";
    }
}
