/*
 * Wheel adapter for consecutive integers, turning an index into padded text and text back into an
 * index.
 */
package com.sytanix.module.common.pickerview.adapter;

/**
 * minValue 到 maxValue（含两端）的整数，个位数补成两位（如 05）。
 */
public class NumericWheelAdapter implements WheelAdapter<String> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: (1, 12) gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // Only 0 to 9 get a leading zero; negatives and larger values print as they are.
            return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
        }
        return "";
    }

    @Override
    public int indexOf(String o) {
        try {
            // Works on padded text too: with minValue 1, "05" gives 4; text that is not a number,
            // or null, gives -1.
            return Integer.parseInt(o) - minValue;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
