package com.prinera.yovoplugin.enums;

/**
 * Load error codes passed to the host; the first four are AdMob's own codes.
 */
public enum EAdUnitLoadFailed {
	_ERROR_CODE_INTERNAL_ERROR,
	_ERROR_CODE_INVALID_REQUEST,
	_ERROR_CODE_NETWORK_ERROR,
	_ERROR_CODE_NO_FILL,
	_ERROR_DEVICE_ID_ERROR;

	public static int GetIndex(EAdUnitLoadFailed e) {
		switch (e) {
			case _ERROR_CODE_INVALID_REQUEST:
				return 1;
			case _ERROR_CODE_NETWORK_ERROR:
				return 2;
			case _ERROR_CODE_NO_FILL:
				return 3;
			case _ERROR_DEVICE_ID_ERROR:
				return 4;
		}

		return 0;
	}

	public static String GetString(int code) {
		switch (code) {
			case 0:
				return "Internal error";
			case 1:
				return "Invalid request";
			case 2:
				return "Network error";
			case 3:
				return "No fill";
			case 4:
				return "Device id error";
		}

		return "Unknown error";
	}

	/**
	 * Facebook Audience Network codes: 1000 network, 1001 no fill, 1002 load too frequently,
	 * 2000 server and 2001 internal errors; any other code is a request the network refused.
	 */
	public static int ConvertionFB(int errorCode) {
		switch (errorCode) {
			case 1000:
				return GetIndex(_ERROR_CODE_NETWORK_ERROR);
			case 1001:
			case 1002:
				return GetIndex(_ERROR_CODE_NO_FILL);
			case 2000:
			case 2001:
				return GetIndex(_ERROR_CODE_INTERNAL_ERROR);
		}

		return GetIndex(_ERROR_CODE_INVALID_REQUEST);
	}
}
