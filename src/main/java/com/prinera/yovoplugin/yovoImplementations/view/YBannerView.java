/*
 * Builds a banner ad overlay inside the shared frame: a black backing strip and a grey rectangle
 * holding either one full-size image or a composite of screenshot, icon, install button, five
 * stars, logo and title. Init creates the single instance, whose constructor builds every view
 * once, hidden, scales the banner to fit the screen and applies the gravity. Show(unit, info)
 * fills the views from the block info, keeps both for clicks, notifies the unit and reveals the
 * rectangle; Hide and Show() only toggle it. SetGravity anchors strip and rectangle, then
 * SetStatusFon recalculates the edge margin from orientation and banner height.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

public class YBannerView extends YFrameMain
{
    /**
     * Single instance, set once by Init.
     */
    private static YBannerView          mc_this             = null;

    private FrameLayout                 m_frameMain         = null;
    private View                        m_fonView           = null;
    private FrameLayout.LayoutParams    m_fonLayout         = null;
    private FrameLayout                 m_bannerRect        = null;
    private FrameLayout.LayoutParams    m_bannerRectLayout  = null;
    private View                        m_bannerRectFon     = null;
    private FrameLayout                 m_bannerView        = null;
    private FrameLayout.LayoutParams    m_bannerViewLayout  = null;

    private ImageView                   m_imageOnly         = null;
    private ImageView                   m_screen            = null;
    private ImageView                   m_icon              = null;
    private ImageView                   m_install           = null;
    private ImageView                   m_star1             = null;
    private ImageView                   m_star2             = null;
    private ImageView                   m_star3             = null;
    private ImageView                   m_star4             = null;
    private ImageView                   m_star5             = null;
    private ImageView                   m_logoPrineRa       = null;
    private TextView                    m_title             = null;

    private IOnExampleAdUnit            mi_onExampleAdUnit  = null;

    private BlockInfo                   mc_blockInfo        = null;

    /**
     * Default used by the SetStatusFon call inside CreateAllUI, before the constructor applies the
     * requested gravity.
     */
    private EGravity                    me_gravity          = EGravity._BOTTON;

    private float                       m_bannerWidth       = 0f;
    private float                       m_bannerHeight      = 0f;

    private boolean                     m_isFonShow         = false;

    public static YBannerView _get()
    {
        return mc_this;
    }

    private YBannerView()
    {
    }

    private YBannerView(int _gravity)
    {
        m_frameMain = new FrameLayout(DevInfo._get()._activity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        m_frameMain.setLayoutParams(layoutParams);
        m_frameMain.setId(View.generateViewId());
        m_frameMain.setVisibility(View.VISIBLE);
        AddView(m_frameMain);

        m_fonView = new View(DevInfo._get()._activity());
        m_fonView.setBackgroundColor(Color.BLACK);
        // The backing strip is 1.02 × banner height, truncated, and starts hidden; SetStatusFon
        // decides later whether it shows.
        int _height = (int) (DevInfo._get().mc_displayInfo.GetBannerHeight_float() * 1.02);
        m_fonLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _height);
        m_fonView.setLayoutParams(m_fonLayout);
        m_frameMain.addView(m_fonView);

        m_fonView.setVisibility(View.GONE);

        m_bannerRect = new FrameLayout(DevInfo._get()._activity());
        // Zero size until CreateAllUI writes the scaled banner width and height into these params.
        m_bannerRectLayout = new FrameLayout.LayoutParams(0, 0);
        m_bannerRect.setLayoutParams(m_bannerRectLayout);

        m_bannerRectFon = new View(DevInfo._get()._activity());
        m_bannerRectFon.setBackgroundColor(Color.parseColor("#CCCCCC"));
        FrameLayout.LayoutParams _bannerRectFonLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m_bannerRectFon.setLayoutParams(_bannerRectFonLayout);
        m_bannerRect.addView(m_bannerRectFon);

        m_bannerView = new FrameLayout(DevInfo._get()._activity());
        m_bannerViewLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m_bannerView.setLayoutParams(m_bannerViewLayout);

        m_bannerRect.addView(m_bannerView);

        m_frameMain.addView(m_bannerRect);

        // Must run after m_bannerRect, its params and m_bannerView exist, since it sizes the first
        // and adds children to the last; the rectangle then stays hidden until Show.
        CreateAllUI();
        {
            m_imageOnly.setVisibility(View.GONE);
            m_bannerRect.setVisibility(View.GONE);
        }

        // Runs after CreateAllUI because it updates the params built there and recomputes the
        // margin for the real gravity instead of the default bottom one.
        SetGravity(_gravity);
        m_imageOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick();
            }
        });

        // Single-image and composite modes both route clicks to OnClick; Show makes only one of
        // them visible.
        m_bannerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OnClick();
            }
        });
    }

    public EGravity GetGravity()
    {
        return me_gravity;
    }

    public static void Init(int _gravity)
    {
        if(mc_this == null)
        {
            mc_this = new YBannerView(_gravity);
        }
    }

    private void CreateAllUI()
    {
        // The banner is 6.2 times as wide as tall. If that exceeds the screen, both sides are
        // divided by the same factor, keeping the ratio and making the width equal the screen:
        // height 150 gives width 930; on a 720 px screen k ≈ 1.292, so width 720 and height ≈
        // 116.1.
        m_bannerWidth = DevInfo._get().mc_displayInfo.GetBannerHeight_float()*6.2f;
        m_bannerHeight = DevInfo._get().mc_displayInfo.GetBannerHeight_float();

        // Scale the banner down proportionally if it is wider than the screen
        if((int)m_bannerWidth > DevInfo._get().mc_displayInfo._WIDTH)
        {
            float _k = m_bannerWidth / DevInfo._get().mc_displayInfo._WIDTH;
            m_bannerWidth = m_bannerWidth / _k;
            m_bannerHeight = m_bannerHeight / _k;
        }

        m_bannerRectLayout.width = (int)m_bannerWidth;
        m_bannerRectLayout.height = (int)m_bannerHeight;

        // Single-image mode: 6.4 × height wide, centred in the rectangle, shown only when Show
        // finds no icon bitmap.
        m_imageOnly = CreateUIImages( m_bannerRect, 0, m_bannerHeight, 6.4f, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0f, 0f);
        m_imageOnly.setVisibility(View.GONE);

        // Composite children go into m_bannerView: screenshot 2.05 × height at the left, square
        // icon at the right moved left by 16% of banner width, square install button at the right
        // edge.
        m_screen = CreateUIImages( m_bannerView, 0, m_bannerHeight,2.05f, Gravity.LEFT, 0f, 0f);
        m_icon = CreateUIImages( m_bannerView,0, m_bannerHeight,1f, Gravity.RIGHT|Gravity.CENTER_HORIZONTAL, -(m_bannerWidth*0.16f), 0f);
        m_install = CreateUIImages( m_bannerView, R.drawable.but_download, m_bannerHeight,1f, Gravity.RIGHT|Gravity.CENTER_HORIZONTAL, 0f, 0f);

        // Stars are 0.377 × height tall, centred at the bottom, 6.5% of banner width apart from
        // −13% to +13%, and lifted by 21% of height.
        m_star1 = CreateUIImages( m_bannerView, R.drawable.star, m_bannerHeight*0.377f,1.0406504f, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, -(m_bannerWidth*0.13f), -(m_bannerHeight*0.21f));
        m_star2 = CreateUIImages( m_bannerView, R.drawable.star, m_bannerHeight*0.377f,1.0406504f, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, -(m_bannerWidth*0.065f), -(m_bannerHeight*0.21f));
        m_star3 = CreateUIImages( m_bannerView, R.drawable.star, m_bannerHeight*0.377f,1.0406504f, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0f, -(m_bannerHeight*0.21f));
        m_star4 = CreateUIImages( m_bannerView, R.drawable.star, m_bannerHeight*0.377f,1.0406504f, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, m_bannerWidth*0.065f, -(m_bannerHeight*0.21f));
        m_star5 = CreateUIImages( m_bannerView, R.drawable.star, m_bannerHeight*0.377f,1.0406504f, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, m_bannerWidth*0.13f, -(m_bannerHeight*0.21f));

        // Logo strip is 13% of height tall and 5.7 times as wide, centred at the bottom and lifted
        // by 2.33% of height.
        m_logoPrineRa = CreateUIImages( m_bannerView, R.drawable.logo_prinera, m_bannerHeight*0.13f,5.7f, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0f, -(m_bannerHeight*0.0233f));

        m_title = new TextView(DevInfo._get()._activity());
        // Size is 23.3% of the banner height divided by the display's _DPI value, given in dip
        // units.
        m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (m_bannerHeight * 0.233f)/DevInfo._get().mc_displayInfo._DPI);
        m_title.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        m_title.setTextColor(Color.parseColor("#000000"));
        m_title.setVisibility(View.VISIBLE);
        {
            m_bannerView.addView(m_title);
            // The cast holds only after addView, which gives the TextView the FrameLayout's
            // default params; the 61% bottom margin keeps the title above the stars and logo.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) m_title.getLayoutParams();
            lp.setMargins(0,0,0,(int)(m_bannerHeight*0.61f));
        }

        SetStatusFon();
    }

    private void SetStatusFon()
    {
        // The margin logic runs only for a display banner height above 50 in portrait; in every
        // other case the strip is hidden and the rectangle's bottom margin set to 0.
        if(DevInfo._get().mc_displayInfo._BANNER_HEIGHT > 50)
        {
            if(DevInfo._get().mc_displayInfo._ORIENTATION == Configuration.ORIENTATION_PORTRAIT)
            {
                // The strip shows only while m_isFonShow is true.
                m_fonView.setVisibility(m_isFonShow ? View.VISIBLE : View.GONE);

                // The margin is the full banner height minus the scaled height, put on the edge
                // the banner is anchored to: 150 and a scaled 116 give 34 px.
                int _displayBannerHeight = (int) DevInfo._get().mc_displayInfo.GetBannerHeight_float();

                if(me_gravity == EGravity._BOTTON_LEFT || me_gravity == EGravity._BOTTON || me_gravity == EGravity._BOTTON_RIGHT)
                {
                    m_bannerRectLayout.bottomMargin = _displayBannerHeight - (int) m_bannerHeight;
                }
                else
                {
                    m_bannerRectLayout.topMargin = _displayBannerHeight - (int) m_bannerHeight;
                }

                m_bannerRect.setLayoutParams(m_bannerRectLayout);
            }
            else
            {
                m_fonView.setVisibility(View.GONE);
                m_bannerRectLayout.bottomMargin = 0;
                m_bannerRect.setLayoutParams(m_bannerRectLayout);
            }
        }
        else
        {
            m_bannerRectLayout.bottomMargin = 0;
            m_bannerRect.setLayoutParams(m_bannerRectLayout);
            m_fonView.setVisibility(View.GONE);
        }
    }

    /**
     * Width is _whIndex × _height and height is _height, both truncated; a zero _icon leaves the
     * image empty for Show to fill. The view is not laid out yet, so its left and top are 0 and
     * setX/setY act as offsets from the gravity position.
     */
    private ImageView CreateUIImages( FrameLayout _frameParent, int _icon, float _height, float _whIndex, int _gravity, float _posX, float _posY)
    {
        ImageView _imageView = new ImageView(DevInfo._get()._activity());
        if(_icon > 0)
            _imageView.setImageResource(_icon);
        _imageView.setLayoutParams(new FrameLayout.LayoutParams((int)(_whIndex*_height), (int)(_height)));
        ((FrameLayout.LayoutParams)_imageView.getLayoutParams()).gravity = _gravity;
        _imageView.setX(_posX);
        _imageView.setY(_posY);
        _imageView.setVisibility(View.VISIBLE);
        _frameParent.addView(_imageView);
        return _imageView;
    }

    /**
     * Does nothing until Show has stored an ad unit. Opens the block's click URL with ACTION_VIEW;
     * if that throws, it retries through a chooser and reports a second failure through Channels.
     * OnClicked is called whether or not an activity started.
     */
    private void OnClick()
    {
        if(mi_onExampleAdUnit != null)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mc_blockInfo.GetUrlClick()));
            try
            {
                DevInfo._get()._activity().startActivity(intent);
                Log.e(">>>>> ", DevInfo._get()._activity().getPackageManager().toString());
            }
            catch(Exception _err)
            {
                try
                {
                    DevInfo._get()._activity().startActivity(Intent.createChooser(intent, "Browse with"));
                }
                catch (Exception _err2)
                {
                    Channels._get().CrashError(this.getClass().getName(), "OnClick", "411", _err2.getMessage());
                }
            }

            mi_onExampleAdUnit.OnClicked();
        }
    }


    public void SetGravity(int _gravity)
    {
        // Each value anchors the strip to the matching top or bottom edge, centred, while the
        // rectangle also takes the left or right corner; SetStatusFon then moves the margin to the
        // new edge.
        me_gravity = EGravity.GetName(_gravity);
        switch (me_gravity)
        {
            case _TOP:
                SetGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                break;
            case _TOP_LEFT:
                SetGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,Gravity.TOP|Gravity.LEFT);
                break;
            case _TOP_RIGHT:
                SetGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,Gravity.TOP|Gravity.RIGHT);
                break;
            case _BOTTON:
                SetGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                break;
            case _BOTTON_LEFT:
                SetGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM|Gravity.LEFT);
                break;
            case _BOTTON_RIGHT:
                SetGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM|Gravity.RIGHT);
                break;
        }

        SetStatusFon();
    }

    /**
     * Setting the params again makes the new gravities apply on the next layout.
     */
    private void SetGravity(int _gravityFon,int _gravityBlock)
    {
        m_fonLayout.gravity = _gravityFon;
        {
            m_fonView.setLayoutParams(m_fonLayout);
            m_bannerRectLayout.gravity = _gravityBlock;
        }
        m_bannerRect.setLayoutParams(m_bannerRectLayout);
    }

    /**
     * Without an icon bitmap only the screenshot is shown, as one image; with one, the composite
     * layout is filled. The unit's OnShowing fires before the posted visibility change has run.
     */
    public void Show(IOnExampleAdUnit i_onExampleAdUnit, BlockInfo c_blockInfo)
    {
        mi_onExampleAdUnit = i_onExampleAdUnit;
        mc_blockInfo = c_blockInfo;

        if(mc_blockInfo.GetBitmapIcon() == null)
        {
            m_imageOnly.setImageBitmap(mc_blockInfo.GetBitmapScreen());
            m_imageOnly.setVisibility(View.VISIBLE);

            m_bannerView.setVisibility(View.GONE);
        }
        else
        {
            m_icon.setImageBitmap(mc_blockInfo.GetBitmapIcon());
            m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
            m_title.setText(mc_blockInfo.GetTitle());

            m_imageOnly.setVisibility(View.GONE);

            m_bannerView.setVisibility(View.VISIBLE);
        }

        mi_onExampleAdUnit.OnShowing();

        Show();
    }

    /**
     * Only the rectangle's visibility changes; the backing strip keeps the state SetStatusFon gave
     * it.
     */
    public void Show()
    {
        DevInfo._get()._activity().runOnUiThread(
                new Runnable()
                {
                    public void run()
                    {
                        {
                            m_bannerRect.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }
    /**
     * Posting to the UI thread lets this be called from any thread; the views keep their contents,
     * so a later Show() shows the same ad.
     */
    public void Hide()
    {
        DevInfo._get()._activity().runOnUiThread(
                new Runnable()
                {
                    public void run()
                    {
                        {
                            m_bannerRect.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }
}
