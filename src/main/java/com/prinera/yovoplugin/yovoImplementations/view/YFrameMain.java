/*
 * Holds one full-screen FrameLayout shared by all subclasses: the first subclass constructor
 * creates it and adds it over the activity's content, and AddView puts each subclass's views into
 * it, so views added later draw above earlier ones.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.DevInfo;

public class YFrameMain
{
    private static FrameLayout      m_frameParent = null;

    protected YFrameMain()
    {
        if(m_frameParent == null)
        {
            m_frameParent = new FrameLayout(DevInfo._get()._activity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            m_frameParent.setLayoutParams(layoutParams);
            DevInfo._get()._activity().addContentView(m_frameParent.getRootView(), m_frameParent.getLayoutParams());
            m_frameParent.setId(View.generateViewId());
        }
    }

    /**
     * Relies on a subclass constructor having already created the frame.
     */
    protected void AddView(View _view)
    {
        m_frameParent.addView(_view);
    }
}
