/*
 * Holds one game-list entry (ad id, title, click URL, icon URL, star value) and links its icon
 * bitmap to an ImageView. The view and the bitmap can arrive in either order: SetImageIcon applies
 * an already loaded bitmap, and SetImageBitmap applies to a view that is already bound. The click
 * listener reports the ad id through YGameListView's static listener, then opens the URL in a
 * browser. If that fails, it retries with a Chrome navigate URL.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

class ListRule {

    /**
     * Blocks construction without the entry data; only the full constructor is usable.
     */
    private ListRule(){}
    private String m_yovoAdId;
    private String m_title;
    private String m_urlClick;
    private String m_urlIcon;
    private int m_starProgress;
    private ImageView m_imageIcon = null;
    private Bitmap m_bitmapIcon = null;
    private ImageView m_iamgeButton = null;

    public ListRule(String _yovoAdId, String _title, String _urlClick, String _urlIcon, int _starProgress) {
        this.m_yovoAdId = _yovoAdId;
        this.m_title = _title;
        this.m_urlClick = _urlClick;
        this.m_urlIcon = _urlIcon;
        this.m_starProgress = _starProgress;
    }

    public String GetTitle(){
        return m_title;
    }

    public String GetUrlIcon(){
        return m_urlIcon;
    }

    public int GetStarProgress(){
        return m_starProgress;
    }

    public void SetImageIcon(ImageView _imageIcon){
        this.m_imageIcon = _imageIcon;
        // Covers the case where the bitmap finished loading before the view was bound.
        if(IsBitmaploaded()){
            SetImageBitmap(m_bitmapIcon);
        }
    }

    //SetImageBitmap
    public void SetImageBitmap(Bitmap _bitmapIcon){
        this.m_bitmapIcon = _bitmapIcon;
        // The view update is posted to the host activity's UI thread, so this method can be called
        // from any thread.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                // The icon view may not be bound yet; SetImageIcon applies the bitmap later
                if (m_imageIcon != null) {
                    m_imageIcon.setImageBitmap(m_bitmapIcon);
                }
            }
        });
    }

    public boolean IsBitmaploaded(){
        return m_bitmapIcon != null;
    }

    //OnClick
    public View.OnClickListener m_onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on YGameListView's static listener and activity being set; the click is
            // reported before the browser is launched.
            YGameListView.mi_onExampleAdUnit.OnClickedGameList(m_yovoAdId);
            Intent _intent = new Intent(Intent.ACTION_VIEW);
            try {
                if(!m_urlClick.startsWith("https://") && !m_urlClick.startsWith("http://")){
                    m_urlClick = "https://" + m_urlClick;
                }
                _intent.setData(Uri.parse(m_urlClick));
                YGameListView.mc_this.startActivity(_intent);
            }catch (Exception ex){
                try {
                    Channels._get().CrashWarn(getClass().getName(), "OnClick", "410", ex.getMessage());
                    // The fallback opens the same URL through Chrome's navigate scheme; if that
                    // also fails, the error is only logged.
                    _intent.setData(Uri.parse("googlechrome://navigate?url=" + m_urlClick));
                    YGameListView.mc_this.startActivity(_intent);
                }
                catch (Exception ex1){
                    Channels._get().CrashError(getClass().getName(), "OnClick", "411", ex1.getMessage());
                }
            }
        }
    };
}
