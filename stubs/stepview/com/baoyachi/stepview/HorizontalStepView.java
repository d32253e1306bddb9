/*
 * Stand-in for the StepView library's HorizontalStepView (not served by any registry): a row of
 * numbered steps joined by a line, with each step's text under it. Steps before the current one
 * are drawn in the completed colour, the current one with the attention icon, later ones in the
 * uncompleted colour. Only the members the app calls.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> texts = new ArrayList<>();
    private int position;
    private int completedColor = 0xFF4CAF50;
    private int unCompletedColor = 0xFFBDBDBD;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public HorizontalStepView setStepsViewIndicatorComplectingPosition(int position) {
        this.position = position;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewTexts(List<String> texts) {
        this.texts = texts;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = texts.size();
        if (n == 0) return;
        float step = getWidth() / (float) n, radius = getHeight() / 6f, cy = getHeight() / 3f;
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i < n; i++) {
            float cx = step * i + step / 2;
            paint.setColor(i <= position ? completedColor : unCompletedColor);
            if (i > 0) canvas.drawLine(cx - step, cy, cx, cy, paint);
            if (i == position && attentionIcon != null) {
                attentionIcon.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                attentionIcon.draw(canvas);
            } else {
                canvas.drawCircle(cx, cy, radius, paint);
            }
            canvas.drawText(texts.get(i), cx, getHeight() - paint.descent(), paint);
        }
    }
}
