package com.zenmefen.game.support;

// Under the code's own name: the type a copied dialog interface hands out; its users read none of its members.
public final class DialogContent {
}
