package com.prinera.yovoplugin.yovoImplementations.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelLoader;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list opened by a click on the game offer: one row (ListRule) per loaded offer with
 * icon, title, stars and install button, the clicked offer first.
 */
public class YGameListView extends Activity {
    public static YGameListView mc_this = null;
    public static IOnExampleAdUnit mi_onExampleAdUnit = null;
    private static final List<ListRule> ml_listRules = new ArrayList<>();

    /**
     * Must run before the activity starts. Icons come from the offers' bitmaps or are loaded in
     * the background; ListRule joins them to the rows whichever comes first.
     */
    public static void SetAdUnitDataActive(IOnExampleAdUnit _listener, List<BlockInfo> _blocks, int _activeIndex) {
        mi_onExampleAdUnit = _listener;
        ml_listRules.clear();
        for (int i = 0; i < _blocks.size(); i++) {
            BlockInfo _block = _blocks.get(i);
            final ListRule _rule = new ListRule(_block.GetYovoAdId(), _block.GetTitle(), _block.GetUrlClick(), _block.GetUrlIcon(), _block.GetStarProgress());
            ml_listRules.add(i == _activeIndex ? 0 : ml_listRules.size(), _rule);
            if (_block.GetBitmapIcon() != null)
                _rule.SetImageBitmap(_block.GetBitmapIcon());
            else
                Channels._get().LoadImage(new IChannelLoader() {
                    public void OnLoadAdUnitDone(String _result) {}
                    public void OnLoadAdUnitError(String _result) {}
                    public void OnLoadImageDone(EAdUnitTypeMode _mode, Bitmap _result) { _rule.SetImageBitmap(_result); }
                    // The row keeps its fallback image.
                    public void OnLoadImageError(EAdUnitTypeMode _mode, String _result, int _errorNum) {}
                }, EAdUnitTypeMode._ICON, _rule.GetUrlIcon());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mc_this = this;
        // Row height: a sixth of the shorter display side.
        int _size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 6;
        LinearLayout _list = new LinearLayout(this);
        _list.setOrientation(LinearLayout.VERTICAL);
        _list.setBackgroundColor(Color.parseColor("#343434"));
        AddImage(_list, R.drawable.but_close, _size / 2, _size / 2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { Quit(); }
        });
        for (ListRule _rule : ml_listRules) {
            LinearLayout _row = new LinearLayout(this);
            _row.setGravity(Gravity.CENTER_VERTICAL);
            _list.addView(_row);
            _rule.SetImageIcon(AddImage(_row, R.drawable.glbgextra, _size, _size));
            LinearLayout _text = new LinearLayout(this);
            _text.setOrientation(LinearLayout.VERTICAL);
            _row.addView(_text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView _title = new TextView(this);
            _title.setText(_rule.GetTitle());
            _title.setTextColor(Color.parseColor("#DFDFDF"));
            _text.addView(_title);
            LinearLayout _stars = new LinearLayout(this);
            _text.addView(_stars);
            // Five stars, the first GetStarProgress of them lit.
            for (int i = 0; i < 5; i++)
                AddImage(_stars, R.drawable.star, _size / 4, _size / 4).setAlpha(i < _rule.GetStarProgress() ? 1f : 0.3f);
            AddImage(_row, R.drawable.but_install, _size * 420 / 220, _size / 2).setOnClickListener(_rule.m_onClickListener);
        }
        ScrollView _scroll = new ScrollView(this);
        _scroll.addView(_list);
        setContentView(_scroll);
    }

    private ImageView AddImage(LinearLayout _parent, int _res, int _width, int _height) {
        ImageView _image = new ImageView(this);
        _image.setImageResource(_res);
        _parent.addView(_image, new LinearLayout.LayoutParams(_width, _height));
        return _image;
    }

    @Override
    public void onBackPressed() {
        Quit();
    }

    // After this, a click on the game offer is refused until Show supplies a block again.
    private void Quit() {
        finish();
        YGameTopView._get().OnClosedGameList();
    }
}
