/*
 * Receives progress from TTSManager's language engines and, when an utterance finishes, posts its
 * id to MainX.MainToast on the UI thread; start and error events do nothing.
 */
package com.lornelio.justLikeengconversation;

import android.speech.tts.UtteranceProgressListener;

class ttsUtteranceListener extends
		UtteranceProgressListener {
	MainActivity MainX = new MainActivity();

	@Override
	public void onStart(String utteranceId) {

	}

	@Override
	public void onError(String utteranceId) {

	}

	@Override
	public void onDone(final String utteranceId) {

		
	
		// 在 UI 執行緒上顯示
		MainX.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				MainX.MainToast(utteranceId);

			}
		});


	}

}
