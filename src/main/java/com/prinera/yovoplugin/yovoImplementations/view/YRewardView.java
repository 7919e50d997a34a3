package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EPivol;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

/**
 * Rewarded video: plays the downloaded video over the screen image, counts down, reports
 * OnRewarded at 0 and then shows the close button.
 */
public class YRewardView extends YActivity
{
	//HANDLER: TimerThread sends the seconds left of the reward countdown
	public static Handler m_handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if(mc_this != null)
				mc_this.TimerEnd(msg.arg1);
		}};

	private static YRewardView mc_this = null;
	private static IOnExampleAdUnit mi_onExampleAdUnit = null;
	private static BlockInfo mc_blockInfo = null;
	private static float m_videoVolume = 1f;

	/** The host's volume, 0 to 100. */
	public static void SetVideoVolume(int in_volume)
	{
		m_videoVolume = in_volume / 100f;
	}

	/** Must run before the activity is created, as for YInterstitialView. */
	public static synchronized void SetParent(IOnView in_onView,IOnExampleAdUnit in_ionAdUnit,BlockInfo in_blockInfo,int in_timeToReward)
	{
		mi_onView = in_onView;
		mi_onExampleAdUnit = in_ionAdUnit;
		mc_blockInfo = in_blockInfo;
		m_timeToClose = in_timeToReward;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CreateFrameLocal(Color.BLACK);
		setContentView(m_frameMain);
		mc_this = this;
	}

	@Override
	public void onBackPressed()
	{
		// Back closes only after the countdown, which leaves -1.
		if(m_timeToClose < 1)
			Quit();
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
		// The creative's width fitted to the display, as in YInterstitialView.
		float scaleH = ((float)mc_displayInfo._WIDTH/mc_blockInfo.GetScreenWidth());
		AddVideo(mc_blockInfo.GetScreenHeight() * scaleH / mc_displayInfo._HEIGHT);
		super.SetOrientationPortrait();
		AddTextTimeToReward(0.05f, 0.018f, -0.01f);
	}

	@Override
	protected void SetOrientationLandscape()
	{
		AddVideo(0.721f);
		super.SetOrientationLandscape();
		AddTextTimeToReward(0.08f, 0.018f, -0.01f);
	}

	private void AddVideo(float in_scaleV)
	{
		m_screen = CreateImageView(m_frameLocal, -1,
				mc_blockInfo.GetScreenWidth(),
				mc_blockInfo.GetScreenHeight(),
				in_scaleV,0.5f,0,
				EPivol._CENTER,
				EPivol._TOP);
		m_screen.setImageBitmap(mc_blockInfo.GetBitmapScreen());
		OnClickView(m_screen);
		// The video lies on the screen image, in its place and size; taps go through it to the image.
		VideoView _video = new VideoView(this);
		m_frameLocal.addView(_video, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) m_screen.getLayoutParams()));
		_video.setTranslationX(m_screen.getTranslationX());
		_video.setTranslationY(m_screen.getTranslationY());
		_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) { mp.setVolume(m_videoVolume, m_videoVolume); }
		});
		// The file AChannel.LoadVideo wrote for YReward, named by the block's hash.
		_video.setVideoPath(DevInfo._get()._activity().getFilesDir() + AChannel.m_yovoPath + mc_blockInfo.hashCode());
		_video.start();
	}

	private void AddTextTimeToReward(float in_textSize,float in_timerIndent,float in_degreeIndent)
	{
		if(mc_blockInfo.GetBitmapIcon() != null)
			m_icon.m_image.setImageBitmap(mc_blockInfo.GetBitmapIcon());
		m_textTitle.setText(mc_blockInfo.GetTitle());
		m_textDesc.setText(mc_blockInfo.GetDescription());

		m_close.setVisibility(View.GONE);
		m_textTimer = CreateTextView(m_frameLocal, in_textSize, Gravity.LEFT, in_timerIndent, in_degreeIndent);
		m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
		m_textTimer.setText(String.valueOf(m_timeToClose));
		m_timerThread.SetRewardTimer(m_timeToClose);
	}

	private void TimerEnd(int in_time)
	{
		if(in_time > 0)
			m_textTimer.setText(String.valueOf(in_time));
		else
		{
			m_textTimer.setVisibility(View.GONE);
			m_timeToClose = -1;
			mi_onExampleAdUnit.OnRewarded();
			m_close.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void OnClickView(ImageView in_image)
	{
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
		// Cleared first so that timer messages arriving after this point are ignored.
		mc_this = null;
		// OnClicked is reported only when the user opened the link (isClick, set by OnClick).
		if(getIntent().getBooleanExtra(mk_isClick, false))
			mi_onExampleAdUnit.OnClicked();
		super.Quit();
	}
}
