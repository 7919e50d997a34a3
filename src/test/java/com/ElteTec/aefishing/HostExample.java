package com.ElteTec.aefishing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Unity's part of a game that uses both libraries, run under Robolectric. Every
 * callback is printed as listener.Method[arguments]. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        System.out.println("== 1. DevInfo + Init");
        Host.Start(2);
        AdNetworks();
        AdMob();
        OwnAds();
        GameOffers();
        BannerBackground();
        ClientIdAndReferrer();
        CameraPermission();
        GoogleStore();
        HuaweiStore();
    }

    // jobs 2-5, 12
    private void AdNetworks() throws Exception {
    }

    private void AdMob() throws Exception {
    }

    private void CameraPermission() throws Exception {
    }

    // jobs 6, 7
    private void OwnAds() throws Exception {
    }

    // job 8
    private void GameOffers() throws Exception {
    }

    // job 9
    private void BannerBackground() throws Exception {
    }

    // jobs 10, 11
    private void ClientIdAndReferrer() throws Exception {
    }

    // job 13
    private void GoogleStore() throws Exception {
    }

    // job 14
    private void HuaweiStore() throws Exception {
    }
}
