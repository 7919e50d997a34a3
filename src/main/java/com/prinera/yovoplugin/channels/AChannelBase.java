package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.core.DevInfo;

/**
 * What a channel reports: Send hands m_channelMessage to the main thread, where the loader that
 * asked gets its callback.
 */
public abstract class AChannelBase {
    // Sent with every ad-unit request
    protected static String m_authToken = "";

    public static void SetAuthToken(String _authToken) {
        m_authToken = _authToken;
    }

    protected ChannelMessage m_channelMessage = null;
    // An EAdUnitLoadFailed index for OnLoadImageError, -1 when none applies
    protected int m_messageCode = -1;
    protected String m_messageError = "";

    protected void Send() {
        final ChannelMessage message = m_channelMessage;
        final int code = m_messageCode;
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IChannelLoader loader = message.mi_loader;
                if (message.me_mode == null) {
                    if (message.m_error == null)
                        loader.OnLoadAdUnitDone(message.m_result);
                    else
                        loader.OnLoadAdUnitError(message.m_error);
                } else if (message.m_error == null)
                    loader.OnLoadImageDone(message.me_mode, message.m_bitmap);
                else
                    loader.OnLoadImageError(message.me_mode, message.m_error, code);
            }
        });
    }

    protected void SendHandleError(String _error) {
        m_channelMessage.m_error = _error;
        Send();
    }
}
