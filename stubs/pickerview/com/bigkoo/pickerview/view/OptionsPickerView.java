/*
 * Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (the second lists
 * the children of the first's choice, the third those of the second's); confirm hands the three
 * indices to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> updateLevel2());
        wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> updateLevel3());
    }

    /** The second and third lists may be null for fewer levels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setItems(wheel1, options1Items);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updateLevel2();
    }

    private void updateLevel2() {
        setItems(wheel2, child(options2Items, wheel1.getValue()));
        updateLevel3();
    }

    private void updateLevel3() {
        setItems(wheel3, child(child(options3Items, wheel1.getValue()), wheel2.getValue()));
    }

    private static <E> E child(List<E> items, int index) {
        return items != null && index < items.size() ? items.get(index) : null;
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), submitButton);
        }
    }
}
