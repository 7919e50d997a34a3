package com.prinera.yovoplugin.enums;

/**
 * The medium a media load is for.
 */
public enum EAdUnitTypeMode {
	_ICON,
	_SCREEN,
	_VIDEO
}
