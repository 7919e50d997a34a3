/*
 * Counts down, in ticks of one second, the timers that close the interstitial and reward views,
 * using a background daemon thread. SetInterstitialTimer and SetRewardTimer post a start message
 * to a main-thread handler; that handler stores the count and raises a flag on the shared
 * instance. The worker loop sees the flag, sleeps, decrements, and posts the remaining count to
 * the matching view's handler. Init must run before any start message is handled, because the
 * handler dereferences mc_this. Quit stops the loop and drops queued start messages.
 */
package com.prinera.yovoplugin.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

public class TimerThread implements Runnable {

    public static final int _CODE_TIMER_TO_CLOSED_INTERSTITIAL = 21;
    public static final int _CODE_TIMER_TO_CLOSED_REWARD = 31;

    /**
     * Bound to the main looper, so counts and flags are set on the main thread while the worker
     * reads them.
     */
    public static Handler m_handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message message) {

            switch (message.what)
            {
                case _CODE_TIMER_TO_CLOSED_INTERSTITIAL:
                    // The count is written before the volatile flag, so a worker that sees the
                    // flag also sees the new count.
                    mc_this.m_interstitialTimer = message.arg1;
                    mc_this.m_isInterstitialTimer = true;
                    break;
                case _CODE_TIMER_TO_CLOSED_REWARD:
                    mc_this.m_rewardTimer = message.arg1;
                    mc_this.m_isRewardTimer = true;
                    break;
                default: break;
            }

        }
    };

    private static TimerThread mc_this = null;
    /**
     * The first call creates the instance and thereby starts the worker thread; later calls return
     * that same instance.
     */
    public static TimerThread Init() {
        if(mc_this == null)
            mc_this = new TimerThread();

        return mc_this;
    }

    private Thread m_thread = null;
    /**
     * Tick length in milliseconds, passed to Thread.sleep.
     */
    private long m_secWait = 1000;

    private volatile boolean m_isInterstitialTimer = false;
    private int m_interstitialTimer = 0;
    private volatile boolean m_isRewardTimer = false;
    private int m_rewardTimer = 0;

    private volatile boolean m_isRun = true;

    private TimerThread() {

        m_thread = new Thread(this);
        // A daemon thread does not keep the process alive.
        m_thread.setDaemon(true);
        m_thread.start();

    }

    @Override
    public void run() {

        while (m_isRun)
        {
            try {

                // Each active timer takes its own sleep, so while both run, one pass lasts two
                // seconds and each timer ticks every two seconds.
                if (m_isInterstitialTimer) {
                    Thread.sleep(m_secWait);

                    --m_interstitialTimer;

                    Message message = new Message();
                    message.arg1 = m_interstitialTimer;
                    YInterstitialView.m_handler.sendMessage(message);

                    // Example: a start value of 3 posts 2, 1 and 0, then stops; a start value of 0
                    // posts -1 and stops.
                    if (m_interstitialTimer < 1)
                        m_isInterstitialTimer = false;
                }

                if (m_isRewardTimer) {
                    Thread.sleep(m_secWait);

                    --m_rewardTimer;

                    Message message = new Message();
                    message.arg1 = m_rewardTimer;
                    YRewardView.m_handler.sendMessage(message);

                    if (m_rewardTimer < 1)
                        m_isRewardTimer = false;
                }

            }
            catch (InterruptedException ex)
            {
                // An interrupt from Quit lands here; because m_isRun is already false, the loop
                // then exits.
                Channels._get().CrashError(getClass().getName(),"run","401", ex.getMessage());
            }


        }
    }

    public void SetInterstitialTimer(int _timer)
    {
        // Posts to the main handler instead of writing fields directly, so the count changes on
        // the main thread.
        Message message = new Message();
        message.what =_CODE_TIMER_TO_CLOSED_INTERSTITIAL;
        message.arg1 = _timer;
        m_handler.sendMessage(message);
    }
    public void SetRewardTimer(int _timer)
    {
        Message message = new Message();
        message.what =_CODE_TIMER_TO_CLOSED_REWARD;
        message.arg1 = _timer;
        m_handler.sendMessage(message);
    }

    public static void Quit()
    {
        if(mc_this != null)
        {
            // Cleared before the interrupt, so the interrupted sleep does not lead into another
            // pass.
            mc_this.m_isRun = false;
            // A timer still queued for the main thread would find mc_this cleared.
            m_handler.removeCallbacksAndMessages(null);

            try {
                mc_this.m_thread.interrupt();

                // Once this is null, a later Init builds a new instance with a new thread.
                mc_this = null;
            }
            catch (Exception ex)
            {
                Channels._get().CrashError(mc_this.getClass().getName(),"Quit" , "402", ex.getMessage());
            }
        }
    }
}
