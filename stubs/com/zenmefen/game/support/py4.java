package com.zenmefen.game.support;

// Under the code's own (R8) name: a float-to-float mapping as the copies call it.
public interface py4 {
    float a(float value);
}
