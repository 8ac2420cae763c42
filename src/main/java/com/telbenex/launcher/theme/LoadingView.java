/*
 * Shows a full-screen loading screen: a ring that fills clockwise from the top around a scaled app
 * icon, with a percentage and a step text centred below it. Attaching the view runs a fill to 70%.
 * At the end of the fill, EU users with no stored agreement see the agreement dialog, and their
 * answer starts the finish to 100%. Without that dialog, the finish starts only when
 * requestComplete is called. The end of the finish notifies the OnCompleteListener, and the
 * animators write progress, currentText, agreed and finishStarted, which onDraw and the callbacks
 * read.
 */
package com.telbenex.launcher.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.telbenex.launcher.cmbase.utils.EuropeUnionUtils;
import com.telbenex.launcher.theme.base.view.AgreeDialog;
import com.launcher.theme3d.t600002984.R;

public class LoadingView extends RelativeLayout {
    /**
     * step1 shows during the fill. step3 shows during the finish when the user agreed or is
     * outside the EU. step2 shows during a finish that follows an EU user's refusal.
     */
    private final String step1Text = getResources().getString(R.string.loading_step1);
    private final String step2Text = getResources().getString(R.string.loading_step2);
    private final String step3Text = getResources().getString(R.string.loading_step3);
    private static final float INITIAL_PROGRESS = 0.3f;
    /**
     * The fill stops at this fraction and the finish starts from it, so the ring holds at 70%
     * while the dialog is open or until requestComplete is called.
     */
    private static final float PROGRESS_MIDPOINT = 0.7f;
    private static final long FILL_DURATION = 500;
    /**
     * The finish runs 5000 ms after the user agrees in the dialog and SHORT_DURATION (300 ms)
     * otherwise, also when the agreement was stored on an earlier launch.
     */
    private static final long FINISH_DURATION = 5000;
    private static final long SHORT_DURATION = 300;

    private AgreeDialog.AgreeListener agreeListener;
    private Paint ringPaint;
    private Paint innerCirclePaint;
    private Paint textPaint;
    private Paint percentPaint;
    private ValueAnimator fillAnimator;
    private ValueAnimator finishAnimator;
    private Bitmap iconBitmap;
    private RectF circleBounds;
    private AgreeDialog agreeDialog;
    private OnCompleteListener completeListener;
    /**
     * Fraction from 0 to 1 drawn by drawProgress; 0.5 gives a 180-degree arc and the text 50%.
     */
    private float progress = 0f;
    private String currentText;
    /**
     * True only for EU users with no stored agreement; it decides whether the dialog exists and
     * how requestComplete behaves.
     */
    private boolean needsAgreement = true;
    private boolean agreed = false;
    /**
     * Guards startFinishAnimation, so the dialog callbacks and requestComplete together start at
     * most one finish.
     */
    private boolean finishStarted = false;

    public interface OnCompleteListener {
        void onComplete();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Built only when agreement is needed, so agreeDialog stays null otherwise. Agreeing notifies
     * the outer listener and sets agreed before the finish starts, so the finish takes the long
     * duration and shows step3. Disagreeing leaves agreed false, which gives the short duration
     * and step2.
     */
    private void setupAgreeDialog() {
        agreeDialog = new AgreeDialog(getContext());
        agreeDialog.setIconAndTitle(R.drawable.ic_launcher,
                            getContext().getString(com.cmcm.gl.R.string.app_name));
        agreeDialog.setAgreeListener(new AgreeDialog.AgreeListener() {

            @Override
            public void onAgree() {
                if(agreeListener != null) {
                    agreeListener.onAgree();
                }
                agreed = true;
                startFinishAnimation();
            }

            @Override
            public void onDisagree() {
                startFinishAnimation();
            }
        });
    }

    /**
     * Text y values are baselines. The percent baseline sits one margin plus one text height below
     * the circle, and the step text sits one more margin and height below that; both lines are
     * centred across the view width.
     */
    private void drawProgress(Canvas canvas) {
        float sweepAngle = progress * 360;
        canvas.drawArc(circleBounds, -90, sweepAngle, false, ringPaint);

        int iconX = (int) (circleBounds.left + (circleBounds.right - circleBounds.left
                - iconBitmap.getWidth()) / 2f);
        int iconY = (int) (circleBounds.top + (circleBounds.bottom - circleBounds.top
                - iconBitmap.getHeight()) / 2f);
        canvas.drawBitmap(iconBitmap, iconX, iconY, null);

        // The cast truncates, so 0.999 shows 99% and only the final value 1 shows 100%.
        String percentStr = (int) (progress * 100) + "%";
        float percentStartX = (getWidth() - percentPaint.measureText(percentStr)) / 2f;
        float percentY = circleBounds.top + getResources().getDimension(R.dimen.circle_diameter)
                + getResources().getDimension(R.dimen.progress_text_margin_top)
                + getResources().getDimension(R.dimen.progress_text_height);
        canvas.drawText(percentStr, percentStartX, percentY, percentPaint);

        float textY = circleBounds.top + getResources().getDimension(R.dimen.circle_diameter)
                + getResources().getDimension(R.dimen.progress_text_margin_top)
                + getResources().getDimension(R.dimen.progress_text_height)
                + getResources().getDimension(R.dimen.loading_text_margin_top)
                + getResources().getDimension(R.dimen.loading_text_height);
        float textX = (getWidth() - textPaint.measureText(currentText)) / 2f;
        canvas.drawText(currentText, textX, textY, textPaint);
    }

    /**
     * Animates progress from 0 to 0.7 in 500 ms. At the end it opens the dialog if agreement is
     * needed; otherwise the ring waits at 70% for requestComplete.
     */
    private void startFillAnimation() {
        fillAnimator = ValueAnimator.ofFloat(0f, PROGRESS_MIDPOINT);
        fillAnimator.setDuration(FILL_DURATION);
        fillAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (needsAgreement) {
                    agreeDialog.setFromLoading(true);
                    agreeDialog.show();
                }
            }
        });
        fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = Float.parseFloat(animation.getAnimatedValue().toString());
                currentText = step1Text;
                invalidate();
            }
        });
        fillAnimator.start();
    }

    /**
     * Reads the stored agreement, places the circle by the screen size rather than the view size,
     * and creates the paints and the scaled icon.
     */
    private void initViews() {
        final SharedPreferences prefs = getContext().getSharedPreferences(
                "isFirstLauncher",
                Context.MODE_PRIVATE);
        needsAgreement = EuropeUnionUtils.isEuropeUnion(getContext()) &&
                !prefs.getBoolean("isAgreeEuropeUnionProtocol", false);
        // An agreement stored on an earlier launch counts as agreed, so a later finish shows
        // step3.
        agreed = prefs.getBoolean("isAgreeEuropeUnionProtocol", false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Centres the circle horizontally: a 1080-pixel-wide screen and a 200-pixel diameter give
        // a left edge of 540 - 100 = 440.
        int startCircleX = width / 2 - (int) (getResources().getDimension(R.dimen.circle_diameter)
                + 0.5f) / 2;

        if (needsAgreement) {
            setupAgreeDialog();
        }
        // Centres the whole block of circle, percent line and step line vertically: a height of
        // 1920 and a block of 400 pixels put the top at 960 - 200 = 760.
        int circleTop = height / 2 - (int) (getResources().getDimension(R.dimen.circle_diameter)
                        + getResources().getDimension(R.dimen.progress_text_margin_top)
                        + getResources().getDimension(R.dimen.progress_text_height)
                        + getResources().getDimension(R.dimen.loading_text_margin_top)
                        + getResources().getDimension(R.dimen.loading_text_height)
                        + 0.5f) / 2;

        circleBounds = new RectF(startCircleX, circleTop,
                width / 2 +
                        (int) (getResources().getDimension(R.dimen.circle_diameter)
                                + 0.5f) / 2,
                circleTop + (int) (getResources().getDimension(R.dimen.circle_diameter) + 0.5f));

        // Setting a background also lets this ViewGroup run onDraw.
        setBackgroundResource(R.drawable.blur_wallpaper);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(getResources().getDimension(R.dimen.stroke_width));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.full_white));

        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setColor(getResources().getColor(R.color.inner_circle_bg));

        // Width and height are scaled independently to icon_width by icon_height, so the aspect
        // ratio can change.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        int iconWidth = bitmap.getWidth();
        int iconHeight = bitmap.getHeight();
        int newHeight = (int) getResources().getDimension(R.dimen.icon_height);
        int newWidth = (int) getResources().getDimension(R.dimen.icon_width);
        float scaleWidth = ((float) newWidth) / iconWidth;
        float scaleHeight = ((float) newHeight) / iconHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        iconBitmap = Bitmap.createBitmap(bitmap, 0, 0, iconWidth, iconHeight, matrix, true);
        // createBitmap can return the source itself when nothing changes, and recycling it then
        // would destroy the bitmap that gets drawn.
        if (iconBitmap != bitmap) {
            bitmap.recycle();
        }
        currentText = step1Text;

        percentPaint = new Paint();
        percentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(getResources().getDimension(R.dimen.progress_text_size));
        percentPaint.setColor(getResources().getColor(R.color.full_white));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.loading_text_size));
        textPaint.setColor(getResources().getColor(R.color.full_white));
    }

    /**
     * Animates from 0.7 to 1 and calls the complete listener at the end. The listener is read at
     * that moment, so one set while the animation runs still fires.
     */
    private void startFinishAnimation() {
        if (!finishStarted) {
            finishStarted = true;
            finishAnimator = ValueAnimator.ofFloat(PROGRESS_MIDPOINT, 1);
            finishAnimator.setDuration(agreed && needsAgreement ? FINISH_DURATION : SHORT_DURATION);
            finishAnimator.start();
            finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = Float.parseFloat(animation.getAnimatedValue().toString());
                    currentText = agreed || !EuropeUnionUtils.isEuropeUnion(getContext()) ?
                            step3Text : step2Text;
                    invalidate();
                }
            });
            finishAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach starts the fill; a later attach keeps the existing animator.
        if (fillAnimator == null) {
            startFillAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The FILL style with a full 360-degree sweep paints a solid disc behind the ring and the
        // icon.
        canvas.drawArc(circleBounds, 0, 360, false, innerCirclePaint);
        drawProgress(canvas);
    }

    public void setAgreeListener(AgreeDialog.AgreeListener listener) {
        agreeListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * When no agreement is needed, the listener replaces any listener set through
     * setOnCompleteListener and fires when the finish ends. When agreement is needed, the call
     * acts only after the user agreed and while the finish runs, and the listener is then called
     * at once. Before the user answers, or after a refusal, the call does nothing.
     */
    public void requestComplete(OnCompleteListener listener) {
        if (!needsAgreement) {
            completeListener = listener;
            startFinishAnimation();
        } else {
            // after agreement the long finish animation is skipped to its end
            if (agreed) {
                if (finishAnimator != null && finishAnimator.isRunning()) {
                    finishAnimator.setCurrentPlayTime(FINISH_DURATION);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        }
    }

    /**
     * Forwards the back press to the dialog while it is showing and returns false in that case;
     * otherwise it returns true.
     */
    public boolean handleBack() {
        if (needsAgreement && agreeDialog != null && agreeDialog.isShowing()) {
            agreeDialog.onBackPressed();
            return false;
        }
        return true;
    }
}
