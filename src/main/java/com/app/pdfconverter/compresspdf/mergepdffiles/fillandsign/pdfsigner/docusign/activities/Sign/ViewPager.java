/*
 * ViewPager that stops intercepting for the rest of a gesture once more than one pointer is down,
 * leaving multi-touch to the child views.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.ixravo.PagerPageListener;


public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public Context context;

    // Cleared once a multi-touch gesture starts, reset on the next ACTION_DOWN
    public boolean interceptAllowed;

    public ViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = null;
        this.interceptAllowed = true;
        this.context = context;
        // Registers a page change listener that receives this pager.
        setOnPageChangeListener(new PagerPageListener(this));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // ACTION_DOWN is the start of a new gesture.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.interceptAllowed = true;
        }
        // Once false it stays false until the next ACTION_DOWN, so lifting back to one finger
        // mid-gesture still leaves the touch to the children.
        if (motionEvent.getPointerCount() > 1 || !this.interceptAllowed) {
            this.interceptAllowed = false;
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
