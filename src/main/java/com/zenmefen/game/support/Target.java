package com.zenmefen.game.support;

/** A smog cloud: where it sits and how many seconds it has drifted (clouds expire at 20). */
public final class Target {
    public final String id;
    public final Vec3 position;
    public double age;

    public Target(String id, Vec3 position) {
        this.id = id;
        this.position = position;
    }

    public void setAge(double age) {
        this.age = age;
    }
}
