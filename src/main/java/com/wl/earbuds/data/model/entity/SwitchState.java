/*
 * Holds one final boolean set at construction; toString prints it, while equals and hashCode stay
 * Object's identity versions.
 */
package com.wl.earbuds.data.model.entity;

/**
 * 开关状态
 */
public class SwitchState {
    private final boolean value;

    public SwitchState(boolean value) {
        this.value = value;
    }

    public boolean getBoolean() {
        return value;
    }

    @Override
    public String toString() {
        return "SwitchState(boolean=" + value + ")";
    }
}
