/*
 * Hosts the Cocos2d-x game view and forwards lifecycle events, activity results, intents,
 * permission results and configuration changes to SDKManager and GCenterSDK. When it is the task
 * root, onCreate installs a bridge that runs JSON messages as script calls on the GL thread and
 * stacks five full-screen ad containers over the game, handing each to AdHelper. onDestroy
 * releases the bridge only if no later instance has replaced it. The back key and back press go to
 * GCenterSDK instead of the default handling.
 */
package com.velreren.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velreren.bridge.IJavaToGame;
import com.velreren.bridge.JavaToGame;
import com.velreren.sdk.ad.AdHelper;
import com.velreren.sdk.manager.SDKManager;
import com.qtt.gcenter.sdk.GCenterSDK;

import io.reactivex.annotations.NonNull;

import java.util.Timer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameActivity extends Cocos2dxActivity {
	private ViewGroup splashView;
	private Timer timer;
	/**
	 * Kept so that onDestroy can give JavaToGame the exact instance this activity registered; it
	 * stays null when onCreate returns early.
	 */
	private IJavaToGame javaToGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this instance is not the root of its task, it stops here and sets up no bridge, SDK
		// or containers; its onDestroy then passes null to clearJavaToGame, which changes nothing
		// unless the bridge is already null.
		if (!isTaskRoot()) {
			return;
		}
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}
		getGLSurfaceView().requestFocus();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		SDKManager.getInstance().onCreate(this);
		// Game messages only reach the script once this bridge is set and until this activity is
		// destroyed; anything sent outside that time is dropped by JavaToGame.
		javaToGame = new IJavaToGame() {
			@Override
			public void sendToGame(final String json) {
				// evalString is posted to the GL thread, where the Cocos2d-x script engine runs,
				// because JavaToGame.sendToGame can be reached from any thread.
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// escape for a single-quoted JS string literal
						String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
						// Backslashes are doubled before quotes are escaped, so the added quote
						// escapes are not doubled again; for example, it's becomes it\'s and a\b
						// becomes a\\b, which the JS parser reads back as the original JSON.
						Cocos2dxJavascriptJavaBridge.evalString("G.MiddleMgr.handleEventJson('"+escaped+"')");
					}
				});
			}
		};
		JavaToGame.setJavaToGame(javaToGame);
		RelativeLayout bannerContainer = new RelativeLayout(this);
		// Each container is added after the game view, and a FrameLayout draws later children
		// above earlier ones, so from bottom to top the full-screen layers are banner, splash,
		// native, native banner and native template.
		mFrameLayout.addView(bannerContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		AdHelper.getInstance().setBannerContainer(bannerContainer);

		RelativeLayout splashContainer = new RelativeLayout(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mFrameLayout.addView(splashContainer, layoutParams);
		AdHelper.getInstance().setSplashContainer(splashContainer);

		RelativeLayout nativeContainer = new RelativeLayout(this);
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mFrameLayout.addView(nativeContainer, layoutParams);
		AdHelper.getInstance().setNativeContainer(nativeContainer);

		RelativeLayout nativeBannerContainer = new RelativeLayout(this);
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mFrameLayout.addView(nativeBannerContainer, layoutParams);
		AdHelper.getInstance().setNativeBannerContainer(nativeBannerContainer);

		RelativeLayout nativeTemplateContainer = new RelativeLayout(this);
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mFrameLayout.addView(nativeTemplateContainer, layoutParams);
		AdHelper.getInstance().setNativeTemplateContainer(nativeTemplateContainer);
		Log.i("GameActivity","########onCreate");
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.getInstance().onResume(this);
		GCenterSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.getInstance().onPause(this);
		GCenterSDK.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the global bridge only if it is still this activity's, so a newer GameActivity
		// that has already registered keeps receiving messages.
		JavaToGame.clearJavaToGame(javaToGame);
		SDKManager.getInstance().onDestroy(this);
		GCenterSDK.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GCenterSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GCenterSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKManager.getInstance().onNewIntent(this, intent);
		GCenterSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKManager.getInstance().onStop(this);
		GCenterSDK.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GCenterSDK.getInstance().onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SDKManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
		GCenterSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart(this);
		GCenterSDK.getInstance().onStart();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default finish on back press does not happen; GCenterSDK
		// decides what back does.
		GCenterSDK.getInstance().onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GCenterSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Returning true without calling super consumes the back key, so the key triggers
			// exitGame instead of the default back handling.
			GCenterSDK.getInstance().exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setSplash(){

	}
}
