package com.zenmefen.game.support;

/** The type of InventoryActivity's companion as the support code names it. */
public class InventoryCompanion {
}
