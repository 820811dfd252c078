/*
 * Converts a three-level map (length, then width, then height to id) into the three parallel
 * option lists that an OptionsPickerView expects, and shows the picker so the user can choose one
 * specification. fillData rebuilds lengths, widths and heightIds from datas at construction and on
 * resetData. Index i of lengths lines up with widths.get(i) and heightIds.get(i), in the maps'
 * iteration order. When the user confirms, the picker's three indexes are mapped back through
 * these lists and passed to the StandardObtainer.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Map;

/**规格数据选择器*/
public class StandardSelector {
    /**选择器*/
    private OptionsPickerView mOptionsPickerView;
    /**原始数据*/
    private Map<String, Map<String, Map<String, Long>>> datas;
    /**转化后选择器需要的数据*/
    private ArrayList<String> lengths = new ArrayList<>();
    /**
     * widths.get(i) holds the width keys under lengths.get(i), and heightIds.get(i).get(j) holds
     * the height/id pairs under that width.
     */
    private ArrayList<ArrayList<String>> widths = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<HeightId>>> heightIds = new ArrayList<>();
    /**规格选中后外部监听*/
    private StandardObtainer standardObtainer;

    public StandardSelector(Context context, Map<String, Map<String, Map<String, Long>>> datas, StandardObtainer standardObtainer) {
        this.datas = datas;
        this.standardObtainer = standardObtainer;

        mOptionsPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Reads the field at selection time; with a null obtainer the choice is ignored.
                if (StandardSelector.this.standardObtainer != null) {
                    StandardSelector.this.standardObtainer.obtain(lengths.get(options1)
                            , widths.get(options1).get(options2)
                            , heightIds.get(options1).get(options2).get(options3));
                }
            }
        }).setTitleText("规格编辑").setCyclic(false, false, false).build();

        // Must run after the picker is built, because fillData passes the lists to it.
        fillData();
    }

    /**重置数据*/
    public void resetData(Map<String, Map<String, Map<String, Long>>> datas) {
        this.datas = datas;
        fillData();
    }

    /**填充数据*/
    private void fillData() {
        // The lists are cleared and reused instead of replaced.
        lengths.clear();
        widths.clear();
        heightIds.clear();

        // An empty map leaves all three lists empty and skips both setPicker and the selection
        // reset.
        if (!datas.isEmpty()) {
            for (Map.Entry<String, Map<String, Map<String, Long>>> entry1 : datas.entrySet()) {
                lengths.add(entry1.getKey());

                Map<String, Map<String, Long>> map1 = entry1.getValue();
                ArrayList<String> width_item = new ArrayList<>();
                ArrayList<ArrayList<HeightId>> heightId_item = new ArrayList<>();
                for (Map.Entry<String, Map<String, Long>> entry2 : map1.entrySet()) {
                    width_item.add(entry2.getKey());

                    Map<String, Long> map3 = entry2.getValue();
                    ArrayList<HeightId> heightId_item_item = new ArrayList<>();
                    for (Map.Entry<String, Long> entry3 : map3.entrySet()) {
                        heightId_item_item.add(new HeightId(entry3.getKey(), entry3.getValue()));
                    }
                    heightId_item.add(heightId_item_item);
                }
                widths.add(width_item);
                heightIds.add(heightId_item);
            }
            mOptionsPickerView.setPicker(lengths, widths, heightIds);
            // Starts each column on its first option.
            mOptionsPickerView.setSelectOptions(0, 0, 0);
        }
    }

    /**显示选择器*/
    public void show() {
        if (mOptionsPickerView != null) mOptionsPickerView.show();
    }

    public interface StandardObtainer {
        /**规格选中提供*/
        void obtain(String length, String width, HeightId heightId);
    }

    /**
     * Pairs a height label, which getPickerViewText shows in the picker, with its id.
     */
    public class HeightId implements IPickerViewData {
        private String height;
        public long id;

        HeightId(String height, long id) {
            this.height = height;
            this.id = id;
        }

        @Override
        public String getPickerViewText() {
            return height;
        }
    }
}
