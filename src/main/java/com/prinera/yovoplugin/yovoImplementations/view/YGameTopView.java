/*
 * Shows a small floating ad badge over the host activity: a framed background, the ad icon behind
 * it and an "Ad" label, all held by one static instance that Init creates. CreateAllUI sizes every
 * layer from the display height and the fixed artwork proportions. SetGravity then pins the badge
 * to a screen corner, mirroring the background and moving the icon and label to match. Show stores
 * the ad unit, block info and list index and makes the frame visible, and a tap on the icon reads
 * that state to open YGameListView. OnClosedGameList clears the block info, so taps fail until
 * Show is called again.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinera.yovoplugin.R;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EGravity;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

public class YGameTopView extends YFrameMain
{
	/**
	 * The single instance, set by Init; _get returns null until Init has run.
	 */
	private static YGameTopView mc_this = null;
	
	public static YGameTopView _get()
	{
		return mc_this;
	} 
	
	/**
	 * Ad unit and block info from the last Show call; they are static, so they are shared through
	 * the singleton and read by OnClick.
	 */
	private static IOnExampleAdUnit mi_onExampleAdUnit = null;
	private static BlockInfo mc_blockInfo = null;
	
	// BASE	
	private static float 
	_BG_MAIN_X = 212,
	_BG_MAIN_Y = 258,
	_BG_SIZE_ICON = 144,
	_OFF_SET_LEFT_ICON = 27,
	_OFF_SET_TOP_ICON = 63;		 	
	
	/**
	 * Computed in CreateAllUI from the display height and read by SetGravity, so CreateAllUI must
	 * run first; the _BG_* and _OFF_SET_* values above are artwork pixel sizes and are used only
	 * as ratios.
	 */
	private static float
		_FRAME_WIDTH,
		_FRAME_HEIGHT;
 	
	//FRAME MAIN
	private FrameLayout m_frameMain = null;
	private FrameLayout.LayoutParams m_frameMainLayout = null;
	//IMAGES
	private ImageView m_imageBgMain = null;
	private ImageView m_imageBgExtra = null;
	private ImageView m_imageIcon = null;
	private FrameLayout m_frameTitle = null;
	private FrameLayout.LayoutParams m_frameTitleLayout = null;
	private TextView m_title = null;
	

	private EGravity me_gravity = EGravity._BOTTON;
	/**
	 * Holds the same value as the icon's left offset; SetGravity scales it per corner to place the
	 * label.
	 */
	private float m_titleMarginLeft = 0;
	/**
	 * Priority index handed to YGameListView on click; it stays -1 until Show sets it.
	 */
	private int m_indexPriority = -1;
	
 	
	private YGameTopView(){}

	private YGameTopView(int in_gravity)
	{
		//FRAME MAIN
		{
			m_frameMain = new FrameLayout(DevInfo._get()._activity());
			m_frameMain.setLayoutParams(m_frameMainLayout = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			// After AddView, an empty click listener makes the frame clickable, so taps on the
			// badge outside the icon are consumed instead of reaching views beneath it.
			AddView(m_frameMain);
			//DEFAULT
			m_frameMain.setOnClickListener(new View.OnClickListener()
			{ public void onClick(View v){}	});
			 
			m_frameTitle = new FrameLayout(DevInfo._get()._activity());
			m_frameTitle.setLayoutParams(m_frameTitleLayout = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			// CreateAllUI adds the three image layers before the title frame is added here; later
			// FrameLayout children draw on top, so the label sits above the images.
			CreateAllUI();
			m_frameMain.addView(m_frameTitle);
			// The badge starts hidden, and only Show makes it visible.
			m_frameMain.setVisibility(View.GONE);
		}
		// Positioning needs the views and sizes built above, so it runs after CreateAllUI.
		SetGravity(in_gravity);
		m_imageIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				OnClick();
			}
		});
	} 
	
	public static void Init(int in_gravity)
	{
		// Later calls keep the existing instance and ignore in_gravity; call SetGravity to move
		// the badge.
		if(mc_this == null)
		{
			mc_this = new YGameTopView(in_gravity);
		}
	}
	
	private void OnClick()
	{
		// Show accepts a block with no icon bitmap and displays a fallback image, but a tap then
		// takes this error path with code 401 instead of opening the list.
		if(mi_onExampleAdUnit == null || mc_blockInfo == null || mc_blockInfo.GetBitmapIcon() == null)
		{
			Channels._get().CrashError(this.getClass().getName(), "OnClick", "401", "clickData = null");
			return;
		}
		else
		{ 
			mi_onExampleAdUnit.OnClicked();
			// The ad unit, its game-top blocks and the priority index are handed to YGameListView
			// statically before the activity starts, because the Intent carries no data.
			YGameListView.SetAdUnitDataActive(mi_onExampleAdUnit, mi_onExampleAdUnit.GetBlockInfoGameTopAll(), m_indexPriority);
			DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(),YGameListView.class));
		}
	}
	
	private void CreateAllUI()
	{	 
		// BACK - MAIN					 
		if(DevInfo._get().mc_displayInfo._HEIGHT > DevInfo._get().mc_displayInfo._WIDTH)
		{
			// Portrait uses 15% of the height and landscape 23.3%. For example, a height of 1920
			// gives 288, a width of 288*212/258 ≈ 236.65, an icon of 160, and offsets of about
			// 30.1 left and 70.3 top.
			_FRAME_HEIGHT = DevInfo._get().mc_displayInfo._HEIGHT * 0.15f;
		}
		else
		{
			_FRAME_HEIGHT = DevInfo._get().mc_displayInfo._HEIGHT * 0.233f;
		}
		_FRAME_WIDTH = _FRAME_HEIGHT * (_BG_MAIN_X/_BG_MAIN_Y);
	 	
		int iconSize = (int)(_FRAME_HEIGHT * (_BG_SIZE_ICON/_BG_MAIN_Y));
 		float iconOffsetLeft = _FRAME_WIDTH * (_OFF_SET_LEFT_ICON/_BG_MAIN_X);
 		float iconOffsetTop = _FRAME_HEIGHT * (_OFF_SET_TOP_ICON/_BG_MAIN_Y);
 		
 		// The extra background and the icon share the same position and size, and the main
 		// background added after them is drawn over both.
 		m_imageBgExtra = CreateUIImages(m_frameMain, 
 				R.drawable.glbgextra, 
				iconSize,
				1.0f,
				iconOffsetLeft,
				iconOffsetTop);
		// Resource 0 leaves the image empty; Show fills it with the block's icon.
		m_imageIcon = CreateUIImages(m_frameMain, 
				0, 
				iconSize,
				1.0f,
				iconOffsetLeft,
				iconOffsetTop);
		m_imageBgMain = CreateUIImages(m_frameMain, 
				R.drawable.glbgmain, 
				_FRAME_HEIGHT,
				_BG_MAIN_X/_BG_MAIN_Y,
				0,
				0);
		
		//TITLE
		m_title = new TextView(DevInfo._get()._activity());
		// The size is in dip: 14.4% of the frame height divided by the display's _DPI value, so a
		// 288 frame gives about 41.5 before the division.
		m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (_FRAME_HEIGHT * 0.144f)/DevInfo._get().mc_displayInfo._DPI);
		m_title.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		m_title.setTextColor(Color.parseColor("#000000"));
		m_title.setVisibility(View.VISIBLE);
		m_title.setText("Ad");
		m_frameTitle.addView(m_title); 
		
		// Equal to iconOffsetLeft; SetGravity derives the label margins from it.
		m_titleMarginLeft = (_OFF_SET_LEFT_ICON/_BG_MAIN_X) * _FRAME_WIDTH;
	} 
	private ImageView CreateUIImages(FrameLayout in_frameSub, int in_src,float in_height,float in_widthScale,float in_X,float in_Y)
	{
		ImageView out_image = new ImageView(DevInfo._get()._activity());

		// Ids of 0 or below skip setting a drawable.
		if(in_src > 0)
			out_image.setImageResource(in_src);
		// The width is the height times in_widthScale, and both are truncated to int.
		out_image.setLayoutParams(new FrameLayout.LayoutParams((int)(in_height * in_widthScale), (int)in_height));
 		out_image.setX(in_X);
 		out_image.setY(in_Y);

		out_image.setVisibility(View.VISIBLE);
		in_frameSub.addView(out_image);
		return out_image;
	} 
	
	public void SetGravity(int in_gravity)
	{
		// The gravity is stored at once, but the layout is applied later on the UI thread.
		me_gravity = EGravity.GetName(in_gravity);  
    	DevInfo._get()._activity().runOnUiThread(new Runnable() 
    	{
        @Override        
        public void run() 
        {
        	// Values outside these cases leave the current layout unchanged.
        	switch(me_gravity)
        	{ 
        		case _BOTTON: case _BOTTON_LEFT://-----------------------------------------
        		{ 
        			int marginLeft = (int)(m_titleMarginLeft * 1.3f);
        			int marginTop = (int)(m_titleMarginLeft * 0.55f);
        			int iconX = (int)((_OFF_SET_LEFT_ICON/_BG_MAIN_X) * _FRAME_WIDTH);
        			int iconY = (int)((_OFF_SET_TOP_ICON/_BG_MAIN_Y) * _FRAME_HEIGHT);  
        			
        			SetGravity(Gravity.LEFT, Gravity.BOTTOM,marginLeft,marginTop,iconX,iconY); 
        		} 	        			
        		break;
     
        		case _BOTTON_RIGHT://-----------------------------------------
        		{ 
        			int marginLeft = (int)(m_titleMarginLeft * 1.8f);
        			int marginTop = (int)(m_titleMarginLeft * 0.55f);
        			// Right corners mirror the icon, measuring the 27-pixel offset from the right
        			// edge; for example, (212-27-144)/212*236.65 ≈ 45.
        			int iconX = (int)(((_BG_MAIN_X - _OFF_SET_LEFT_ICON - _BG_SIZE_ICON)/_BG_MAIN_X) * _FRAME_WIDTH);
        			int iconY = (int)((_OFF_SET_TOP_ICON/_BG_MAIN_Y) * _FRAME_HEIGHT);        			 
        			
        			SetGravity(Gravity.RIGHT, Gravity.BOTTOM,marginLeft,marginTop,iconX,iconY); 
        		} 	        			
        		break;

        		case _TOP: case _TOP_LEFT://-----------------------------------------
        		{ 
        			int marginLeft = (int)(m_titleMarginLeft * 1.3f);
        			int marginTop = (int)(m_titleMarginLeft * 0.18f);
        			int iconX = (int)((_OFF_SET_LEFT_ICON/_BG_MAIN_X) * _FRAME_WIDTH);
        			// Top corners mirror the icon vertically in the same way; for example,
        			// (258-63-144)/258*288 ≈ 56.
        			int iconY = (int)(((_BG_MAIN_Y - _OFF_SET_TOP_ICON - _BG_SIZE_ICON)/_BG_MAIN_Y) * _FRAME_HEIGHT);        			 
        			
        			SetGravity(Gravity.LEFT, Gravity.TOP,marginLeft,marginTop,iconX,iconY); 
        		} 	        			
        		break;

        		case _TOP_RIGHT://-----------------------------------------
        		{ 
        			int marginLeft = (int)(m_titleMarginLeft * 1.3f);
        			int marginTop = (int)(m_titleMarginLeft * 0.18f);
        			int iconX = (int)(((_BG_MAIN_X - _OFF_SET_LEFT_ICON - _BG_SIZE_ICON)/_BG_MAIN_X) * _FRAME_WIDTH);
        			int iconY = (int)(((_BG_MAIN_Y - _OFF_SET_TOP_ICON - _BG_SIZE_ICON)/_BG_MAIN_Y) * _FRAME_HEIGHT);        			 
        			
        			SetGravity(Gravity.RIGHT, Gravity.TOP,marginLeft,marginTop,iconX,iconY); 
        		} 	        			
        		break; 	        		
        	}
        }});
	}
	private void SetGravity(int in_gravityHorisontal,int in_gravityVertical,
			int in_marginLeftText,
			int in_marginTopText,
			int in_marginLeftIcon,
			int in_marginTopIcon)
	{		
		// The horizontal and vertical Gravity flags use separate bits, so adding them works the
		// same as combining them with OR.
		m_frameMainLayout.gravity = in_gravityHorisontal 
    			+ in_gravityVertical; 
			m_frameMain.setLayoutParams(m_frameMainLayout);

		// A fresh copy is decoded on each call, so the flip always starts from the unflipped
		// artwork and never from an earlier flipped result.
		Bitmap src = BitmapFactory.decodeResource(DevInfo._get()._activity().getResources(), R.drawable.glbgmain);
		// A scale of -1 mirrors the image: right corners flip it horizontally and top corners flip
		// it vertically.
		m_imageBgMain.setImageBitmap(Flip(src, 
				((in_gravityHorisontal == Gravity.LEFT)?(1):(-1)),
				((in_gravityVertical == Gravity.BOTTOM)?(1):(-1)))); 
 		// The title margins change the existing layout params in place, and the icon and extra
 		// layer move together so the extra stays behind the icon.
 		m_frameTitleLayout.leftMargin = in_marginLeftText;
 		m_frameTitleLayout.topMargin = in_marginTopText;
 		m_imageIcon.setX(in_marginLeftIcon);
 		m_imageIcon.setY(in_marginTopIcon);
 		m_imageBgExtra.setX(in_marginLeftIcon);
 		m_imageBgExtra.setY(in_marginTopIcon);	 
	}
	
	private static Bitmap Flip(Bitmap in_bitmap, float in_scaleX, float in_scaleY)
	{
 	    try
 	    {
	 	    Matrix matrix = new Matrix();
		    // When both scales are 1 there is no mirroring, so the input bitmap is returned as is.
		    if(in_scaleX == 1 && in_scaleY == 1)
		    	return in_bitmap;
		    matrix.preScale(in_scaleX, in_scaleY);
		    return Bitmap.createBitmap(in_bitmap, 0, 0, in_bitmap.getWidth(), in_bitmap.getHeight(), matrix, true);
 	    }
 	    catch(Exception ex)
 	    {
 	    	// On failure, a warning with code 402 is logged and the unflipped bitmap is used.
 	    	Channels._get().CrashWarn("YGameTopView","Flip", "402",ex.getMessage());
 	    	return in_bitmap;
 	    }
	}
	
	public void Show(IOnExampleAdUnit in_ionUnit,BlockInfo in_blockInfo,int in_indexInList)
	{
		mi_onExampleAdUnit = in_ionUnit;
		mc_blockInfo = in_blockInfo;
		m_indexPriority = in_indexInList;
		// When the block has no icon bitmap, the extra background drawable is used instead.
		if(mc_blockInfo.GetBitmapIcon () != null)
			m_imageIcon.setImageBitmap(mc_blockInfo.GetBitmapIcon ());
		else
			m_imageIcon.setImageResource(R.drawable.glbgextra);
		this.Show();
		// The ad unit is told it is showing right after visibility is posted to the UI thread, so
		// this can happen before the frame is actually visible.
		mi_onExampleAdUnit.OnShowing();
	}

	public void Show()
	{
    	DevInfo._get()._activity().runOnUiThread(new Runnable() 
    	{
        @Override        
        public void run() 
        {
        	m_frameMain.setVisibility(View.VISIBLE);
        }});
	}

	public void Hide()
	{
    	DevInfo._get()._activity().runOnUiThread(new Runnable() 
    	{
        @Override        
        public void run() 
        {
        	m_frameMain.setVisibility(View.GONE);
        }});
	}

	public void OnClosedGameList() 
	{
		// Only the block info is cleared; the ad unit and index stay until the next Show.
		mc_blockInfo = null;
	}
}
