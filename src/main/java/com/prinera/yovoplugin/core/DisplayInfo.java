/*
 * Computes screen size, density, orientation and banner height for one activity and Unity
 * orientation code. The constructor reads the real and the usable display metrics, fetches the
 * navigation bar size from system resources, maps the Unity code to vertical or horizontal, and
 * then adjusts height and width for the bar. That order is required, because GetHeight and
 * GetWidth read the raw metrics, the bar length and _ORIENTATION. The banner height comes from
 * ExampleBanner_ADMOB's ad size and is scaled by density only in the getters.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

public class DisplayInfo implements Cloneable {
    private int _WIDTH_REAL         = 0;
    public  int _WIDTH              = 0;
    private int _HEIGHT_REAL        = 0;
    public  int _HEIGHT             = 0;


    // 1 - vertical, 2 - horizontal
    public  int _ORIENTATION = 2;

    public float _DPI = 1.0f;

    /**
     * Kept at 50 only until the constructor replaces it with the ad size height.
     */
    public int _BANNER_HEIGHT = 50;

    public boolean _IS_NAVIGATION_BAR_SHOW = false;
    private int _NAVIGATION_BAR_LENGTH = 0;

    private DisplayInfo()
    {

    }

    public DisplayInfo(Activity _activity, int _unityOrientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = _activity.getWindowManager();
        final Display display = windowManager.getDefaultDisplay();

        // On API 17 and later, the real size includes the system bars; the second getMetrics call
        // then overwrites the same object with the usable area, which _WIDTH and _HEIGHT take.
        // Older versions get the usable size for both pairs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
            _WIDTH_REAL = displayMetrics.widthPixels;
            _HEIGHT_REAL = displayMetrics.heightPixels;

            display.getMetrics(displayMetrics);
        }
        else
        {
            display.getMetrics(displayMetrics);
            _WIDTH_REAL = displayMetrics.widthPixels;
            _HEIGHT_REAL = displayMetrics.heightPixels;
        }

        _WIDTH          = displayMetrics.widthPixels;
        _HEIGHT         = displayMetrics.heightPixels;

        _DPI = _activity.getResources().getDisplayMetrics().density;
        // Falls back to 1 so the banner height never scales to zero.
        if(_DPI == 0)
            _DPI = 1.0f;

        _NAVIGATION_BAR_LENGTH = GetNavigationBarHeight(_activity);

        // Unity codes 1 and 2 mean vertical; any other code means horizontal.
        switch (_unityOrientation)
        {
            case 1:
            case 2:
                _ORIENTATION = 1; break;
            default: _ORIENTATION = 2;
        }

        // _IS_NAVIGATION_BAR_SHOW is still false at this point, so a horizontal layout takes the
        // real height.
        _HEIGHT = GetHeight();
        _WIDTH = GetWidth();

        _BANNER_HEIGHT = ExampleBanner_ADMOB.getAdSize().getHeight();
    }

    public void SetNavigationBarStatus(boolean isShow)
    {
        _IS_NAVIGATION_BAR_SHOW = isShow;
    }

    private int GetWidth()
    {
        if(_ORIENTATION == 1)
            return _WIDTH;
        else
        {
            int width = _WIDTH;

            // The width grows by the bar only if the real width is larger and the sum still fits.
            // Example: usable 2220, real 2340 and bar 120 give 2340; with a bar of 150 the sum is
            // 2370, over 2340, so the width stays 2220.
            if(_WIDTH_REAL > width && width + _NAVIGATION_BAR_LENGTH <= _WIDTH_REAL)
                width += _NAVIGATION_BAR_LENGTH;

            return width;
        }
    }
    private int GetHeight()
    {
        if(_ORIENTATION == 2)
        {
            if(_IS_NAVIGATION_BAR_SHOW)
                return _HEIGHT + _NAVIGATION_BAR_LENGTH;
            else
                return _HEIGHT_REAL;
        }
        else
        {
            int height = _HEIGHT_REAL;

            // Vertical: keep the real height when it equals the usable height or the usable height
            // plus the bar; otherwise use usable plus bar. Example: usable 2200, real 2340 and bar
            // 126 sum to 2326, which is not 2340, so the result is 2326.
            if(height != _HEIGHT && _HEIGHT + _NAVIGATION_BAR_LENGTH != height)
                height = _HEIGHT + _NAVIGATION_BAR_LENGTH;

            return height;
        }
    }

    private int GetNavigationBarHeight(Activity _activity)
    {
        int resourceId = 0;

        // Chooses the portrait or landscape bar dimension by comparing the real height with the
        // real width; a resource that is missing gives 0.
        if (_HEIGHT_REAL >= _WIDTH_REAL)
            resourceId = _activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        else
            resourceId = _activity.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");

        return resourceId > 0 ? _activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public float GetBannerHeightPixel()
    {
        // Negative for any top gravity and positive otherwise. Example: 50 × 2.75 density gives
        // 137.5, or -137.5 at the top. YBannerView must already be set up.
        return GetBannerHeight_float()
                *
                (YBannerView._get().GetGravity() == EGravity._TOP || YBannerView._get().GetGravity() == EGravity._TOP_LEFT || YBannerView._get().GetGravity() == EGravity._TOP_RIGHT ? -1 : 1);
    }
    public float GetBannerHeight_float()
    {
        return (_BANNER_HEIGHT * _DPI);
    }
}
