/*
 * Works out the install's UTM parameters and hands a result string to OnDone. Get hops to the UI
 * thread and then to backgroundExecutor, reads the activity's intent and, if it has an action,
 * queries InstallReferrerClient and normalises the returned referrer. Setup codes other than OK
 * and thrown errors fall back to the intent's "referrer" extra through OnInstallError and
 * GetUTMParams, and both routes finish in InstallCommit. Failures are reported through
 * Channels.CrashError with numeric codes, and the two early exits pass fixed fallback strings
 * instead.
 */
package com.prinera.yovoplugin.core.tracingInstall;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OnInstallGoogle extends AOnInstall {

    /**
     * Built in Get's background task and read later by the listener and InstallCommit; it stays
     * null if Get exits before the client is built.
     */
    private InstallReferrerClient m_referrerClient = null;
    private Intent m_intent = null;

	@Override
	public void Get() {
		DevInfo._get()._activity().runOnUiThread(new Runnable() {
		@Override
		public void run() {

				//THREAD DE UPDATE
				try {
				backgroundExecutor.execute(() -> {

					//SCARICA I DATI UTM
					try {
						// A failure here skips the referrer lookup entirely: a fixed fallback
						// string goes to OnDone and the task returns.
						m_intent = DevInfo._get()._activity().getIntent();
					} catch (Exception e) {
						OnDone("utm_source=999&utm_medium=777");
						Channels._get().CrashError(getClass().getName(), "run m_activity.getIntent()", "421", e.getMessage());
						return;
					}
					try {
						// An intent without an action skips the referrer service: a fixed fallback
						// goes to OnDone and code 422 is reported.
						if (m_intent != null && m_intent.getAction() != null) {
							m_referrerClient = InstallReferrerClient.newBuilder(DevInfo._get()._activity().getApplicationContext()).build();
							m_referrerClient.startConnection(new InstallReferrerStateListener() {

								@Override
								public void onInstallReferrerSetupFinished(int responseCode) {
									String utmParams = "";
									// Response codes other than OK fall back to the intent's
									// "referrer" extra.
									if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
										try {

											utmParams = m_referrerClient.getInstallReferrer().getInstallReferrer();
											// Percent-encoded referrers are decoded first, e.g.
											// "utm_source%3Da%26utm_medium%3Db" becomes
											// "utm_source=a&utm_medium=b".
											if (utmParams.contains("%3D") || utmParams.contains("%26")) {
												utmParams = URLDecoder.decode(utmParams, "UTF-8");
											}
											// A referrer with no utm_ key has each & turned into
											// $, e.g. "gclid=x&k=y" becomes "gclid=x$k=y".
											if (!utmParams.contains("utm_")) {
												utmParams = utmParams.replace("&", "$");
											}

											// Any referrer containing the default organic pair is
											// replaced whole by a fixed organic string, even if it
											// carries other keys.
											if (utmParams.contains("utm_source=google-play&utm_medium=organic")) {
												utmParams = "utm_source=Empty&utm_medium=organic";
											}
											InstallCommit(utmParams);
										} catch (RemoteException e) {
											Channels._get().CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "401", e.getMessage());
											OnInstallError(m_intent, 401);
										} catch (UnsupportedEncodingException e) {
											Channels._get().CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "402", e.getMessage());
											OnInstallError(m_intent, 402);
										}
									} else
										OnInstallError(m_intent, responseCode);
								}
								@Override
								public void onInstallReferrerServiceDisconnected() {
									// Only reported; nothing is passed to OnDone and the
									// connection is not restarted here.
									Channels._get().CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "407", "onInstallReferrerServiceDisconnected");
								}
							});
						} else {
							//non cerca info utm
							OnDone("utm_source=999&utm_medium=888");
							Channels._get().CrashError(getClass().getName(), "run m_activity.getIntent()", "422", "m_intent == null && m_intent.getAction() == null");
						}
					} catch (Exception e) {
						OnInstallError(m_intent, 408);
						Channels._get().CrashError(getClass().getName(), "onInstallReferrerSetupFinished", "408", e.getMessage());
					}
				});
			}catch (Exception e) {
				Channels._get().CrashError(getClass().getName(), "Get/backgroundExecutor.execute", "448", e.getMessage());
			}
		}});
	}
	
	/**
	 * OnDone runs before the client is closed, so an endConnection failure (reported as 409)
	 * cannot hold back the result.
	 */
	private void InstallCommit(String utmParams) {
		OnDone(utmParams);
		try {
			m_referrerClient.endConnection();
		} catch(Exception ex) {Channels._get().CrashError(getClass().getName(), "InstallCommit", "409", ex.getMessage());}
	}
	/**
	 * If the intent extra yields nothing, a log entry is written and an empty value is reported.
	 */
	private void OnInstallError(Intent intent, int errorCode) {
		String utmParams = GetUTMParams(intent);
		if(utmParams.isEmpty()) {
			Channels._get().CrashError(getClass().getName(), "OnInstallError", "410", String.valueOf(errorCode));
		}
		InstallCommit(utmParams);
	}
	
	/**
	 * Keeps only utm_source, utm_campaign, utm_content, utm_medium and utm_term from the decoded
	 * "referrer" extra, in input order; e.g. "utm_source=a&gclid=b&utm_medium=c" gives
	 * "utm_source=a&utm_medium=c", and no extras, no key or a decode failure give "".
	 */
	private String GetUTMParams (Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) return "";
		
	    String referrerUrl = extras.getString("referrer");
		if (referrerUrl == null) return "";
		
		String stringReferrerModificata = "";
		try {
			stringReferrerModificata = URLDecoder.decode(referrerUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		
		String[] puntuali = stringReferrerModificata.split("&");
		String out_utmParams = "";
		
		if (puntuali.length > 0) {
			for (String iPuntuale : puntuali) {
				String[] key_value = iPuntuale.split("=");
				// Pairs must split into exactly two parts, so "utm_term=a=b" and "utm_source=" are
				// dropped; a repeated key is appended each time.
				if (key_value.length == 2 && key_value[0] != null) {
					switch (key_value[0]) {
						case "utm_source":
							out_utmParams += "utm_source="+key_value[1]+"&";
							break;
						case "utm_campaign":
							out_utmParams += "utm_campaign="+key_value[1]+"&";
							break;
						case "utm_content":
							out_utmParams += "utm_content="+key_value[1]+"&";
							break;
						case "utm_medium":
							out_utmParams += "utm_medium="+key_value[1]+"&";
							break;
						case "utm_term":
							out_utmParams += "utm_term="+key_value[1]+"&";
							break;
					}
				}
			}
		}
		
		// Removes the single trailing & left by the loop.
		if (out_utmParams.length() > 0)
			if (out_utmParams.substring(out_utmParams.length() - 1).equals("&"))
				out_utmParams = out_utmParams.substring(0, out_utmParams.length() - 1);
		
		return out_utmParams;
	}
}
