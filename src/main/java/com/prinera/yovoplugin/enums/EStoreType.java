/*
 * Maps four store types between constants, indexes 0 to 3 and lowercase strings.
 */
package com.prinera.yovoplugin.enums;

public enum EStoreType {
	_GOOGLEPLAY,
	_HUAWEI,
	_APPLE,
	_AMAZON;

	/**
	 * GetName and GetIndex are inverse over 0 to 3; any other index, e.g. 7, gives _GOOGLEPLAY.
	 */
	public static EStoreType GetName(int index) {
		switch(index) {
			case 0:
				return _GOOGLEPLAY;
			case 1:
				return _HUAWEI;
			case 2:
				return _APPLE;
			case 3:
				return _AMAZON;
		}
		
		return _GOOGLEPLAY;
	}

    /**
     * _GOOGLEPLAY maps to "android", which is also the fallback.
     */
    public static String GetString(EStoreType store) {
        switch(store) {
            case _GOOGLEPLAY:
                return "android";
            case _HUAWEI:
                return "huawei";
            case _APPLE:
                return "apple";
            case _AMAZON:
                return "amazon";
        }

        return "android";
    }

	public static int GetIndex(EStoreType e) {
		switch (e) {
			case _GOOGLEPLAY:
				return 0;
			case _HUAWEI:
				return 1;
			case _APPLE:
				return 2;
			case _AMAZON:
				return 3;
		}
		
		return 0;
	}
}
