/*
 * Lists four button responses; GetIndex gives their declaration positions 0 to 3, with _YES as 0.
 */
package com.prinera.yovoplugin.enums;

public enum EButtonResponse  {
	_YES, _NO, _LAITER, _ESC;	
	
	public static int GetIndex(EButtonResponse e) {
		switch (e) {
			case _NO:
				return 1;
			case _LAITER:
				return 2;
			case _ESC:
				return 3;
		}
		
		return 0;
	}
}
