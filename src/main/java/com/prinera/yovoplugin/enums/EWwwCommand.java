/*
 * Web request commands, with _GET the only one defined.
 */
package com.prinera.yovoplugin.enums;

public enum EWwwCommand {
	_GET
}
