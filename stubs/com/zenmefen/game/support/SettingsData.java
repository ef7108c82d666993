package com.zenmefen.game.support;

// Under the code's own name: the settings object a copied holder keeps; the holder reads none of its members.
public final class SettingsData {
}
