/*
 * Drives up to three AdMob banner views, one per priority slot 0 to 2, with every UI step posted
 * to the activity's UI thread. Load selects the slot and, on first use, Create builds an
 * adaptive-size AdView, adds it to the activity hidden and paused, and attaches a listener that
 * forwards clicks, loads and failures to mi_onExampleAdUnit; Load then requests an ad. Show makes
 * one slot visible and resumes it, Hide pauses and hides all slots, and SetGravity repositions
 * existing views or keeps the gravity for later creation.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.core.AdNetworkInit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EContentRating;
import com.prinera.yovoplugin.enums.EGravity;

public class ExampleBanner_ADMOB extends ExampleBanner {
	/**
	 * Indexed by priority; a priority outside 0 to 2 throws ArrayIndexOutOfBoundsException in Load
	 * and Show.
	 */
	private AdView [] mm_adView = new AdView[3];
	/**
	 * Parallel to mm_adView: entry i holds the layout params of view i.
	 */
	private FrameLayout.LayoutParams [] m_AdParams = new FrameLayout.LayoutParams[3];
	/**
	 * Slot chosen by the last Load or Show; Create fills this slot, so it must be set before
	 * Create runs.
	 */
	private int m_indexPriority = 0;
	/**
	 * EGravity index used when Load creates a view; rewritten by each GetConvertionGravity call as
	 * well as by SetGravity.
	 */
	private int m_gravity = 1;

	public ExampleBanner_ADMOB(IOnExampleAdUnit onAdUnitInit, int gravity) {
		super(onAdUnitInit);
		m_gravity = gravity;
	}

    @Override
    public void Create(int gravity) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {
            mm_adView[m_indexPriority] = new AdView(DevInfo._get()._activity());

            AdSize size;
            if (DevInfo._get().mc_displayInfo._ORIENTATION == Configuration.ORIENTATION_LANDSCAPE)
                size = getAdSize();
            else
                size = getAdSize();
            mm_adView[m_indexPriority].setAdSize(size);

            m_AdParams[m_indexPriority] = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            m_AdParams[m_indexPriority].gravity = GetConvertionGravity(gravity);
            DevInfo._get()._activity().addContentView(mm_adView[m_indexPriority], m_AdParams[m_indexPriority]);

            // Starts paused and GONE so it stays invisible until Show makes it VISIBLE and resumes
            // it.
            mm_adView[m_indexPriority].pause();
            mm_adView[m_indexPriority].setVisibility(AdView.GONE);

            // The listener does not know its slot, so callbacks from any of the three views reach
            // the same mi_onExampleAdUnit methods.
            mm_adView[m_indexPriority].setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {}

                @Override
                public void onAdClicked() {
                    mi_onExampleAdUnit.OnClicked();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    OnAdFailedToLoad(loadAdError.getCode());
                }

                @Override
                public void onAdImpression() {}

                @Override
                public void onAdLoaded() {
                    mi_onExampleAdUnit.OnLoaded();
                }

                @Override
                public void onAdOpened() {}
            });
        }});
    }

    public static AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = DevInfo._get()._activity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Width in dp, truncated: 1080 px at density 2.75 gives 392.7, so 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad height
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DevInfo._get()._activity(), adWidth);
    }

	@Override
	protected void OnAdFailedToLoad(int errorCode) {
        // The code is passed through unchanged, with its text from EAdUnitLoadFailed.GetString.
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
	}
    
    /**
     * Returns Gravity flags for an EGravity index; unknown input gives BOTTOM alone. Also stores
     * the input in m_gravity.
     */
    private int GetConvertionGravity(int gravity) {
    m_gravity = gravity;
        switch (EGravity.GetName(gravity)) {
            case _TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case _TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case _TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case _BOTTON_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case _BOTTON_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case _BOTTON:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        return Gravity.BOTTOM;
    }

	@Override
	public void SetGravity(int gravity) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                for(int i=0; i<mm_adView.length; i++)
                {
                    if (mm_adView[i] != null) {
                        // setLayoutParams is called again so the view lays out with the changed
                        // gravity.
                        m_AdParams[i].gravity = GetConvertionGravity(gravity);
                        mm_adView[i].setLayoutParams(m_AdParams[i]);
                    }
                    else {
                        //SALVA PER QUANDO CREERA'
                        m_gravity = gravity;
                    }
                }
            }
        });
	}
	
	@Override
	public void Load(String adUnitId, int priority) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {
        	m_indexPriority = priority;
        	// adUnitId is applied only when the slot's view is first made; later Load calls for
        	// the same priority keep the first id.
        	if (mm_adView[m_indexPriority] == null) {
	            //CREA UN NUOVO OGGETTO ADS
	            Create(m_gravity);
	            mm_adView[m_indexPriority].setAdUnitId(adUnitId);
        	}
        	
            Bundle extras = new Bundle();
			// Only the _ADULT rating adds the npa extra; other ratings send an empty extras
			// bundle.
			if (DevInfo._get().me_contentRating == EContentRating._ADULT)
				extras.putString("npa", AdNetworkInit._get().GetPersonalized()); // "0" = personalized and "1" is non-personalized 
            // Every call sends a fresh request, so loading an already loaded slot requests a new
            // ad into the same view.
            mm_adView[m_indexPriority].loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }});
	}


	@Override
	public void Show(int priority) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {
        	m_indexPriority = priority;
            // Only the given slot is shown; an empty slot shows nothing and OnShowing is not
            // called.
            if (mm_adView[m_indexPriority] != null) {
            	mm_adView[m_indexPriority].setVisibility(AdView.VISIBLE);
                mm_adView[m_indexPriority].resume();
                mi_onExampleAdUnit.OnShowing();
            }
        }});
	}

	@Override
	public void Hide() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {
        	//PRECARIO PER TOGLIERLI TUTTI INDISTINTAMENTE
            for(int i=0; i<mm_adView.length; i++)
            {
	            // Every filled slot is paused and hidden, whichever priority was last shown.
	            if (mm_adView[i] != null) {
	            	mm_adView[i].pause();
	            	mm_adView[i].setVisibility(AdView.GONE);
	            }
            }
        }});
	}

	@Override
	public void Destroy() {}

    @Override
    public void OnAdDestroy() {
        mi_onExampleAdUnit.OnDestroy();
    }
}
