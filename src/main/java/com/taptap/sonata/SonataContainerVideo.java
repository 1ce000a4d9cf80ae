package com.taptap.sonata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class model the view for the ad type video*/
public class SonataContainerVideo extends RelativeLayout{
	
	private final Context mContext;

	private SonataAdInfo mAd = null;
	
	private RelativeLayout mVideoLayout;

	private SonataAdView mParentAdView = null;
	
	private Button mCloseButton = null;
	
	private Button mCollapseButton = null;
	
	private Button mExpandButton = null;
	
	private Button mMuteButton = null;
	
	private Button mUnmuteButton = null;
	
	private TextView mLabel = null;
	
	private TextView mCountDown = null;
	
	private CountDownTimer mCountDownTimer = null;
	
	/**
	 * Playback starts only when both this flag and mIsVideoAnimationEnd are true. Each callback
	 * sets its own flag and checks the other's, so whichever of onPrepared and onAnimationEnd
	 * finishes second calls playVideo.
	 */
	private AtomicBoolean mIsVideoPrepared = new AtomicBoolean(false);
	
	private AtomicBoolean mIsVideoAnimationEnd = new AtomicBoolean(false);

	private boolean mIsFullScreen = false;
	
	private boolean mIsAppInFullScreen = false;
	
	private boolean mVideoShowFail = false;
	
	// has the flags for the action of the expanded and collapsed
	private boolean mWithExpandButton = false;
	
	private ExpandCollapseClickListener mExpandCollapseClickListener = null;
	
	private static final int ID_CLOSEBUTTON = 1986;
	
	private static final int ID_EXPANDBUTTON = 2011;
	
	private final Handler mInterfaceHandler = new Handler();
	
	// the default volume level to restore the volume when de sonata is destroyed
	private int mDefaultVolumeLevel = 0;
	
	// the time it takes to display the close button for the ad
	private int mShowCloseButtonTime = 0;
	
	/**
	 * -1 means the duration is not known yet. configureCountDownTimer creates no timer until
	 * onPrepared stores the real value.
	 */
	private AtomicInteger mVideoDuration = new AtomicInteger(-1);
	
	private MuteClickListener mMuteClickListener = null;
	
	private ShowCloseButtonThread mShowCloseButtonThread = null;
	
	private VideoView mVideo = null;
	
	/**
	 * The builds constructor by default.
	 * 
	 * @param context The context where is running the Sonata instance*/
	public SonataContainerVideo(Context context){
		super(context);
		mContext = context;
	}
	/**
	 * The builds constructor by parameters.
	 * 
	 * @param context The context where is running the Sonata instance
	 * @param parent The parent The instance of the container that is displayed
	 * @param ad The information of the ad*/
	public SonataContainerVideo(Context context, SonataAdView parent, SonataAdInfo ad){
		super(context);
		mAd = ad;
		mParentAdView = parent;
		mContext = context;
		// Fullscreen ad types get no expand button. Other types start embedded and can be
		// expanded.
		if(SonataAdInfo.isVideoFullScreen(ad.getType())){
			mIsFullScreen = true;
			mWithExpandButton = false;
		}else{
			mIsFullScreen = false;
			mWithExpandButton = true;
		}
	}
	
	/** 
	 * Protected method for setting view before its display
	 * 
	 * @throws NullPointerException If occurs configuring the ad
	 * @throws IOException If the media file not exists*/
	protected void config() throws NullPointerException, IOException{
		String url = mAd.getPath();
		// A null or empty path throws the declared NullPointerException.
		if(url == null || url.isEmpty()){
			throw new NullPointerException();
		}
		
		Logger.d("Video Container setting ...", 2);
		//Only local video files are played
		if(!(new File(url)).exists()){
			// Only local files can be played. A cached entry whose file is missing is dropped
			// before the IOException.
			CacheManager.getInstance().removeFile(mAd);
			throw new IOException();
		}
		//set the main container
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		
		//set the time for the close button to be shown
		mShowCloseButtonTime = mAd.getShowCloseAdTime();
		
		// The volume is read before any button changes it, so closing an ad without sound
		// restores it as it was.
		mDefaultVolumeLevel = ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
		
		//Set the layout where are all the ad container
		mVideoLayout = new RelativeLayout(mContext);
		
		//Load the layout config
		configureVideoLayout();
		
		// Both flags are reset before the video path is set in addVideoView, so a prepare callback
		// never sees state left from an earlier show.
		mIsVideoAnimationEnd.set(false);
		mIsVideoPrepared.set(false);
		
		addVideoView();
		
		addLabel();
		
		addCloseButton();
		
		addCountDown();
		
		addExpandCollapseButtons();
		
		addSoundsButtons();
		
		addView(mVideoLayout);
		
		Logger.d("Video Container setting DONE", 2);
	}
	
	/**
	 * Show the ad*/
	protected void show() throws Exception{
		
		//Configure the screen as fullscreen for this type
		if(mIsFullScreen){
			//Set the config for in landscape mode
			mParentAdView.setOrientationConfig(2, null);
			
			//Set the app in fullscreen mode
			setFullScreen();
		}
		
		// The container is added on top of the activity's content frame, found from the parent ad
		// view's root.
		FrameLayout content =  (FrameLayout)mParentAdView.getRootView().findViewById(android.R.id.content);
		
		//don't show the ad until the in animation ends
		setVisibility(View.INVISIBLE);
		
		//Add the this layout to the app
		content.addView(this);
		
		//Get the in animation
		Animation anim = Utils.getInAnimationVideo();
		
		//Set the listener for this animation
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				
				//Creates the thread to show the close button if have to show
				if(mShowCloseButtonTime > 0){
					// The close button is hidden in addCloseButton only when this time is
					// positive, which matches this condition.
					mShowCloseButtonThread = new ShowCloseButtonThread();
					mShowCloseButtonThread.start();
				}
				
				if(mIsVideoPrepared.get()){
					playVideo();
				}
				
				mIsVideoAnimationEnd.set(true);
			}
		});
		
		//Run the animation
		startAnimation(anim);
		
		//show the view already set properly the layout size for animation
		setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Called once the video is prepared and the in animation has ended. The countdown runs only if
	 * the duration was known when it was configured.
	 */
	private void playVideo(){
		//Run the video
		mVideo.requestFocus();
		mVideo.start();
		
		//start the countdown for this video type
		if(mCountDownTimer != null){
			mCountDownTimer.start();
		}
		
		//Event for compute views
		EventManager.eventShowAd(mContext, mAd);
		
		//call the listener
		mParentAdView.listener.onAdShown(mParentAdView);
	}
	
	/**
	 * Cancel the current ad 
	 * 
	 * @param motive The reason why the ad is canceled*/
	protected void cancel(final String motive){
		//Cancel the show close button thread if it is running
		if(mShowCloseButtonThread != null){
			// This stops the close button from appearing while the out animation runs.
			mShowCloseButtonThread.cancel();
			mShowCloseButtonThread = null;
		}
		
		//Stop the countdown, so it does not keep the removed container
		if(mCountDownTimer != null){
			mCountDownTimer.cancel();
		}
		
		//Get the fade to remove the ad
		Animation anim = Utils.getOutAnimationVideo();
		
		//Set the listener to remove the ad only when the animation finish
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				//restore the normal screen mode
				setNormalScreen();
				
				//Restore the scree orientation to settings
				mParentAdView.setOrientationConfig(0, null);
				
				//Event for compute the finish view of the ad
				if(!mVideoShowFail){
					// A playback error sets mVideoShowFail, and then no end-of-view event is sent.
					EventManager.eventEndVideoVisualization(mAd, mVideo.getCurrentPosition());
				}
				
				final FrameLayout content =  (FrameLayout)getRootView().findViewById(android.R.id.content);
				//remove the container and change the volume to start level 
				mInterfaceHandler.post(new Runnable() {
					@Override
					public void run() {
						content.removeView(SonataContainerVideo.this);
						if(mMuteClickListener != null){
							//restore the sound of the app
							mMuteClickListener.unmute();
						}else{
							((AudioManager)((Activity) mContext).getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, mDefaultVolumeLevel, 0);
						}
						mMuteClickListener = null;
						if(mVideoLayout != null){
							mVideoLayout.removeAllViews();
						}
						removeAllViews();
						// The listener is told only after the views are removed and the volume is
						// restored.
						mParentAdView.listener.onAdClosed(mParentAdView, motive);
					}
				});
			}
		});
		
		//run the animation
		startAnimation(anim);
	}
	
	private void configureVideoLayout(){
		configureVideoLayout(mIsFullScreen);
	}
	
	@SuppressLint("NewApi")
	private void configureVideoLayout(boolean isFullScreen){
		
		mVideoLayout.setBackgroundColor(Color.BLACK);
		
		//If is fullscreen configuration for video show the layout full screen
		//Otherwise set only for the bottom of the container for the show the ad
		RelativeLayout.LayoutParams params;
		if(isFullScreen){
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}else{
			
			Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			//minimum value to compute the other size
			int width, height = 0;
			float wDevice = display.getWidth();
			float hDevice = display.getHeight();
			
			// The shorter display side is used as the width, so the box is the same size in either
			// orientation. Height keeps the ad's aspect ratio with integer division. For example,
			// a 720x1280 display and a 640x360 ad give 720 x (720*360/640) = 720 x 405. An ad
			// width of 0 throws ArithmeticException.
			if(wDevice < hDevice){
				width = (int)(wDevice);
				height = width * mAd.getHeight() / mAd.getWidth();
			}else{
				width = (int)(hDevice);
				height = width * mAd.getHeight() / mAd.getWidth();
			}
			params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		mVideoLayout.setLayoutParams(params);
	}
	
	private void addVideoView(){
		
		mVideo = new VideoView(mContext);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		mVideo.setLayoutParams(params);
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				
				mVideoDuration.set(mVideo.getDuration());
				
				configureCountDownTimer();
				
				mIsVideoPrepared.set(true);
				
				//if the animation end the video start
				//otherwise the video start in the end of the in animation
				if(mIsVideoAnimationEnd.get()){
					playVideo();
				}
				
			}
		});
		//set the local path to the video.
		mVideo.setVideoPath(mAd.getPath());
		mVideo.setBackgroundColor(Color.TRANSPARENT);
		mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Logger.w("Error reproducing the video ad. For Security remove the video cached. This impresion will not be tracked", 1);
				mParentAdView.hideAd("Error reproducing the video ad. What Code: "+what+" Extra code: "+extra);
				CacheManager.getInstance().removeFile(mAd);
				mVideoShowFail = true;
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// OnCompletionListener.
				return true;
			}
		});
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Logger.i("The Video watched complete",2);
				mParentAdView.hideAd("Video watched complete");
			}
		});
		
		//Set a default onTouch interaction
		mVideo.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					EventManager.eventClickCreative(mContext, mAd);
					// Playback is paused so the video stops during the out animation.
					mVideo.pause();
					mParentAdView.hideAd("User clicks the Video");
				}
				// Every touch is consumed. Only ACTION_UP counts as a click, which records the
				// event and pauses playback before the ad is hidden.
				return true;
			}
		});
		
		//finally add the video view to the main layout
		mVideoLayout.addView(mVideo);
	}
	
	private void addLabel(){
		//set the label with the content advertiser
		mLabel = new TextView(mContext);
		mLabel.setText(mAd.getLabelText());
		mLabel.setTextSize(20);
		mLabel.setShadowLayer(2, 1, 1, Color.BLACK);
		try{
			// Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
			// and white is used instead.
			mLabel.setTextColor(Color.parseColor(mAd.getLabelTextColor()));
		}catch(IllegalArgumentException e){
			mLabel.setTextColor(Color.WHITE);
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params = UtilsResources.getLabelParams(params, mAd);
		
		int margin = Utils.dpTopx(mContext, 5);
		params.setMargins(margin, margin, margin, margin);
		
		mLabel.setLayoutParams(params);
		
		mVideoLayout.addView(mLabel);
	}
	
	private void addCloseButton(){
		//create the button and stylize
		mCloseButton = UtilsResources.getDefaultCloseButton(mContext, null);
		// The countdown, expand and sound buttons are placed relative to this ID, so it must be
		// set before they are added.
		mCloseButton.setId(ID_CLOSEBUTTON);
		// A time of 0 or less leaves the close button visible from the start, and no
		// ShowCloseButtonThread is created.
		if(mShowCloseButtonTime > 0)
			mCloseButton.setVisibility(View.INVISIBLE);
		mCloseButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mParentAdView.hideAd("The user pressed the close button");
			}
		});
		
		//set the params for the align of the button
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mCloseButton.getLayoutParams();
		mCloseButton.setLayoutParams(UtilsResources.getCloseButtonsParams(mContext, params, mAd));
		
		//add the buttons to the layout
		mVideoLayout.addView(mCloseButton);
	}
	
	private void addCountDown(){
		//create the layout and stylize with the align
		mCountDown = UtilsResources.getDefaultCountDown(getContext(), ID_CLOSEBUTTON, mAd, null);
		configureCountDownTimer();
		//add the countdown to the layout
		mVideoLayout.addView(mCountDown);
	}
	
	/**
	 * This is called from addCountDown and from onPrepared, in either order. The timer is built
	 * only once both the duration and the countdown view exist, and mCountDownTimer == null keeps
	 * it to a single instance. For example, a duration of 15500 ms shows "15''".
	 */
	private synchronized void configureCountDownTimer(){
		if(mVideoDuration.get() != -1 && mCountDown != null && mCountDownTimer == null){
			mCountDown.setText((mVideoDuration.get()/1000)+"''");
			mCountDownTimer = new CustomCountDownTimer(mVideoDuration.get());
		}
	}
	
	private void addExpandCollapseButtons(){
		//only when the video can be expanded
		if(mWithExpandButton){
			//get the expand button and stylize
			mExpandButton = UtilsResources.getDefaultExpandButton(mContext, null);
			mExpandButton.setId(ID_EXPANDBUTTON);
			
			//get the collapsed button and stylize
			mCollapseButton = UtilsResources.getDefaultCollapseButton(mContext, null);
			// The collapse button takes the next ID after the expand button.
			mCollapseButton.setId(ID_EXPANDBUTTON+1);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mExpandButton.getLayoutParams();
			
			params = UtilsResources.getExpandedButtonsParams(params, mAd, ID_CLOSEBUTTON);
			
			mExpandButton.setLayoutParams(params);
			
			// Expand and collapse share one params object, so they sit in the same place and only
			// one is visible at a time.
			mCollapseButton.setLayoutParams(params);
			
			//set the listeners for the click 
			if(mExpandCollapseClickListener == null){
				mExpandCollapseClickListener = new ExpandCollapseClickListener();
			}
			// Ads with an expand button always start in the embedded, non-fullscreen layout.
			mExpandCollapseClickListener.setIsFullScreen(false);
			mExpandButton.setOnClickListener(mExpandCollapseClickListener);
			mCollapseButton.setOnClickListener(mExpandCollapseClickListener);
			
			//set the collapsed button invisible because start then in the normal size video
			mCollapseButton.setVisibility(View.INVISIBLE);
			
			mVideoLayout.addView(mExpandButton);
			mVideoLayout.addView(mCollapseButton);
		}
	}

	private void addSoundsButtons(){
		//only when the ad has sound
		if(mAd.isHasSound()){
			//create the button and stylize
			mMuteButton = UtilsResources.getDefaultMuteButton(mContext, null);
			
			//get the unmute button and stylize
			mUnmuteButton = UtilsResources.getDefaultUnmuteButton(mContext, null);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mMuteButton.getLayoutParams();
			
			params = UtilsResources.getSoundsButtonsParams(params, mAd, ID_CLOSEBUTTON, ID_EXPANDBUTTON, mWithExpandButton);
			
			mMuteButton.setLayoutParams(params);
			
			// Mute and unmute share one position, and only one of them is visible at a time.
			mUnmuteButton.setLayoutParams(params);
			
			//set the listeners for the click 
			if(mMuteClickListener == null){
				mMuteClickListener = new MuteClickListener(mContext);
			}
			mMuteButton.setOnClickListener(mMuteClickListener);
			mUnmuteButton.setOnClickListener(mMuteClickListener);
			
			// The initial mute state changes the system STREAM_MUSIC volume, not only this
			// player's volume.
			if(mAd.isStartMute()){
				mMuteClickListener.mute();
			}else{
				mMuteClickListener.unmute();
			}
			
			mVideoLayout.addView(mMuteButton);
			mVideoLayout.addView(mUnmuteButton);
		}
	}
	
	private void setFullScreen(){
		//detect the state of the parent activity for set this with the same state
		mIsAppInFullScreen = (((Activity) mContext).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		//only change the mode if the app is in normal mode
		if(!mIsAppInFullScreen)
			mParentAdView.setFullScreenMode();
	}

	private void setNormalScreen(){
		//only change the mode if the app is in normal mode
		if(!mIsAppInFullScreen)
			mParentAdView.setNormalScreenMode();
	}
	
	private class ShowCloseButtonThread extends Thread{
		
		private Boolean isCancelled = false;
		
		@Override
		public void run() {
			// The thread only posts a delayed task to the UI handler and then ends. The delay is
			// in seconds, so 5 becomes 5000 ms.
			mInterfaceHandler.postDelayed(new Runnable() {
				
				//Show the close button with the properly animation
				@Override
				public void run() {
					
					// cancel() from the ad being closed wins over a pending show.
					synchronized (isCancelled) {
						if(!isCancelled && mCloseButton != null){
							Animation anim = Utils.getViewSimpleAnimationIn();
							mCloseButton.startAnimation(anim);
							mCloseButton.setVisibility(View.VISIBLE);
						}
					}
				}
			}, mShowCloseButtonTime * 1000);
			
		}
		
		protected void cancel(){
			synchronized (isCancelled) {
				isCancelled = true;
			}
		}
	}
	
	@SuppressLint("NewApi")
	private class ExpandCollapseClickListener implements OnClickListener{

		private int where;
		
		private boolean flagFullScreen = false;
		
		protected void setIsFullScreen(boolean b){
			flagFullScreen = b;
		}
		
		@Override
		public void onClick(View v) {
			mInterfaceHandler.post(new Runnable() {
				
				@Override
				public void run() {	
					// This marks the following orientation change as made by Sonata itself.
					mParentAdView.isOrientationChangedBySonata = true;
					if(flagFullScreen){
						where = mVideo.getCurrentPosition();
						mVideo.pause();
						configureVideoLayout(false);
						//set the app in normal mode
						setNormalScreen();
						//Restore the screen orientation
						mParentAdView.setOrientationConfig(0, null);
						flagFullScreen = false;
						mVideo.seekTo(where);
						mVideo.start();
						mCollapseButton.setVisibility(View.INVISIBLE);
						mExpandButton.setVisibility(View.VISIBLE);
					}else{
						where = mVideo.getCurrentPosition();
						mVideo.pause();
						configureVideoLayout(true);
						mVideoLayout.postInvalidate();
						//set the app in fullscreen mode
						setFullScreen();
						//Set the config for in landscape mode
						mParentAdView.setOrientationConfig(2, null);
						flagFullScreen = true;
						mVideo.seekTo(where);
						mVideo.start();
						mCollapseButton.setVisibility(View.VISIBLE);
						mExpandButton.setVisibility(View.INVISIBLE);	
					}
				}
			});
		}
		
	}
	
	private class CustomCountDownTimer extends CountDownTimer{

		protected CustomCountDownTimer(long videoDuration) {
			// The countdown ticks every 1000 ms. onTick shows whole seconds remaining, rounded
			// down, so 14300 ms shows "14''".
			super(videoDuration, 1000);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(mCountDown!=null)
				mCountDown.setText((millisUntilFinished / 1000)+"''");
		}

		@Override
		public void onFinish() {
			if(mCountDown!=null)
				mCountDown.setText("0''");
		}
		
	}
	
	@SuppressLint("NewApi")
	private class MuteClickListener implements View.OnClickListener{

		private boolean isMuted = false;
		
		private AudioManager mAudioManager = null;
		
		private MuteClickListener(Context context){
			mAudioManager = (AudioManager)((Activity)context).getSystemService(Context.AUDIO_SERVICE);
			// The STREAM_MUSIC level is captured when the listener is built and again on each
			// mute. unmute and cancel restore it.
			mDefaultVolumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		
		protected void setMuted(boolean b){
			isMuted = b;
		}
		
		protected void mute(){
			// The current level must be read before it is set to 0, or unmute would restore
			// silence.
			mDefaultVolumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			isMuted = true;
			mMuteButton.setVisibility(View.INVISIBLE);
			mUnmuteButton.setVisibility(View.VISIBLE);
		}
		protected void unmute(){
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mDefaultVolumeLevel, 0);
			isMuted = false;
			mMuteButton.setVisibility(View.VISIBLE);
			mUnmuteButton.setVisibility(View.INVISIBLE);
		}
		@Override
		public void onClick(View v) {
			
			// The toggle runs on the UI handler and is decided by isMuted at the time it runs.
			mInterfaceHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if(isMuted){
						unmute();
					}else{
						mute();
					}
				}
			});
		}
		
	}
}
