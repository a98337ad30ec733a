package com.wl.earbuds.data.model.entity;

/**
 * 电量：左耳、右耳、充电盒 (0..100)
 * Written in Java so that both forms the app uses, batteryState.isLeftOn and batteryState.isLeftOn(),
 * compile from Kotlin.
 */
public class BatteryState {
    private final int leftCap;
    private final boolean leftCharge;
    private final int rightCap;
    private final boolean rightCharge;
    private final int boxCap;
    private final boolean boxCharge;

    public BatteryState() {
        this(0, false, 0, false, 0, false);
    }

    public BatteryState(int leftCap, boolean leftCharge, int rightCap, boolean rightCharge, int boxCap, boolean boxCharge) {
        this.leftCap = leftCap;
        this.leftCharge = leftCharge;
        this.rightCap = rightCap;
        this.rightCharge = rightCharge;
        this.boxCap = boxCap;
        this.boxCharge = boxCharge;
    }

    public int getLeftCap() {
        return leftCap;
    }

    public boolean getLeftCharge() {
        return leftCharge;
    }

    public int getRightCap() {
        return rightCap;
    }

    public boolean getRightCharge() {
        return rightCharge;
    }

    // An earbud reporting 0 is absent.
    public boolean isLeftOn() {
        return leftCap > 0;
    }

    public boolean isRightOn() {
        return rightCap > 0;
    }

    // Upgrade needs both earbuds above 50%, the level BatteryView counts as safe (warming = 50).
    public boolean isUpgradeAvailable() {
        return leftCap > 50 && rightCap > 50;
    }

    @Override
    public String toString() {
        return "BatteryState(leftCap=" + leftCap + ", leftCharge=" + leftCharge + ", rightCap=" + rightCap
                + ", rightCharge=" + rightCharge + ", boxCap=" + boxCap + ", boxCharge=" + boxCharge + ")";
    }
}
