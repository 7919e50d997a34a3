/*
 * Holds the process-wide context the plugin relies on: the host activity, the client callback,
 * settings passed in by the host and the current display metrics. The public constructor creates
 * AdNetworkInit's instance, stores the activity and the start time, and publishes itself through
 * _get; Init then applies the settings, sets up channels and the storage folder, and on the UI
 * thread builds the display info and banner views. Other classes read the activity, the token and
 * the content rating through this shared instance, so it must be constructed before they run.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.graphics.Color;

import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.channels.AChannelBase;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.tracingInstall.OnInstallGoogle;
import com.prinera.yovoplugin.core.tracingInstall.OnInstallHuawei;
import com.prinera.yovoplugin.enums.EContentRating;
import com.prinera.yovoplugin.yovoImplementations.view.YActivity;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerBackgroundView;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

public class DevInfo {
    private static DevInfo mc_this = null;
    public static DevInfo _get()
    {
        return mc_this;
    }
    private DevInfo() {

    }

    private Activity m_activity = null;
    private IOnClient mi_onClient = null;

    public DevInfo(Activity _activity, IOnClient _iOnClient) {
        AdNetworkInit.Init();

        m_activity = _activity;
        mi_onClient = _iOnClient;
        // Start reference for GetTime, in whatever unit AChannel.GetTime returns.
        m_time = AChannel.GetTime();
        // Published only after the fields are set; constructing again replaces the shared
        // instance.
        mc_this = this;
    }

    public synchronized Activity _activity() {
        return m_activity;
    }

    public synchronized IOnClient _iOnClient() {
        return mi_onClient;
    }

    public boolean m_isTesting = false;
    public String m_prineRaToken = "";
    public EContentRating me_contentRating = EContentRating._CHILDREN;
    public DisplayInfo mc_displayInfo = null;

    private long m_time = 0;
    public long GetTime()
    {
        // The elapsed time since construction multiplied by 1000; for example, a difference of 5
        // returns 5000.
        return ((AChannel.GetTime() - m_time) * 1000);
    }

    public void Init(boolean _isTesting,
                     String _prineRaToken,
                     String _authToken,
                     int _videoVolume,
                     int _contentRating,
                     boolean _isBackground,
                     String _backgroundColor,
                     int _gravityBanner,
                     int _horizontalLocationBanner,
                     final int _unityOrientation
    )
    {
        m_isTesting = _isTesting;
        m_prineRaToken = _prineRaToken;

        AChannelBase.SetAuthToken(_authToken);

        YRewardView.SetVideoVolume(_videoVolume);

        // Replaces the default children rating. AddAdmob reads this value, so Init has to run
        // before AddAdmob for an adult rating to trigger the consent flow.
        me_contentRating = EContentRating.GetName(_contentRating);

        Channels.Init();

        // A missing channel instance is reported through Stat, because Channels itself cannot
        // report it.
        if(Channels._get() == null)
        {
            Stat.CrashError(getClass().getName(), "Init", "424","Channels._get() == null");
        }

        AChannel.CreateFolder(m_activity);

        // Display and banner setup is posted to the UI thread, so it may finish after Init
        // returns; mc_displayInfo is not guaranteed to be set right after this call.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ChangeOrientationDevice(_unityOrientation);

                if(mc_displayInfo == null)
                    Channels._get().CrashError(getClass().getName(), "Init", "401", "mc_displayInfo == null");

                // Color.parseColor throws on a color string it cannot parse, and here that happens
                // inside the posted runnable.
                YBannerBackgroundView.Init(_isBackground, Color.parseColor(_backgroundColor),_gravityBanner);
                YBannerView.Init(_gravityBanner);

            }
        });

    }

    private int m_unityOrientation = 1;
    public int GetUnityOrientation()
    {
        return m_unityOrientation;
    }

    public void ChangeOrientationDevice(final int _unityOrientation)
    {
        m_unityOrientation = _unityOrientation;

        // Builds the metrics for the new orientation and hands the same object to YActivity, so
        // both read the same values.
        mc_displayInfo = new DisplayInfo(m_activity, _unityOrientation);


        if(mc_displayInfo == null)
        {
            Channels._get().CrashError(getClass().getName(),"ChangeOrientationDevice", "437", "mc_displayInfo == null");

            YActivity.mc_displayInfo = new DisplayInfo(m_activity, _unityOrientation);
        }
        else
        {
            YActivity.mc_displayInfo = mc_displayInfo;
        }
    }

    public void GetClientID()
    {
        new ClientID().GetClientID(m_activity);
    }

    public void GetInstallRefferer(int _storeVersion)
    {
        // Does nothing without an activity. Store 0 selects OnInstallGoogle, 1 selects
        // OnInstallHuawei, and other values are ignored.
        if(m_activity != null)
        {
            if(_storeVersion == 0)
                new OnInstallGoogle().Get();
            else if(_storeVersion == 1)
                new OnInstallHuawei().Get();
        }
    }
}
