/*
 * Enum of three parameter categories; its constants carry no fields or behaviour.
 */
package com.zenmefen.game.support;

public enum ParameterType {
	ONE_COLLECTION_PARAMETER,
	OBJECT_PARAMETER_NON_GENERIC,
	OBJECT_PARAMETER_GENERIC,
}
