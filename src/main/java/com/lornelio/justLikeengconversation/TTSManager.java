/*
 * Drives speech for a two-language drill through Android TextToSpeech: mTts1 speaks the first
 * language, mTts2 the second, tts serves default-engine queries and a fixed English greeting, and
 * ttsProbe is rebuilt on each initQueue call to detect a missing engine. init must run first,
 * since it stores the Context and creates the engines every other method uses. The shared
 * onInitListener re-reads settings through MainX.Setup() and, on success, sets both engines'
 * locales and marks both as loaded. initQueue and initQueue2 then pick a speech rate from the
 * speed string and append the item to an engine's queue the requested number of times.
 */
package com.lornelio.justLikeengconversation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;


public class TTSManager {

	protected static final String TAG = null;

	// TTS 使用的 Context
	Context ttsManagerContext;
	// TTS TTS1 => 第一語言
	private TextToSpeech mTts1 = null;
	// TTS TTS2 => 第二語言
	private TextToSpeech mTts2 = null;


	/**
	 * Third engine, given the same init listener; it is used by getDefaultTTS and initQueueWait
	 * and is stopped and shut down with the others, but it has no utterance listener.
	 */
	private TextToSpeech tts = null;
	// TTS1 , TTS2 是否有初始狀態，預設都為false
	private boolean isLoaded1 = false, isLoaded2 = false;
	// 系統設定物件
	sysF sysf;
	/**
	 * Supplies the sysF settings object through Setup(); methods call it again on entry, so each
	 * works with whatever Setup() returns at that moment.
	 */
	MainActivity MainX = new MainActivity();
	// 初始化完成後，依系統設定的語言設定 TTS 語言
	TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {

		@Override
		public void onInit(int status) {
			// All three engines in init share this listener, so it runs once for each engine that
			// reports its status, and every successful report re-applies both locales.
			sysf = MainX.Setup();
			if (status == TextToSpeech.SUCCESS) {
				setLanguageType();
				// Both flags become true on the first success from any engine, even if that engine
				// is tts; initQueue and initQueue2 queue nothing while they are false.
				isLoaded1 = true;
				isLoaded2 = true;
			}
		}
	};
	String getS1() {
		return languages.SetS1Lg();
	}

	String getS2() {
		return languages.SetS2Lg();
	}

	SetLangUage languages;

	/**
	 * Engine creation is asynchronous: the constructors return before onInit reports, so isLoaded1
	 * and isLoaded2 stay false until then. Any exception here is swallowed, and engines not yet
	 * created stay null.
	 */
	public void init(Context context) {

		try {
			this.ttsManagerContext = context;
			sysf = MainX.Setup();
			

			mTts1 = new TextToSpeech(context, onInitListener);
			mTts2 = new TextToSpeech(context, onInitListener);
			// Resets the counter that caps the failure notices in initQueue at two per init call.
			toastCount = 0;
			
			tts = new TextToSpeech(context, onInitListener);

			// Only the two language engines report progress; ttsUtteranceListener turns each
			// finished utterance into a toast of its id.
			mTts1.setOnUtteranceProgressListener(new ttsUtteranceListener());
			mTts2.setOnUtteranceProgressListener(new ttsUtteranceListener());

		} catch (Exception ex) {

		}

	}

	public String getDefaultTTS() {
		// Needs init to have run; before that tts is null and this call throws.
		return tts.getDefaultEngine();

	}

	/**
	 * Sets both engines. Returns the second engine's TextToSpeech language result code, or 0 when
	 * its code matches none.
	 */
	public int setLanguageType() {

		sysf = MainX.Setup();
		// Codes are trimmed first, so "eng " still selects Locale.US. An unknown first code leaves
		// mTts1 unchanged; an unknown second code returns 0 without touching mTts2. Example: s1
		// "cht" and s2 "jpn" set mTts1 to Locale.CHINA and return mTts2.setLanguage(Locale.JAPAN).
		String tempS1Language = sysf.s1Language.trim();
		String tempS2Language = sysf.s2Language.trim();

		if (tempS1Language.equals("eng")) {
			mTts1.setLanguage(Locale.US);
		} else if (tempS1Language.equals("jpn")) {
			mTts1.setLanguage(Locale.JAPAN);
		} else if (tempS1Language.equals("cht")) {
			mTts1.setLanguage(Locale.CHINA);
		}
		if (tempS2Language.equals("eng")) {
			return mTts2.setLanguage(Locale.US);
		} else if (tempS2Language.equals("jpn")) {
			return mTts2.setLanguage(Locale.JAPAN);
		} else if (tempS2Language.equals("cht")) {
			return mTts2.setLanguage(Locale.CHINA);
		} else
			return 0;

	}

	// 語言資料缺少或不支援時回傳 true
	public boolean chkTTS(String sLanguage) {
		sysf = MainX.Setup();

		// Checks the locale of sLanguage without changing the engine's language. Returns false
		// when sLanguage matches neither setting.
		int resultLanguageTest=0;
		// Any code other than cht or jpn maps to Locale.US, e.g. "kor" tests US English.
		Locale locale = sLanguage.equals("cht") ? Locale.CHINA : sLanguage.equals("jpn") ? Locale.JAPAN : Locale.US;

		// The first-language branch is tested first, so when both settings hold the same code only
		// mTts1 is queried.
		if (sLanguage == sysf.s1Language) {

			 resultLanguageTest=mTts1.isLanguageAvailable(locale);
			 if ( (resultLanguageTest == TextToSpeech.LANG_MISSING_DATA)||(resultLanguageTest == TextToSpeech.LANG_NOT_SUPPORTED)   )
			 {
				 
				 return true;
			 }
		} else if (sLanguage == sysf.s2Language) {
			 resultLanguageTest=mTts2.isLanguageAvailable(locale);
			 if ( (resultLanguageTest == TextToSpeech.LANG_MISSING_DATA)||(resultLanguageTest == TextToSpeech.LANG_NOT_SUPPORTED)   )
			 {
                
				 return true;
			 }
		}

		return false;

	}

	public void shutDown() {

		try {
			// All four calls share one try block, so an exception stops the rest; before initQueue
			// has run ttsProbe is null and only its own shutdown fails, after the three others
			// were released.
			mTts1.shutdown();
			mTts2.shutdown();
			tts.shutdown();
			ttsProbe.shutdown();

		} catch (Exception ex) {

		}

	}

	public void shutStop() {

		try {

			// Stops current and queued speech without releasing the engines; the null checks let
			// this run before init. ttsProbe is not stopped.
			if (mTts1 != null)
				mTts1.stop();

			if (mTts2 != null)
				mTts2.stop();

			if (tts != null)
				tts.stop();
			

		} catch (Exception ex) {

		}

	}

	public List<ResolveInfo> getEngines() {

		List<ResolveInfo> engines = new ArrayList<ResolveInfo>();

		Intent intent = new Intent();
		// Lists activities that answer the TTS data-check action, one entry per installed engine
		// exposing it; needs the Context stored by init.
		intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

		PackageManager pm = this.ttsManagerContext.getPackageManager();

		return pm.queryIntentActivities(intent,
				PackageManager.GET_META_DATA);
	}
	
	public void getEngines2() {

		Intent intent = new Intent();
		intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

		PackageManager pm = this.ttsManagerContext.getPackageManager();

		List<ResolveInfo>resolveInfos = pm.queryIntentActivities(
				intent, PackageManager.GET_META_DATA);
		
		// Shows one short toast per engine package found; a failure on one entry is printed and
		// the loop moves on.
		for (ResolveInfo s:resolveInfos) {
			try {
				Toast.makeText(this.ttsManagerContext,
						 s.activityInfo.applicationInfo.packageName
																	, Toast
						.LENGTH_SHORT)
						.show();
			} catch (Exception ex) {

				ex.printStackTrace();

			}
		}
	}
	
	public void initQueueWait() {
		HashMap<String, String> myHashRender = new HashMap();    
	    // The utterance id is fixed to "UniqueID"; QUEUE_FLUSH drops anything still queued on tts
	    // before the greeting.
	    myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID , "UniqueID"); 
		tts.setLanguage(Locale.US);
		tts.speak("hello everybody!", TextToSpeech.QUEUE_FLUSH, myHashRender);
	}

	/**
	 * Shared by the probe failure and both unsupported-language checks and reset only by init: the
	 * first two failures show a toast, the third and later ones (count 3 and up) stay silent.
	 */
	int toastCount;
	Boolean buttonlistenISEnable;
	private TextToSpeech ttsProbe = null;
	public void initQueue(String item, String lang, Integer times,
			String speed) {
		 buttonlistenISEnable = true; 
		 // This extra engine only probes engine availability. Its listener clears
		 // buttonlistenISEnable on failure. The previous probe is released first.
		 if (ttsProbe != null) ttsProbe.shutdown();
		 // onInit may arrive after the constructor returns; the check below sees false only when
		 // the ERROR callback has already run, otherwise the failure just shows its toast, since
		 // the next call resets the flag to true.
		 ttsProbe = new TextToSpeech( ttsManagerContext ,

		 new TextToSpeech.OnInitListener() { 
			 public void onInit(int status) { 
				 if(status == TextToSpeech.ERROR) 
				 {
				
					 toastCount++; 
					 // toastCount limits each notice to two showings per init.
					 if ( toastCount <=2 )
					 { 
					 //toast 通知 
						 try
						 {
							 Toast.makeText(TTSManager.this.ttsManagerContext,
									 "請安裝 Google 文字轉語音(TTS) 或其他 TTS App.", Toast
							 .LENGTH_SHORT)
							 .show();
							 }catch(Exception ex){

					 ex.printStackTrace();

					 }

						 
					 } 
					 buttonlistenISEnable = false;
					 
					 
					 }
			 
			 } 
			 
			 });
		 if(buttonlistenISEnable==false) {   return;  }  
	 HashMap<String, String> myHashAlarm = new HashMap();
	 // The item text doubles as the utterance id, so ttsUtteranceListener later toasts the spoken
	 // text.
	 myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, item);
	  


		sysf = MainX.Setup();
		// This path is fixed to English on mTts1 and Chinese on mTts2 whatever the earlier
		// settings held, and writes those codes into the settings object first.
		sysf.s1Language = "eng";
		sysf.s2Language= "cht";
		// If English is unavailable the method returns before mTts2 is configured and before
		// anything is queued.
		int rs1 = mTts1.setLanguage(Locale.US);
		if (rs1 == TextToSpeech.LANG_MISSING_DATA
				|| rs1 == TextToSpeech.LANG_NOT_SUPPORTED) {
			toastCount++;
			if ( toastCount <=2 )
			{
			 try
			 {
			 Toast.makeText(this.ttsManagerContext,
			 "不支援英文發音,請安裝英文語系或安裝其他 TTS  App.", Toast.LENGTH_SHORT)
			 .show();
			 }catch(Exception ex){
				 ex.printStackTrace();
			 }
			}
			return;

		}

		if (sysf.s1Language == "eng")
			mTts1.setLanguage(Locale.US);

		// A missing Chinese voice likewise returns before queueing, even when lang is eng.
		int rs2 = mTts2.setLanguage(Locale.CHINA);
		if (rs2 == TextToSpeech.LANG_MISSING_DATA
				|| rs2 == TextToSpeech.LANG_NOT_SUPPORTED) {
			toastCount++;
			if ( toastCount <=2 )
			{
			
			  try
			  {
			 Toast.makeText(this.ttsManagerContext,
			 "不支援中文發音,請安裝英文語系或安裝其他 TTS  App.", Toast.LENGTH_SHORT)
			 .show();
			  }catch(Exception ex){
				  ex.printStackTrace();
			  }
			}
			return;
		}

		if (sysf.s2Language == "cht")
			mTts2.setLanguage(Locale.CHINA);

		// Only lang eng or cht with the matching engine loaded queues speech; any other lang
		// returns having queued nothing.
		Integer ii;
	
			// 依語言將文字以佇列模式加入播放
		
			if (isLoaded1 == true && lang == "eng")
				for (ii = 1; ii <= times; ii++) {

					// Speed is tested for 2, then 1, then 0, so "12" gives 1.3 and "01" gives 0.8;
					// anything else falls back to 0.8. The rate is set before every speak, and
					// QUEUE_ADD appends each repeat after earlier speech: times 3 queues the item
					// three times, times 0 queues nothing.
					if (speed.contains("2")) {// 快
						mTts1.setSpeechRate(1.3f);
					} else if (speed.contains("1")) {// 中
						mTts1.setSpeechRate(0.8f);
					} else if (speed.contains("0")) {// 慢
						mTts1.setSpeechRate(0.6f);
					} else {
						mTts1.setSpeechRate(0.8f);
					}

					mTts1.speak(item, TextToSpeech.QUEUE_ADD, myHashAlarm);

				}

			else if (isLoaded2 == true && lang == "cht")

				for (ii = 1; ii <= times; ii++) {

					// Same speed mapping as the English branch, applied to mTts2.
					if (speed.contains("2")) {// 快
						mTts2.setSpeechRate(1.3f);
					}

					else if (speed.contains("1")) {// 中
						mTts2.setSpeechRate(0.8f);
					}

					else if (speed.contains("0")) {// 慢
						mTts2.setSpeechRate(0.6f);
					} else {
						mTts2.setSpeechRate(0.8f);
					}

					mTts2.speak(item, TextToSpeech.QUEUE_ADD, myHashAlarm);
				}
		
	

	}

	/**
	 * Unlike initQueue, this takes both languages from the settings and runs no probe. Returns 1
	 * only after the second-language branch has queued its speech and waited out mTts2; a
	 * first-language or unmatched call returns 0 at once.
	 */
	public int initQueue2(String item, String lang, Integer times, String speed) {
		
		sysf = MainX.Setup();
		if (sysf.s1Language == "cht" ) 
			mTts1.setLanguage(Locale.CHINA);
			else if (sysf.s1Language == "jpn" ) 
				mTts1.setLanguage(Locale.JAPAN);
		
			else if (sysf.s1Language == "eng" ) 
				mTts1.setLanguage(Locale.US);
			
		 
		if (sysf.s2Language == "cht" ) 
			mTts2.setLanguage(Locale.CHINA);
			else if (sysf.s2Language == "jpn" ) 
				mTts2.setLanguage(Locale.JAPAN);
		
			else if (sysf.s2Language == "eng" ) 
				mTts2.setLanguage(Locale.US);
		
		int result = 0;
		Integer ii;
	
		if (isLoaded1 == true && lang == sysf.s1Language) {
			for (ii = 1; ii <=times; ii++) {

				
				if (speed.contains("2")) {// 快
					mTts1.setSpeechRate(1.3f);
				} else if (speed.contains("1")) {// 中
					mTts1.setSpeechRate(0.8f);
				} else if (speed.contains("0")) {// 慢
					mTts1.setSpeechRate(0.6f);
				} else {
					mTts1.setSpeechRate(0.8f);
				}

				mTts1.speak(item, TextToSpeech.QUEUE_ADD, null);
			}
		} else if (isLoaded2 == true && lang == sysf.s2Language) {

			for (ii = 1; ii <=times ; ii++) {

				if (speed.contains("2")) {// 快
					mTts2.setSpeechRate(1.3f);
				}

				else if (speed.contains("1")) {// 中
					mTts2.setSpeechRate(0.8f);
				}

				else if (speed.contains("0")) {// 慢
					mTts2.setSpeechRate(0.6f);
				} else {
					mTts2.setSpeechRate(0.8f);
				}
				
				mTts2.speak(item, TextToSpeech.QUEUE_ADD, null);
				
			}

			// 等待第二語言播放完畢
			// Busy-waits on the calling thread until mTts2 stops speaking.
			while (mTts2.isSpeaking()) {

			}
			try {
				// Runs after the busy wait above, so it appears once mTts2 reports it is no longer
				// speaking.
				Toast.makeText(this.ttsManagerContext, " jpn say over! !!", Toast.LENGTH_SHORT)
						.show();
			} catch (Exception ex) {

				ex.printStackTrace();

			}

			result = 1;
		}

		return result;
	}

	public boolean chkSpeakDone() {

		// Blocks the caller until mTts2 stops speaking, then returns true; mTts2 must exist, so
		// init must have run.
		while (mTts2.isSpeaking()) {

		}

		return true;
	}

	// seq1 是否緊接在 seq2 之後
	public boolean chkSpeakDone2(int seq1, int seq2) {
		// Example: seq1 5 and seq2 4 give true; 4 and 5, or 5 and 5, give false.
		if (seq1 - 1 == seq2) {

			return true;
		}
		return false;
	}

	public void init(View.OnClickListener onClickListener) {
		
	}

}
