/*
 * These are the ad sources. _CROSS_PROMOTION makes YAdUnitMedia report OnCrossData after parsing.
 */
package com.prinera.yovoplugin.enums;

public enum EAdNetworkType {
	_YOVO_ADVERTISING,
	_EXCHANGE,
	_CROSS_PROMOTION,
	_GAME_OFFERS
}
