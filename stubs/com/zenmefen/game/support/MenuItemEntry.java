package com.zenmefen.game.support;

// Under the code's own name: a type a library copy takes or holds; the copies read none of its members.
public abstract class MenuItemEntry {
}
