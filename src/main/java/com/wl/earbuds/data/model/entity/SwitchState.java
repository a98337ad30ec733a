package com.wl.earbuds.data.model.entity;

/**
 * 开关状态
 * Written in Java so that both forms the app uses, switchState.boolean and switchState.getBoolean(),
 * compile from Kotlin.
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
