package com.zenmefen.game.support;

// Under the code's own name: the nullability qualifier a copied qualifier-with-status holds; the copy reads none of its members.
public class Qualifier {
}
