/*
 * Turns raw ViewPager scroll callbacks into a simpler current-page, next-page and offset callback
 * for subclasses. It tracks the settled page and the last scrolled position between calls.
 * onPageSelected updates the settled page, and onPageScrolled calls resetPosition on stale pages
 * before reporting the pair being interpolated.
 */
package com.evrerex.viewpagerdotsindicator;

import androidx.viewpager.widget.ViewPager;

public abstract class OnPageChangeListenerHelper implements ViewPager.OnPageChangeListener {

    private int currentPage;
    private int lastPage;


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int prevPage = currentPage;

        if (position != currentPage && positionOffset == 0 || currentPage < position) {
            resetPosition(prevPage);
            currentPage = position;
            prevPage = position;
        }

        // Jumped more than one page: fall back to the last scrolled position
        if (Math.abs(currentPage - position) > 1) {

            resetPosition(prevPage);

            currentPage = lastPage;
        }

        // Stays -1 when no next page exists, for example when dragging on the last page, where
        // currentPage + 1 equals getPageCount().
        int nextPosition = -1;
        if (currentPage == position && currentPage + 1 < getPageCount()) {
            nextPosition = currentPage + 1;
        } else if (currentPage > position) {
            // Dragging back toward a lower page: with currentPage 3 and position 2, the subclass
            // gets pages 2 and 3 with the offset.
            nextPosition = prevPage;
            prevPage = currentPage - 1;

        }

        onPageScrolled(prevPage, nextPosition, positionOffset);
        lastPage = position;
    }

    @Override
    public final void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    abstract  void onPageScrolled(int currentPage, int nextPage, float offset);

    abstract void resetPosition(int newPosition);

    abstract int getPageCount();
}
