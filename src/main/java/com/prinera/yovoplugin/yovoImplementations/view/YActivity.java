/*
 * Abstract full-screen activity base for ad views. onCreate hides the title and status bar, builds
 * the shared DisplayInfo, locks orientation, creates the main frame, and starts the timer thread.
 * A subclass adds the local frame with CreateFrameLocal and calls OnResumeView. On the first call,
 * OnResumeView builds the UI through OnShowing and the portrait or landscape layout; after an ad
 * click it closes the view on return. The layout helpers size each view as a fraction of screen
 * height and place it by pivot and fractional position. Quit stops the timer thread, finishes, and
 * notifies the static IOnView, which must be set first.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.core.Stat;
import com.prinera.yovoplugin.core.TimerThread;
import com.prinera.yovoplugin.enums.EPivol;

public abstract class YActivity extends Activity{
    /**
     * Static, so it is created by the first instance and reused by later ones, orientation
     * included.
     */
    public static DisplayInfo mc_displayInfo = null;
    /**
     * Must be set before any path reaches Quit, which calls Closed on it unguarded.
     */
    protected static IOnView mi_onView = null;
    /**
     * Intent extra that marks the UI as already built, so OnResumeView builds it only once per
     * intent.
     */
    public static final String mk_isDrawUI = "isDrawUI";
    /**
     * Intent extra set by OnClick; when it is present on resume, the view closes.
     */
    public static final String mk_isClick = "isClick";
    protected FrameLayout m_frameMain = null;
    protected FrameLayout m_frameLocal = null;
    protected YImageView m_icon = null;
    protected ImageView m_screen = null;
    protected YImageView m_install = null;
    protected TextView m_textTitle = null;
    protected TextView m_textDesc = null;
    protected ImageView m_close = null;
    protected ImageView m_logoPrinera = null;
    protected TextView m_textTimer = null;
    protected static int m_timeToClose = 0;
    protected TimerThread m_timerThread = null;

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //----
        boolean _isOrientationSet = true;
        //NO Title Bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Full Screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Get Display    Info
        if (mc_displayInfo == null) {
            // Built from this activity and the Unity orientation; later instances skip this step.
            mc_displayInfo = new DisplayInfo(this, DevInfo._get().GetUnityOrientation());
        }
        //Set Default Rotation Mode
        try {
            // 1 is portrait and 2 is landscape; other values fall back to portrait, as in CreateUI.
            switch (mc_displayInfo._ORIENTATION) {
                case 1: {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
                case 2: {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
                default:
                    //Set Default Rotation Mode
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }
        catch (Exception ex){
            try{
                // If Channels itself throws while reporting, the error goes to Stat instead.
                Channels._get().CrashError("YActivity", "onCreate", "419", ex.getMessage());
            }
            catch (Exception ex1){
                Stat.CrashError("YActivity", "onCreate", "431", ex1.getMessage());
            }
            // Records the failure so the main frame below is given a tap-to-close handler.
            _isOrientationSet = false;
        }
        //Main Frame
        m_frameMain = new FrameLayout(this);
        m_frameMain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Without a locked orientation, a tap anywhere on the main frame logs an error and closes
        // the view.
        if (!_isOrientationSet) {
            m_frameMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Channels._get().CrashError(getClass().getName(), "onCreate", "429", "m_frameMain.setOnClickListener");
                    //----
                    Quit();
                }
            });
        }
        // Paired with TimerThread.Quit in Quit.
        m_timerThread = TimerThread.Init();
    }

    /**
     * Must run before the layout methods, which add all their views to m_frameLocal; the frame
     * fills the main frame.
     */
    protected void CreateFrameLocal(int _color){
        m_frameLocal = new FrameLayout(this);
        m_frameLocal.setBackgroundColor(_color);
        m_frameMain.addView(m_frameLocal, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        //----
    }

    /**
     * onResume here does nothing further, so subclasses must call this method themselves.
     */
    protected void OnResumeView() {
        //Draw LUI
        if(!getIntent().getBooleanExtra(mk_isDrawUI, false)) {
            // Builds the UI only while the isDrawUI extra is absent; CreateUI sets it.
            CreateUI();
        }
        if (getIntent().getBooleanExtra(mk_isClick, false)) {
            // Returning from the browser opened by OnClick closes the ad.
            Quit();
        }
        // Applies the navigation bar state stored in DisplayInfo.
        SetNavigationBarStatus(mc_displayInfo._IS_NAVIGATION_BAR_SHOW);
    }

    abstract protected void OnShowing();

    private void CreateUI() {
        // OnShowing runs before any layout view exists.
        OnShowing();
        getIntent().putExtra(mk_isDrawUI, true);
        // The default label falls through into case 1, so any unknown orientation gets the
        // portrait layout.
        switch (mc_displayInfo._ORIENTATION) {
            default:
            case 1: {
                SetNavigationBarStatus(false);
                SetOrientationPortrait();
            }
            break;
            case 2: {
                SetNavigationBarStatus(false);
                SetOrientationLandscape();
            }
            break;
        }
    }

    protected void SetNavigationBarStatus(boolean _isShowNavigationBar) {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        if (_isShowNavigationBar) {
            // Between API 12 and 18, only the visible or hidden navigation flag is set; on API 11
            // and below no flag is set, though the state is still recorded.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and later, the layout flags keep content laid out behind the bars, so
                // it does not resize when they appear.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // Navigation bar hiding
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Sticky immersive mode hides both bars; a swipe shows them briefly without
                // clearing the flags.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        // The requested state is recorded whatever the API level.
        mc_displayInfo.SetNavigationBarStatus(_isShowNavigationBar);
    }

    protected void SetOrientationPortrait() {
        // The main star is centered; four copies are offset by ±1.3 and ±2.6 star widths, making a
        // row of five. For example, a 40 px star puts copies 52 px and 104 px to each side.
        YImageView _starMain = CreateYovoImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.044f, 0.5f, 0.67f, EPivol._CENTER, EPivol._CENTER);
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.044f, 0.5f, 0.67f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX - (int)(_starMain.m_width * 2.6f));
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.044f, 0.5f, 0.67f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX - (int)(_starMain.m_width * 1.3f));
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.044f, 0.5f, 0.67f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX + (int)(_starMain.m_width * 1.3f));
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.044f, 0.5f, 0.67f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX + (int)(_starMain.m_width * 2.6f));
        // Resource -1 leaves the icon empty for the subclass to fill.
        m_icon = CreateYovoImageView(m_frameLocal, -1, 1, 1, 0.144f, 0.5f, 0.44f, EPivol._CENTER, EPivol._CENTER);
        OnClickView(m_icon.m_image);
        // A 16x16 background piece pinned to the bottom and stretched seven times horizontally.
        ImageView _fon = CreateImageView(m_frameLocal, R.drawable.fon, 16, 16, 0.144f, 0.5f, 1, EPivol._CENTER, EPivol._BOTTON);
        _fon.setColorFilter(Color.parseColor("#343434"));
        _fon.setScaleX(7f);
        // The 420:110 ratio sets the width. For example, with a screen height of 1920, height =
        // 1920 × 0.087 = 167.04 and width ≈ 637.8, cast to 167 × 637.
        m_install = CreateYovoImageView(m_frameLocal, R.drawable.but_install, 420, 110, 0.087f, 0.5f, 0.972f, EPivol._CENTER, EPivol._BOTTON);
        OnClickView(m_install.m_image);
        m_textTitle = CreateTextView(m_frameLocal, 0.034f, Gravity.CENTER_HORIZONTAL, 0.0f, 0.59f);
        m_textTitle.setTextColor(Color.parseColor("#DFDFDF"));
        m_textDesc = CreateTextView(m_frameLocal, 0.0233f, Gravity.CENTER_HORIZONTAL, 0.0f, 0.695f);
        m_textDesc.setTextColor(Color.parseColor("#CFCFCF"));
        // Close button in the top-left corner, pivoted at its left-top.
        m_close = CreateImageView(m_frameLocal, R.drawable.but_close, 128, 128, 0.05f, 0.008f, 0.008f, EPivol._LEFT, EPivol._TOP);
        m_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quit();
            }
        });
        CreateImageView(m_frameLocal, R.drawable.logo_prinera, 228, 40, 0.0144f, 0.03f, 0.850f, EPivol._LEFT, EPivol._BOTTON);
    }

    protected void SetOrientationLandscape() {
        ImageView _fon = CreateImageView(m_frameLocal, R.drawable.fon, 16, 16, 0.28f, 0.5f, 1, EPivol._CENTER, EPivol._BOTTON);
        _fon.setColorFilter(Color.parseColor("#343434"));
        _fon.setScaleX(10f);
        YImageView _starMain = CreateYovoImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.08f, 0.5f, 0.89f, EPivol._CENTER, EPivol._CENTER);
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.08f, 0.5f, 0.89f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX - (int)(_starMain.m_width * 2.6f));
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.08f, 0.5f, 0.89f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX - (int)(_starMain.m_width * 1.3f));
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.08f, 0.5f, 0.89f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX + (int)(_starMain.m_width * 1.3f));
        CreateImageView(m_frameLocal, R.drawable.glstar1, 1, 1, 0.08f, 0.5f, 0.89f, EPivol._CENTER, EPivol._CENTER).setX(_starMain.m_posX + (int)(_starMain.m_width * 2.6f));
        // The landscape icon is right-pivoted and moved four star widths left, and the install
        // button is left-pivoted and moved four star widths right, framing the center.
        m_icon = CreateYovoImageView(m_frameLocal, -1, 1, 1, 0.21f, 0.5f, 0.735f, EPivol._RIGHT, EPivol._TOP);
        m_icon.m_image.setX(m_icon.m_posX - (int)(_starMain.m_width * 4f));
        OnClickView(m_icon.m_image);
        m_install = CreateYovoImageView(m_frameLocal, R.drawable.but_download, 1, 1, 0.21f, 0.5f, 0.735f, EPivol._LEFT, EPivol._TOP);
        m_install.m_image.setX(m_install.m_posX + (int)(_starMain.m_width * 4f));
        OnClickView(m_install.m_image);
        m_textTitle = CreateTextView(m_frameLocal, 0.05f, Gravity.CENTER_HORIZONTAL, 0.0f, 0.75f);
        m_textTitle.setTextColor(Color.parseColor("#CCCCCC"));
        m_textDesc =  CreateTextView(m_frameLocal, 0.0377f, Gravity.CENTER_HORIZONTAL, 0.0f, 0.944f);
        m_textDesc.setTextColor(Color.parseColor("#BBBBBB"));
        m_close = CreateImageView(m_frameLocal, R.drawable.but_close, 128, 128, 0.089f, 0.005f, 0.005f, EPivol._LEFT, EPivol._TOP);
        m_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quit();
            }
        });
        CreateImageView(m_frameLocal, R.drawable.logo_prinera, 228, 40, 0.0233f, 0.03f, 0.975f, EPivol._LEFT, EPivol._TOP);
    }

    protected ImageView CreateImageView(FrameLayout _frame,
                                        int _resIcon,
                                        float _wMarg, float _hMarg,
                                        float _sizeMarg,
                                        float _wPivolMarg, float _hPivolMarg,
                                        EPivol _epw, EPivol _eph) {
        ImageView _image = new ImageView(this);
        // Resource ids of zero or below add an empty view.
        if(_resIcon > 0){
            _image.setImageResource(_resIcon);
        }
        // Size
        float _rationWH = _wMarg / _hMarg;
        // (_HEIGHT × _hMarg / _hMarg) reduces to _HEIGHT, so height is screen height × _sizeMarg
        // and width follows the _wMarg:_hMarg ratio. For example, a 1920 screen with 128:128 and
        // 0.05 gives a 96 × 96 close button.
        float _height = (mc_displayInfo._HEIGHT * _hMarg / _hMarg) * _sizeMarg;
        float _width = _height * _rationWH;
        YImageView.SetSize(_image, (int) _width, (int) _height);
        // Pivo
        YImageView.SetPivol(_image, _epw, _eph, _width, _height);
        //Place
        YImageView.SetPos(mc_displayInfo, _image, _wPivolMarg, _hPivolMarg);
        //Add
        _frame.addView(_image);
        return _image;
    }

    public YImageView CreateYovoImageView(FrameLayout _frame,
                                             int _resIcon,
                                             float _wMarg, float _hMarg,
                                             float _sizeMarg,
                                             float _wPivolMarg, float _hPivolMarg,
                                             EPivol _epw, EPivol _eph) {
        YImageView _image = new YImageView(this, _resIcon);
        if(_resIcon > 0){
            _image.m_image.setImageResource(_resIcon);
        }
        // Size
        float _rationWH = _wMarg / _hMarg;
        // Same sizing as CreateImageView, applied through YImageView so its stored position and
        // size can be read back by callers.
        float _height = (mc_displayInfo._HEIGHT * _hMarg / _hMarg) * _sizeMarg;
        float _width = _height * _rationWH;
        _image.SetSize((int) _width, (int) _height);
        // Pivo
        _image.SetPivol(_epw, _eph);
        //Place
        _image.SetPos(mc_displayInfo, _wPivolMarg, _hPivolMarg);
        //Add
        _frame.addView(_image.m_image);
        return _image;
    }

    protected TextView CreateTextView(FrameLayout _frame,
                                      float _fontSize,
                                      int _position,
                                      float _wMarg, float _hMarg) {
        TextView _textView = new TextView(this);
        // Font size scales with screen height divided by _DPI and is set in dip units.
        _textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _fontSize * mc_displayInfo._HEIGHT / mc_displayInfo._DPI);
        _textView.setGravity(_position);
        _frame.addView(_textView);
        // addView has already given the view FrameLayout params, which extend MarginLayoutParams,
        // so the cast holds only after addView.
        FrameLayout.MarginLayoutParams _marginParams = (FrameLayout.MarginLayoutParams) _textView.getLayoutParams();
        // Offsets are fractions of the screen, e.g. 0.59 × 1920 = 1132 px from the top.
        _marginParams.setMargins((int) (_wMarg * mc_displayInfo._WIDTH), (int) (_hMarg * mc_displayInfo._HEIGHT), 0, 0);
        return _textView;
    }

    protected abstract void OnClickView(ImageView _imageView);

    protected void OnClick(String _url) {
        // Set before launching, so OnResumeView closes the ad on return even if no browser opens.
        getIntent().putExtra(mk_isClick, true);
        Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
        try {
            startActivity(_intent);
        }catch (Exception ex){
            try {
                // If no activity handles the intent directly, a chooser is tried; if that fails
                // too, the error is only logged.
                startActivity(Intent.createChooser(_intent, "Browse with"));
            }catch (Exception ex1){
                Channels._get().CrashError(getClass().getName(), "OnClick", "411", ex1.getMessage());
            }
        }
    }

    //Quit
    protected void Quit(){
        // Stops the timer started in onCreate, finishes, then notifies the listener; a null
        // mi_onView throws after finish.
        TimerThread.Quit();
        this.finish();
        mi_onView.Closed();
    }
}
