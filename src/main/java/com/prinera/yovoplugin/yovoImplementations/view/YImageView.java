package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.enums.EPivol;

/**
 * An ImageView placed by its pivot: the left, centre or right (top, centre or bottom) point of the
 * image is put at fractions of the display size. m_posX/m_posY are the resulting left/top edges.
 */
public class YImageView {
    public ImageView m_image = null;
    public int m_width = 0;
    public int m_height = 0;
    public float m_posX = 0;
    public float m_posY = 0;

    /** A resource id of 0 or less leaves the image empty. */
    public YImageView(Context _context, int _resIcon) {
        m_image = new ImageView(_context);
        if (_resIcon > 0)
            m_image.setImageResource(_resIcon);
    }

    public void SetSize(int _width, int _height) {
        m_width = _width;
        m_height = _height;
        SetSize(m_image, _width, _height);
    }

    public void SetPivol(EPivol _epw, EPivol _eph) {
        SetPivol(m_image, _epw, _eph, m_width, m_height);
    }

    public void SetPos(DisplayInfo _displayInfo, float _wPivolMarg, float _hPivolMarg) {
        SetPos(_displayInfo, m_image, _wPivolMarg, _hPivolMarg);
        m_posX = m_image.getX();
        m_posY = m_image.getY();
    }

    public static void SetSize(ImageView _image, int _width, int _height) {
        _image.setLayoutParams(new FrameLayout.LayoutParams(_width, _height));
    }

    /** The pivot is kept as the view's pivot, so scaling (e.g. setScaleX) also keeps that point. */
    public static void SetPivol(ImageView _image, EPivol _epw, EPivol _eph, float _width, float _height) {
        _image.setPivotX(GetOffset(_epw, _width));
        _image.setPivotY(GetOffset(_eph, _height));
    }

    /** E.g. a 40 px wide centre pivot at 0.5 of 1080 gives a left edge of 540 - 20 = 520. */
    public static void SetPos(DisplayInfo _displayInfo, ImageView _image, float _wPivolMarg, float _hPivolMarg) {
        _image.setX(_wPivolMarg * _displayInfo._WIDTH - _image.getPivotX());
        _image.setY(_hPivolMarg * _displayInfo._HEIGHT - _image.getPivotY());
    }

    private static float GetOffset(EPivol _e, float _size) {
        switch (_e) {
            case _CENTER:
                return _size / 2;
            case _RIGHT:
            case _BOTTON:
                return _size;
        }
        return 0;
    }
}
