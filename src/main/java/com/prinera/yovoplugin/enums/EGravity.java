package com.prinera.yovoplugin.enums;

public enum EGravity {
	_TOP,
	_BOTTON,
	_TOP_LEFT,
	_TOP_RIGHT,
	_BOTTON_LEFT,
	_BOTTON_RIGHT,
	_NONE;

	/**
	 * An index outside 0..5 gives _NONE, which no gravity switch handles.
	 */
	public static EGravity GetName(int index) {
		switch (index) {
			case 0:
				return _TOP;
			case 1:
				return _BOTTON;
			case 2:
				return _TOP_LEFT;
			case 3:
				return _TOP_RIGHT;
			case 4:
				return _BOTTON_LEFT;
			case 5:
				return _BOTTON_RIGHT;
		}

		return _NONE;
	}
}
