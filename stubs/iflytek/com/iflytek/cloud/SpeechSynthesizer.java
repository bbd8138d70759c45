/*
 * Stand-in for the iFlytek speech synthesizer, which no registry serves and which needs the maker's
 * cloud. It speaks nothing: it logs the text it was given, reports it through the listener as the
 * buffered text, and ends with onCompleted(null).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
	private final Map<String, String> params = new HashMap<String, String>();

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		if (listener != null)
			listener.onInit(0);
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		Log.i("SpeechStandIn", "speak[" + params.get("voice_name") + "]: " + text);
		listener.onSpeakBegin();
		listener.onBufferProgress(100, 0, text.length(), text);
		listener.onSpeakProgress(100, 0, text.length());
		listener.onCompleted(null);
		return 0;
	}

	public void stopSpeaking() {
	}

	public boolean destroy() {
		return true;
	}
}
