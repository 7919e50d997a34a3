/*
 * Keeps one full-width coloured strip, about as tall as a banner, inside the shared overlay frame
 * so a banner can sit on a solid backdrop. Init builds the single instance once, and Create sizes
 * the strip, applies visibility, colour and gravity, and adds it to the frame; later calls to Init
 * are ignored. Each setter stores its value in a field and hands the view change to the UI thread
 * with runOnUiThread, so callers on other threads still take effect.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;

public class YBannerBackgroundView extends YFrameMain
{
    /**
     * Single instance, set once by Init.
     */
    private static YBannerBackgroundView        mc_this = null;

    private View                        m_backgrountView    = null;
    private FrameLayout.LayoutParams    m_backgrountLayout  = null;
    private boolean                     m_isBackground      = true;
    private int                         m_backgroundColor   = Color.BLACK;

    /**
     * Returns null until Init has run.
     */
    public static YBannerBackgroundView _get()
    {
        return mc_this;
    }

    private YBannerBackgroundView()
    {
    }

    public static void Init(boolean _isBackground,int _backgroundColor, int _gravity)
    {
        if(mc_this == null)
        {
            mc_this = new YBannerBackgroundView();
            mc_this.Create(_isBackground,_backgroundColor,_gravity);
        }
    }

    private void Create(boolean _isBackground,int _backgroundColor, int _gravity)
    {
        m_backgrountView = new View(DevInfo._get()._activity());

        // Full width and 1.01 × the banner height, truncated: a banner height of 150 px gives 151
        // px.
        m_backgrountLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(DevInfo._get().mc_displayInfo.GetBannerHeight_float() * 1.01));
        m_backgrountView.setLayoutParams(m_backgrountLayout);

        BackgroundSet(_isBackground);
        BackgroundSetColor(_backgroundColor);
        AddView(m_backgrountView);
        SetGravity(_gravity);

        // Consumes clicks so they don't reach the views underneath
        m_backgrountView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
    }

    public void SetGravity(int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    // The strip is full width, so horizontal gravity has no visible effect and
                    // each case only picks top or bottom; corner values map to the matching edge.
                    // A value matching no case keeps the previous gravity.
                    switch (EGravity.GetName(_gravity))
                    {
                        case _TOP:
                            m_backgrountLayout.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
                            break;
                        case _BOTTON:
                            m_backgrountLayout.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                            break;
                        case _TOP_LEFT:
                            m_backgrountLayout.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
                            break;
                        case _TOP_RIGHT:
                            m_backgrountLayout.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
                            break;
                        case _BOTTON_LEFT:
                            m_backgrountLayout.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                            break;
                        case _BOTTON_RIGHT:
                            m_backgrountLayout.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                            break;
                    }

                    // Setting the params again makes the view request a layout with the changed
                    // gravity.
                    m_backgrountView.setLayoutParams(m_backgrountLayout);
                }
            }
        );
    }


    public void BackgroundSet(boolean _isBackground)
    {
        // The runnable reads the field when it runs, not when it is posted, so with several queued
        // calls each applies the latest stored value.
        m_isBackground = _isBackground;
        DevInfo._get()._activity().runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    // GONE also removes the strip from layout, so it stops taking clicks.
                    m_backgrountView.setVisibility(m_isBackground ? View.VISIBLE : View.GONE);
                }
            }
        );
    }

    public void BackgroundSetColor(int _backgroundColor)
    {
        // Like BackgroundSet, the colour is read from the field when the posted runnable runs.
        m_backgroundColor = _backgroundColor;
        DevInfo._get()._activity().runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    m_backgrountView.setBackgroundColor(m_backgroundColor);
                }
            }
        );
    }
}
