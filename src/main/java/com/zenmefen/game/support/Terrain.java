package com.zenmefen.game.support;

/** The ground under the tactical scene: its height at a point of the x-z plane. */
public interface Terrain {
    float heightAt(float x, float z);
}
