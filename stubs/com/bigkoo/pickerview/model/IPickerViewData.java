// Stands in for pickerview's IPickerViewData: an item that gives OptionsPickerView the text to show for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
