package com.zenmefen.game.support;

// Under the code's own name: the base class of a library copy; the copy uses none of its members.
public abstract class BaseTask {
}
