// Stand-in for AigeStudio WheelAreaPicker (not served here): three WheelPickers side by side for
// province, city and district over a small built-in set of Chinese regions. Choosing a province
// refills the cities, choosing a city refills the districts; the getters return the chosen names.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelAreaPicker extends LinearLayout {

    // Province -> cities -> districts. The first name of each row is the province or city.
    private static final String[][][] AREAS = {
            {{"北京市", "北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"}},
            {{"上海市", "上海市"}, {"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"天津市", "天津市"}, {"天津市", "和平区", "河西区", "南开区"}},
            {{"广东省", "广州市", "深圳市"},
                    {"广州市", "天河区", "越秀区", "海珠区", "白云区"},
                    {"深圳市", "福田区", "罗湖区", "南山区", "宝安区"}},
            {{"浙江省", "杭州市", "宁波市"},
                    {"杭州市", "上城区", "西湖区", "滨江区"},
                    {"宁波市", "海曙区", "江北区", "鄞州区"}},
            {{"江苏省", "南京市", "苏州市"},
                    {"南京市", "玄武区", "秦淮区", "鼓楼区"},
                    {"苏州市", "姑苏区", "吴中区", "相城区"}},
            {{"四川省", "成都市"}, {"成都市", "锦江区", "青羊区", "武侯区"}},
            {{"湖北省", "武汉市"}, {"武汉市", "江岸区", "武昌区", "洪山区"}},
    };

    private final WheelPicker mProvincePicker;
    private final WheelPicker mCityPicker;
    private final WheelPicker mAreaPicker;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mProvincePicker = addWheel(context);
        mCityPicker = addWheel(context);
        mAreaPicker = addWheel(context);

        List<String> provinces = new ArrayList<>();
        for (String[][] province : AREAS) {
            provinces.add(province[0][0]);
        }
        mProvincePicker.setData(provinces);
        fillCities();

        mProvincePicker.setOnWheelChangeListener(new SelectedListener() {
            @Override
            public void onWheelSelected(int position) {
                fillCities();
            }
        });
        mCityPicker.setOnWheelChangeListener(new SelectedListener() {
            @Override
            public void onWheelSelected(int position) {
                fillAreas();
            }
        });
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker picker = new WheelPicker(context);
        picker.setVisibleItemCount(5);
        picker.setCurtain(true);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private String[][] currentProvince() {
        return AREAS[mProvincePicker.getCurrentItemPosition()];
    }

    private void fillCities() {
        String[] cities = currentProvince()[0];
        mCityPicker.setData(new ArrayList<>(Arrays.asList(cities).subList(1, cities.length)));
        mCityPicker.setSelectedItemPosition(0);
        fillAreas();
    }

    private void fillAreas() {
        String[] areas = currentProvince()[mCityPicker.getCurrentItemPosition() + 1];
        mAreaPicker.setData(new ArrayList<>(Arrays.asList(areas).subList(1, areas.length)));
        mAreaPicker.setSelectedItemPosition(0);
    }

    public String getProvince() {
        return currentProvince()[0][0];
    }

    public String getCity() {
        return String.valueOf(mCityPicker.getData().get(mCityPicker.getCurrentItemPosition()));
    }

    public String getArea() {
        return String.valueOf(mAreaPicker.getData().get(mAreaPicker.getCurrentItemPosition()));
    }

    /** Listens for selections only. */
    private abstract static class SelectedListener implements WheelPicker.OnWheelChangeListener {

        @Override
        public void onWheelScrolled(int offset) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }
}
