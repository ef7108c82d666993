/*
 * Three constants separate the focused phase from two unfocused phases, empty and not empty.
 */
package com.zenmefen.game.support;

public enum FieldFocusPhase {

	Focused,
	UnfocusedEmpty,
	UnfocusedNotEmpty
}
