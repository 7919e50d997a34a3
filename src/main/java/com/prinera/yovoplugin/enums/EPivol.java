package com.prinera.yovoplugin.enums;

/**
 * The point of an image that is placed: left, centre or right across, top, centre or bottom down.
 */
public enum EPivol {
	_LEFT,
	_CENTER,
	_RIGHT,
	_TOP,
	_BOTTON
}
