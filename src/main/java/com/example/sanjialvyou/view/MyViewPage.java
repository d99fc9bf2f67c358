/*
 * Limits a ViewPager's paging to touches below a fixed band at the top of the screen. The
 * constructors derive a cut-off height from the display width. Both touch hooks hand an event to
 * the pager only when its raw Y lies below that height; otherwise they report the event as
 * unhandled.
 */
package com.example.sanjialvyou.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 *
 * 防止viewPage和顶部得Scrollview嵌套
 */
public class MyViewPage extends ViewPager
{
    private boolean noScroll = true;
    private float xLast;
    private float yLast;
    private Context mContext;
    private float xStart;
    private float yStart;
    private int width=0;
    private int hight;
    public MyViewPage(Context context)
    {
        super(context);
        mContext =context;
        WindowManager manager =(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display =manager.getDefaultDisplay();
        width =display.getWidth();
        // For a display 1080 pixels wide this gives (int)(324.0) + 200 = 524 pixels from the top
        // of the screen.
        hight =(int)(0.3*width)+200;
    }

    public MyViewPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext =context;
        WindowManager manager =(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display =manager.getDefaultDisplay();
        width =display.getWidth();
        hight =(int)(0.3*width)+200;

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getRawY is measured in screen coordinates, which matches the display-based cut-off
        // rather than the view's own position.
        yStart = ev.getRawY();

        if(yStart>hight)
        {
            return super.onInterceptTouchEvent(ev);
        }
        else
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        yStart = ev.getRawY();
        if(yStart>hight)
        {
            return super.onTouchEvent(ev);
        }
        else
            return false;
    }
}
