/*
 * Holds one shared object that stores ad network app ids and sets up the Google Mobile Ads SDK.
 * Init creates the instance and _get returns it, so Init must run first; DevInfo's public
 * constructor does this. AddAdmob starts the SDK on DevInfo's activity, then branches on the
 * content rating: an adult rating runs the User Messaging Platform consent flow (Check_UMP, then
 * LoadForm on the UI thread), and any other rating marks requests as child-directed. The
 * ConsentInformation object that Check_UMP obtains is shared with GetPersonalized and with the
 * form callbacks.
 */
package com.prinera.yovoplugin.core;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.prinera.yovoplugin.enums.EContentRating;

public class AdNetworkInit
{
    /**
     * Stays null until Init runs, so _get returns null before that.
     */
    private static AdNetworkInit mc_this = null;
    public static AdNetworkInit _get()
    {
        return mc_this;
    }

    private AdNetworkInit() {

    }
    /**
     * Creates the instance only once; later calls keep the existing object and the ids it already
     * stores.
     */
    public static void Init()
    {
        if(mc_this == null)
            mc_this = new AdNetworkInit();
    }

    private String m_admobAppId = "";
    private String m_facebookAppId = "";
    private String m_unityGameId = "1234567";
    private String m_huAdsAppId = "";

//========================================================
    //     admob
//========================================================
    public void AddAdmob(String _appId)
    {
        // Needs DevInfo to exist already, because the SDK is initialized with the activity DevInfo
        // holds.
        m_admobAppId = _appId;
        MobileAds.initialize(DevInfo._get()._activity());

        // Only the adult rating asks for consent. Every other rating skips that flow and instead
        // rebuilds the current request configuration with the child-directed tag set, so its other
        // settings are kept.
        if(DevInfo._get().me_contentRating == EContentRating._ADULT)
            Check_UMP();
        else
        {
            MobileAds.setRequestConfiguration(
                    MobileAds.getRequestConfiguration().toBuilder()
                            .setTagForChildDirectedTreatment(
                                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                            .build());
        }
    }

    public String GetPersonalized()
    {
        // Returns "1" while consent is still REQUIRED and "0" for any other status. It reads
        // m_consentInformation, which only Check_UMP assigns, so this assumes AddAdmob has already
        // run with the adult rating.
        return (m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)? "1" : "0";
    }

    private ConsentForm m_consentForm;
    private ConsentInformation m_consentInformation;
    private void Check_UMP()
    {
        // The under-age flag comes from the rating, but this method is only reached with the adult
        // rating, so on this path the flag is false.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(DevInfo._get().me_contentRating != EContentRating._ADULT)
                .build();

        m_consentInformation = UserMessagingPlatform.getConsentInformation(DevInfo._get()._activity());

        // When consent is already settled, either not required or obtained, no update is requested
        // and no form is loaded.
        if(m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
            m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)
            return;

        m_consentInformation.requestConsentInfoUpdate(
                DevInfo._get()._activity(),
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {

                      // The form loads only after a successful update and only if one is
                      // available; a failed update is ignored and leaves no form.
                      if (m_consentInformation.isConsentFormAvailable()) {
                            LoadForm();
                        }

                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
    }

    private void LoadForm()
    {
        // Called after the update succeeds and again after each dismissal; every call posts the
        // load to the activity's UI thread.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.loadConsentForm(
                        DevInfo._get()._activity(),
                        new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                            @Override
                            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                                m_consentForm = consentForm;

                                // The form is shown only while the status is REQUIRED. Dismissing
                                // it calls LoadForm again, which reloads and reshows the form, so
                                // it keeps reappearing until the status leaves REQUIRED.
                                if(m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                    m_consentForm.show(
                                            DevInfo._get()._activity(),
                                            new ConsentForm.OnConsentFormDismissedListener() {
                                                @Override
                                                public void onConsentFormDismissed(FormError formError) {
                                                  LoadForm();
                                                }
                                            });
                                    // Handle dismissal by reloading form
                               }
                        }
                }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError loadError) {
                    }
                });
            }
        });
    }



//========================================================
    //     facebook
//========================================================
    public void AddFacebook(String _appId)
    {
        m_facebookAppId = _appId;
    }

//========================================================
    //     unity ads
//========================================================
    public void AddUnityAds(String _gameId)
    {
        m_unityGameId = _gameId;
    }

//========================================================
    //     applovin
//========================================================
    public void AddAppLovin(String _sdkKey)
    {
    }

//========================================================
    //     iron source
//========================================================
    public void AddIronSource(String _appKey)
    {
    }

//========================================================
    //     huawei ads
//========================================================
    public void AddHuAds(String appId)
    {
        m_huAdsAppId = appId;
    }
}
