/*
 * Draws one row of random-height bars twice, stacked in a FrameLayout, and reveals the top copy
 * from left to right as playback advances. Each constructor reads colors and bar sizes from
 * attributes, stores attrs and builds both EqualizerView children; after the first layout with a
 * nonzero height, a single list of bars goes to both children with different paints.
 * startAnimation then animates the foreground child's width from the played fraction to the full
 * width, and stopAnimation cancels it.
 */
package org.pelvefen.cozaandroid.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.pelvefen.cozaandroid.R;

public class EqualizerLayout extends FrameLayout {

    private static final String TAG = "EqualizerLayout";


    public static final int DEFAULT_COLOR = 0xFFFF00FF;
    private float DEFAULT_WIDTH;
    private float DEFAULT_MARGIN_LEFT;

    int mForegroundColor = DEFAULT_COLOR;
    int mbackgroundColor = DEFAULT_COLOR;
    /**
     * Gap in pixels between neighbouring bars; together with mBarWidth it fixes how many bars fit
     * across.
     */
    private int mMargin;

    EqualizerView backgroundView;
    EqualizerView foregroundView;
    ValueAnimator animator;


    int mBarWidth;
    /**
     * Kept so initView can give the same attributes to both children; each constructor sets it
     * before calling initView, because initView reads this field rather than a parameter.
     */
    @Nullable
    private final AttributeSet attrs;

    public EqualizerLayout(Context context) {
        super(context);
        getAttrs(context, null);
        this.attrs = null;
        initView();
    }

    public EqualizerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        this.attrs = attrs;
        initView();
    }

    public EqualizerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        this.attrs = attrs;
        initView();
    }

    public EqualizerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttrs(context, attrs);
        this.attrs = attrs;
        initView();
    }

    private void initView() {

        getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Below Jelly Bean the listener stays registered, so later layouts with a
                        // positive height rebuild the bars with new random heights.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // On Jelly Bean and later the listener is already removed at this point,
                        // so if this first pass sees a height of zero no bars are ever set.
                        if (getHeight() > 0) {
                            // Both children get the same Rect list, so their bars line up exactly
                            // and only the paint colors differ.
                            List<Rect> bars = initBars();
                            Paint paint = new Paint();
                            paint.setColor(mbackgroundColor);
                            backgroundView.setBars(bars, paint);
                            Paint paint1 = new Paint();
                            paint1.setColor(mForegroundColor);
                            foregroundView.setBars(bars, paint1);
                        }
                    }
                });

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (attrs == null) {
            backgroundView = new EqualizerView(getContext());
        } else {
            backgroundView = new EqualizerView(getContext(), attrs);
        }
        backgroundView.setLayoutParams(params);

        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (attrs == null) {
            foregroundView = new EqualizerView(getContext());
        } else {
            foregroundView = new EqualizerView(getContext(), attrs);
        }

        // the foreground starts empty and grows while the animation runs
        params1.width = 0;
        foregroundView.setLayoutParams(params1);
        addView(backgroundView);
        addView(foregroundView);
    }

    /**
     * Worked example: width 45, mBarWidth 10 and mMargin 5 give 45 / 15 = 3 bars spanning 0-10,
     * 15-25 and 30-40; the integer division drops any partial bar.
     */
    private List<Rect> initBars() {
        int fullHeight = getHeight();
        int baseHeight = fullHeight / 2;
        int width = getWidth();
        int totalBars = width / (mBarWidth + mMargin);
        List<Rect> bars = new ArrayList<>();
        int i = 0, top, bottom;
        int left = 0, right;

        Random random = new Random();
        while (i < totalBars) {
            // nextInt returns 0 to baseHeight - 1, so with a height of 100 each top lies between
            // 50 and 99 and every bar rises from the bottom by 1 to 50 pixels.
            top = baseHeight + random.nextInt(baseHeight);
            bottom = fullHeight;
            right = left + mBarWidth;
            Rect rect = new Rect(left, top, right, bottom);
            bars.add(rect);
            // The next left is the previous right plus the margin. With the numbers above, lefts
            // are 0, 15, 30.
            left = right + mMargin;
            i++;
        }
        return bars;
    }


    private void getAttrs(Context context, AttributeSet attrs) {
        // The defaults come first, so a bar width or margin missing from attrs takes them.
        DEFAULT_WIDTH = getResources().getDimension(R.dimen.default_width);
        DEFAULT_MARGIN_LEFT = getResources().getDimension(R.dimen.default_margin);

        // Passing 0 for both style arguments applies no default style, so values come from attrs
        // or the defaults given to each read; recycle in finally releases the array even if a read
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EqualizerLayout, 0, 0);
        try {
            mForegroundColor = typedArray.getInt(R.styleable.EqualizerLayout_eqForegroundColor, DEFAULT_COLOR);
            mbackgroundColor = typedArray.getInt(R.styleable.EqualizerLayout_eqBackgroundColor, DEFAULT_COLOR);
            mBarWidth = (int) typedArray.getDimension(R.styleable.EqualizerLayout_eqBarWidth, DEFAULT_WIDTH);
            mMargin = (int) typedArray.getDimension(R.styleable.EqualizerLayout_eqMargin, DEFAULT_MARGIN_LEFT);
        } finally {
            typedArray.recycle();
        }
    }


    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * played and duration share one unit and are unboxed, so neither may be null and duration must
     * be nonzero. Example: played 30000, duration 120000 and a background 400 wide give a start
     * width of 30000 * 400 / 120000 = 100, which the animator grows to 400 over the remaining
     * 90000.
     */
    public void startAnimation(Long played, Long duration) {
        Log.d(TAG, "startAnimation() called with: played = [" + played + "], duration = [" + duration + "]");
        // An animation still running is cancelled first, so only the new one resizes the foreground.
        stopAnimation();
        // The width comes from backgroundView, so this has to run after layout; before that it is
        // 0 and the animation stays at width 0.
        int fullwidth = backgroundView.getWidth();
        // played is a Long, so the product is computed in long arithmetic before the division and
        // cannot overflow int.
        int playedwidth = (int) (played * fullwidth / duration);
        Log.d(TAG, "startAnimation() called with: fullwidth = [" + fullwidth + "], played = [" + played + "]");
        animator = ValueAnimator.ofInt(playedwidth, fullwidth);
        animator.setDuration(duration - played);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams lp = foregroundView.getLayoutParams();
                if ((int) valueAnimator.getAnimatedValue() != -1) {
                    lp.width = (int) valueAnimator.getAnimatedValue();
                    foregroundView.setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }
}
