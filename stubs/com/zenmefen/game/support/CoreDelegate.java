package com.zenmefen.game.support;

// Under the code's own name: the delegate a copied wrapper holds; the wrapper calls none of its members.
public class CoreDelegate {
}
