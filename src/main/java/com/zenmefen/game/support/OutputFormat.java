/*
 * Enumerates the three output formats a caller can choose between.
 */
package com.zenmefen.game.support;

public enum OutputFormat
{
	PRETTY,
	DEBUG,
	NONE;

	private OutputFormat() { }
}
