package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.enums.EAdUnitTypeMode;

/**
 * Receives the answers of Channels' loads, on the main thread.
 */
public interface IChannelLoader {
    void OnLoadAdUnitDone(String _result);
    void OnLoadAdUnitError(String _result);
    void OnLoadImageDone(EAdUnitTypeMode _mode, Bitmap _result);
    void OnLoadImageError(EAdUnitTypeMode _mode, String _result, int _errorNum);
}
