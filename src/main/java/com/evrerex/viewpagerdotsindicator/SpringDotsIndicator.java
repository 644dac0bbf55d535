package com.evrerex.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.melvevia.rammy.king.R;

/**
 * A row of outlined dots, one per page of the attached ViewPager, with one filled dot that slides
 * along with the scroll and rests on the selected page. setViewPager may be called again, with a
 * new adapter or the same pager: the old dots and the old listener are removed first. An empty or
 * missing adapter shows nothing.
 */
public class SpringDotsIndicator extends FrameLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_SPACING_DP = 4;
    private static final int DOT_STROKE_DP = 1;

    private final LinearLayout strip;
    private final View selectedDot;
    private final int dotSize;
    private final int dotSpacing;
    private final int dotColor;

    private ViewPager viewPager;
    private OnPageChangeListenerHelper pageChangeListener;

    public SpringDotsIndicator(Context context) {
        this(context, null);
    }

    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = (int) (DOT_SIZE_DP * density);
        dotSpacing = (int) (DOT_SPACING_DP * density);
        dotColor = ContextCompat.getColor(context, R.color.colorPrimary);

        // The strip and the filled dot share a centred holder, so the filled dot's translationX
        // counts from the first outlined dot whatever width the indicator is given. The holder is
        // laid out left to right in every locale, to match that translation.
        FrameLayout holder = new FrameLayout(context);
        holder.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        holder.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        selectedDot = new View(context);
        DotsGradientDrawable filled = new DotsGradientDrawable();
        filled.setCornerRadius(dotSize / 2f);
        filled.setColor(dotColor);
        selectedDot.setBackground(filled);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dotParams.leftMargin = dotSpacing;
        holder.addView(selectedDot, dotParams);
        selectedDot.setVisibility(GONE);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        pageChangeListener = null;
        strip.removeAllViews();

        int count = getPageCount();
        for (int i = 0; i < count; i++) {
            strip.addView(newOutlinedDot());
        }
        if (count == 0) {
            selectedDot.setVisibility(GONE);
            return;
        }

        selectedDot.setVisibility(VISIBLE);
        moveSelectedDot(Math.min(viewPager.getCurrentItem(), count - 1), 0f);

        pageChangeListener = new OnPageChangeListenerHelper() {
            @Override
            void onPageScrolled(int currentPage, int nextPage, float offset) {
                // nextPage is -1 on the last page; the dot then stays where it is.
                if (nextPage == -1) {
                    moveSelectedDot(currentPage, 0f);
                } else {
                    moveSelectedDot(currentPage, (nextPage - currentPage) * offset);
                }
            }

            @Override
            void resetPosition(int newPosition) {
                moveSelectedDot(newPosition, 0f);
            }

            @Override
            int getPageCount() {
                return SpringDotsIndicator.this.getPageCount();
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    /**
     * Places the filled dot over page position, moved by offset pages (between -1 and 1).
     */
    private void moveSelectedDot(int position, float offset) {
        int count = strip.getChildCount();
        if (count == 0) {
            return;
        }
        float page = Math.max(0f, Math.min(count - 1, position + offset));
        selectedDot.setTranslationX(page * (dotSize + 2 * dotSpacing));
    }

    private View newOutlinedDot() {
        View dot = new View(getContext());
        DotsGradientDrawable outline = new DotsGradientDrawable();
        outline.setCornerRadius(dotSize / 2f);
        outline.setColor(0x00000000);
        outline.setStroke((int) Math.max(1, DOT_STROKE_DP * getResources().getDisplayMetrics().density), dotColor);
        dot.setBackground(outline);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.setMargins(dotSpacing, 0, dotSpacing, 0);
        dot.setLayoutParams(params);
        return dot;
    }
}
