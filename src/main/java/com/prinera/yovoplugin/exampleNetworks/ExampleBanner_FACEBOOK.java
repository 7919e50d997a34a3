/*
 * Keeps one full-width container view in the activity, created hidden as soon as the object is
 * built. Show makes it visible and reports OnShowing, Hide sets it GONE and SetGravity moves it,
 * all on the UI thread; the priority arguments are not used. Codes passed to OnAdFailedToLoad are
 * converted with EAdUnitLoadFailed.ConvertionFB before being reported.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EGravity;

public class ExampleBanner_FACEBOOK extends ExampleBanner {
	private EGravity me_gravity;
	FrameLayout m_adViewContainer = null;
	private FrameLayout.LayoutParams m_params = null;
	private String m_adUnitId = "";

	/**
	 * Create runs on the calling thread here and adds a view to the activity, so build this object
	 * on the UI thread.
	 */
	public ExampleBanner_FACEBOOK(IOnExampleAdUnit onAdUnitInit, String adUnitId, int gravity) {
		super(onAdUnitInit);
		m_adUnitId = adUnitId;

		Create(gravity);
	}

    @Override
    public void Create(int gravity) {
        m_adViewContainer = new FrameLayout(DevInfo._get()._activity());
		// Width matches the parent, so only the vertical part of the gravity (TOP or BOTTOM)
		// visibly moves the container.
		m_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        m_params.gravity = GetConvertionGravity(gravity);
        m_adViewContainer.setVisibility(FrameLayout.GONE);
		DevInfo._get()._activity().addContentView(m_adViewContainer, m_params);
    }

	@Override
	protected void OnAdFailedToLoad(int errorCode) {
        errorCode = EAdUnitLoadFailed.ConvertionFB(errorCode);//Facebook has different errorCode for AdmobError
        // The listener receives the converted code and its text, not the original code.
        mi_onExampleAdUnit.OnFailedToLoad(errorCode, EAdUnitLoadFailed.GetString(errorCode));
	}
	
    /**
     * Same mapping as in ExampleBanner_ADMOB, but no gravity is stored; unknown input gives BOTTOM
     * alone.
     */
    private int GetConvertionGravity(int gravity) {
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
                if (m_adViewContainer != null) {
                	// The params are reapplied so the container is laid out at the new position.
                	m_params.gravity = GetConvertionGravity(gravity);
                	m_adViewContainer.setLayoutParams(m_params);
                }
            }
        });
	}
	
	@Override
	public void Load(String adUnitId, int priority) {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
			public void run() {

									
			}});
	}

	@Override
	public void Show(int priority) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {
            // OnShowing is reported whenever the container exists, whatever it contains.
            if (m_adViewContainer != null) {
            	m_adViewContainer.setVisibility(FrameLayout.VISIBLE);
                mi_onExampleAdUnit.OnShowing();
            }
        }});
	}

	@Override
	public void Hide() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {
            if (m_adViewContainer != null) {
            	m_adViewContainer.setVisibility(FrameLayout.GONE);
            }
        }});
	}

	@Override
	public void Destroy() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
        public void run() {

        }});
	}

	@Override
	public void OnAdDestroy() {
        mi_onExampleAdUnit.OnDestroy();
	}
}
