/*
 * Converts content ratings between constants, names and indexes 0 to 2; unmatched input falls back
 * to _CHILDREN or 0.
 */
package com.prinera.yovoplugin.enums;

public enum EContentRating {
	_CHILDREN(0),
	_TEEN(1),
	_ADULT(2);

	EContentRating(int value) {}
	
	/**
	 * Matching is case-sensitive, so "teen" gives _CHILDREN; a null string throws
	 * NullPointerException at the switch.
	 */
	public static EContentRating GetName(String String_EContentRating) {
		switch (String_EContentRating) {
			case "Children":
				return _CHILDREN;
			case "Teen":
				return _TEEN;
			case "Adult":
				return _ADULT;
		}
		
		return _CHILDREN;
	}

	public static EContentRating GetName(int index) {
		switch (index) {
			case 0:
				return _CHILDREN;
			case 1:
				return _TEEN;
			case 2:
				return _ADULT;
		}
		
		return _CHILDREN;
	}

	public static int GetIndex(EContentRating e) {
		switch (e) {
			case _TEEN:
				return 1;
			case _ADULT:
				return 2;
		}
		
		return 0;
	}

}
