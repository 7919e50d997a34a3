package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.core.DevInfo;

import java.util.TimerTask;

/**
 * Scheduled by YAdUnitType.CreateTimerWaitLoader: after m_waiting milliseconds it runs the unit's
 * ReLoad on the main thread.
 */
public class Task extends TimerTask {
    public static long m_waiting = 30000;
    private YAdUnitType mc_adUnit = null;

    public Task(YAdUnitType _adUnit){
        this.mc_adUnit = _adUnit;
    }

    @Override
    public void run() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mc_adUnit.ReLoad();
            }
        });
    }
}
