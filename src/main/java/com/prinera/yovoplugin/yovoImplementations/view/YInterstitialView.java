/*
 * A full-screen interstitial activity shows one ad block's screenshot, icon, title and
 * description, using data staged through the static SetParent before it starts. When a close delay
 * is set, the close button is hidden and a countdown label takes its place. m_handler delivers
 * each tick's remaining time on the main thread to the live instance, and the close button returns
 * when the count reaches zero. Back presses are ignored until the countdown ends, and quitting
 * clears the live instance and reports a click when the intent flags one.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EPivol;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

public class YInterstitialView extends YActivity
{
	//HANDLER
	  public static Handler m_handler = new Handler(Looper.getMainLooper()) {
		  public void handleMessage(Message msg) {
			  if(mc_this != null)
				  mc_this.TimerEnd(msg.arg1);
		  }};
		  
	private static YInterstitialView mc_this = null;
	private static IOnExampleAdUnit mi_onExampleAdUnit = null;
	private static BlockInfo mc_blockInfo = null;
	
	/**
	 * Must be called before the activity is created, because the layout methods read mc_blockInfo
	 * directly.
	 */
	public static synchronized void SetParent(IOnView in_onView,IOnExampleAdUnit in_ionAdUnit,BlockInfo in_blockInfo,int in_timeToClose)
	{
		mi_onView = in_onView;
		mi_onExampleAdUnit = in_ionAdUnit;
		mc_blockInfo = in_blockInfo;
		m_timeToClose = in_timeToClose;
	} 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        CreateFrameLocal(Color.BLACK);
        setContentView(m_frameMain);
		m_frameMain.setBackgroundColor(Color.parseColor("#000000"));
        // Set only after the layout is built; from then on, handler ticks reach this instance.
        mc_this = this;
    }
     
    @Override
    public void onBackPressed()
    {
    	// m_timeToClose is below 1 when there was no delay or the countdown has ended.
    	if(m_timeToClose < 1)
    	{
			Quit();
    	}
    }
  
    @Override    
    public void onResume() 
    {
    	super.onResume();
    	OnResumeView();
    } 

	@Override
	protected void SetOrientationPortrait()
	{  
		try
		{
			// The screenshot is scaled to the display width. For example, a 1080x1920 display and
			// a 540x960 screenshot give scaleH 2 and scaleV 960*2/1920 = 1.0.
			float scaleH = ((float)mc_displayInfo._WIDTH/mc_blockInfo.GetScreenWidth());
			float scaleV = mc_blockInfo.GetScreenHeight() * scaleH;
			scaleV = scaleV/mc_displayInfo._HEIGHT; 
					
			m_screen = CreateImageView(m_frameLocal, -1,
					mc_blockInfo.GetScreenWidth(),
					mc_blockInfo.GetScreenHeight(),
					scaleV,0.5f,0,
					EPivol._CENTER,
					EPivol._TOP);
			m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
			OnClickView(m_screen);
		}
		catch(Exception ex)
		{ }
		
		super.SetOrientationPortrait();//------------------------ 
        if(mc_blockInfo.GetBitmapIcon() != null)
		m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());
		
		m_textTitle.setText(mc_blockInfo.GetTitle()); 
		m_textDesc.setText(mc_blockInfo.GetDescription()); 

		AddTextTimeToClose(
			0.05f
			,0.018f
			,-0.01f);
	}
	
	@Override 
	protected void SetOrientationLandscape()
	{
		try
		{
			m_screen = this.CreateImageView(m_frameLocal, -1,
					mc_blockInfo.GetScreenWidth(),
					mc_blockInfo.GetScreenHeight(),
					0.721f,
					0.5f,0,
					EPivol._CENTER,
					EPivol._TOP);
			m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
			OnClickView(m_screen);
		}
		catch(Exception ex)
		{ }
		
		super.SetOrientationLandscape();//------------------------
        if(mc_blockInfo.GetBitmapIcon() != null)
		m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());
		
        m_textTitle.setText(mc_blockInfo.GetTitle());
        m_textDesc.setText(mc_blockInfo.GetDescription());
		
		AddTextTimeToClose(
				0.08f
				,0.018f
				,-0.01f);
	}
  
	private void AddTextTimeToClose(float in_textSize,float in_timerIndent,float in_degreeIndent)
	{ 
		// A positive delay hides the close button, shows the countdown text and starts the timer;
		// otherwise -1 marks the ad as closable at once.
		if(m_timeToClose > 0)
		{
			m_close.setVisibility(View.GONE);
			m_textTimer = CreateTextView(m_frameLocal, in_textSize,
					Gravity.LEFT,
					in_timerIndent,
					in_degreeIndent);
			m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
			m_textTimer.setText(String.valueOf(m_timeToClose));

			m_timerThread.SetInterstitialTimer(m_timeToClose);
		}
		else
		{
			m_timeToClose  = -1; 
		}
	}

	private  void TimerEnd(int in_time)
	{
		// A value of zero or less ends the countdown: the timer text is hidden, the close button
		// is shown, and -1 lets the back button close the ad.
		if(in_time > 0)
			m_textTimer.setText(String.valueOf(in_time));
		else
		{ 
			m_textTimer.setVisibility(View.GONE);
			m_close.setVisibility(View.VISIBLE);
			m_timeToClose = -1;
		}
	}
	
	@Override
	protected void OnClickView(ImageView in_image)
	{
		// A tap on the screenshot opens the block's click URL through the inherited OnClick.
		in_image.setOnClickListener(new View.OnClickListener()
		{@Override 
			public void onClick(View v){  OnClick(mc_blockInfo.GetUrlClick());}
		});
	}	
	
	@Override
	protected void OnShowing() 
    {  }
	
    @Override
    protected void Quit()
    {
		// Cleared first, so later timer messages no longer reach this closing activity.
		mc_this = null;
		if(this.getIntent().getBooleanExtra(mk_isClick, false))
		{ 
			mi_onExampleAdUnit.OnClicked();
		}  
		super.Quit();
    	
    }
}
