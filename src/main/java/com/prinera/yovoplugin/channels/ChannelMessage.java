package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.enums.EAdUnitTypeMode;

/**
 * One load of a channel: who asked, what for (me_mode null means an ad-unit request), the url,
 * and the answer (m_result or m_bitmap) or, when the load failed, m_error.
 */
public class ChannelMessage {
    public IChannelLoader mi_loader = null;
    public EAdUnitTypeMode me_mode = null;
    public String m_urlDomen = "";
    public Bitmap m_bitmap = null;
    public String m_result = "";
    public String m_error = null;

    public ChannelMessage(IChannelLoader _loader, EAdUnitTypeMode _mode, String _url) {
        mi_loader = _loader;
        me_mode = _mode;
        m_urlDomen = _url;
    }
}
