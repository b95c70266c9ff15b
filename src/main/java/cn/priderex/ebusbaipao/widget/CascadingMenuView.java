/*
 * A three-column cascading chooser for car brand, model and colour. The brand column is filled
 * from a server request whose response groups brands under the letters A to Z. Tapping a brand
 * requests that brand's models, fills the second column and makes it visible. Tapping a model
 * reveals the fixed colour column. Tapping a colour reports the selected brand, model and colour
 * to the CarModelSelectListener. Both network requests report their start, error and finish to the
 * same MenuLoadListener, and both send a session key that is read once from shared preferences and
 * cached.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChooseColorAdapter;
import cn.priderex.ebusbaipao.adapter.ChooseItemAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CarModelFirstBean;
import cn.priderex.ebusbaipao.bean.CarModelSecondBean;
import cn.priderex.ebusbaipao.bean.MenuItemBean;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

import rx.plugins.RxJavaHooks;

public class CascadingMenuView extends LinearLayout {

    private final static String TAG = CascadingMenuView.class.getSimpleName();

    /**
     * The three columns, left to right: brand, model, colour. initViews binds them from the
     * view_region layout.
     */
    private ListView brandListView;
    private ListView modelListView;
    private ListView colorListView;

    private ChooseItemAdapter brandAdapter;
    private ChooseItemAdapter modelAdapter;
    private ChooseColorAdapter colorAdapter;

    /**
     * restoreSelection scrolls each column back to these indexes, which start at 0.
     */
    private int brandPosition = 0;
    private int modelPosition = 0;
    private int colorPosition = 0;

    /**
     * listener receives the request lifecycle of both the brand and the model request.
     * selectListener receives only the final brand, model and colour choice.
     */
    private MenuLoadListener listener;
    private CarModelSelectListener selectListener;

    /**
     * Passed to the brand adapter as its initial items in initViews. The brand column is replaced
     * later through setItems once the brand response is parsed.
     */
    private ArrayList<MenuItemBean> items;

    private Context context;

    public MenuLoadListener getListener() {
        return listener;
    }

    public void setListener(MenuLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Re-issues the brand request. A successful parse replaces the brand column's items, so this
     * can be called repeatedly.
     */
    public void reload() {
        getFirstData();
    }

    /**
     * A brand row whose payload is null or not a CarModelFirstBean is ignored. Otherwise the
     * models for that brand are requested. The model column keeps its old rows until the response
     * replaces them.
     */
    private ChooseItemAdapter.OnItemClickListener brandClickListener = new ChooseItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, MenuItemBean item) {
            if (item.getObject() == null || !(item.getObject() instanceof CarModelFirstBean)) {
                return;
            }
            CarModelFirstBean data = (CarModelFirstBean) item.getObject();
            loadCarModels(data);
        }
    };

    /**
     * Only reveals the colour column. The chosen model is not stored here; the colour click reads
     * it later from modelAdapter's selected item.
     */
    private ChooseItemAdapter.OnItemClickListener modelClickListener = new ChooseItemAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, MenuItemBean item) {
            if (colorListView.getVisibility() != VISIBLE) {
                colorListView.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Builds the final selection when a colour is tapped. The colour row comes from the tapped
     * list position, while brand and model come from whatever their adapters currently mark as
     * selected. Their payloads are cast to CarModelFirstBean and CarModelSecondBean respectively.
     */
    private AdapterView.OnItemClickListener colorClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (brandAdapter == null)
                return;
            MenuItemBean menuItemBean = colorAdapter.getItemAt(position);
            CarModelFirstBean firstBean = (CarModelFirstBean) brandAdapter.getSelectedItem().getObject();
            CarModelSecondBean secondBean = (CarModelSecondBean) modelAdapter.getSelectedItem().getObject();
            if (selectListener != null) {
                selectListener.onCarModelSelected(firstBean, secondBean, menuItemBean);
            }
        }
    };

    /**
     * The layout-inflation constructor only builds the columns and does not fetch anything, so the
     * owner must call reload to load brands.
     */
    public CascadingMenuView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initViews(context);
    }

    /**
     * Builds the columns and starts the brand request at once.
     */
    public CascadingMenuView(Context context, ArrayList<MenuItemBean> menuItemBeens) {
        super(context);
        this.context = context;
        initViews(context);
        getFirstData();
    }

    /**
     * Cached after the first lookup. If the preference comes back null, the next call reads
     * preferences again.
     */
    String sessionKey;

    private String getSessionKey() {
        if (sessionKey == null) {
            sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        }
        return sessionKey;
    }

    /**
     * The brand request carries only the session key. BrandCallback handles the lifecycle and the
     * parsing.
     */
    private void getFirstData() {
        String url = AppConfig.BASE_URL + "api/CarBrand/getAllCarBrandByFirst";
        HttpRequestBuilder.newRequest()
                .url(url)
                .addParam("sessionKey", getSessionKey())
                .build()
                .execute(new BrandCallback());
    }

    /**
     * 车品牌数据回调
     */
    private class BrandCallback extends BaseCallback {

        /**
         * Fires before the request is sent, so a loading indicator can start for each brand load.
         */
        @Override
        public void onBefore(Request request, int id) {
            if (listener != null) {
                listener.onRequestStart();
            }
        }

        /**
         * On a failed request the listener gets onRequestError and never onRequestFinish. The
         * RxJava global plugin hooks are reset here just as on success.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRequestError(e);
            }
            RxJavaHooks.clear();
        }

        @Override
        public void onResponse(Object response, int id) {
            parseBrandList((String) response, id);
        }

        public void parseBrandList(String response, int id) {
            try {
                if (listener != null) {
                    listener.onRequestFinish();
                }
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                JSONObject object = new JSONObject(baseBean.getData().toString());
                List<CarModelFirstBean> firstList = parseBrands(object);
                if (firstList != null) {
                    brandAdapter.setItems(MenuItemBean.getFirstBeanList(firstList));
                }
                RxJavaHooks.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seven fixed colour rows, each pairing a label with a colour resolved from resources. The
     * colour column does not depend on the chosen brand or model.
     */
    private List<MenuItemBean> getThirdData() {
        List<MenuItemBean> menuItemBeens = new ArrayList<>();
        menuItemBeens.add(new MenuItemBean("白色", getResources().getColor(R.color.color_white)));
        menuItemBeens.add(new MenuItemBean("红色", getResources().getColor(R.color.color_text_red)));
        menuItemBeens.add(new MenuItemBean("黑色", getResources().getColor(R.color.color_text_black4)));
        menuItemBeens.add(new MenuItemBean("银色", getResources().getColor(R.color.color_text_gary2)));
        menuItemBeens.add(new MenuItemBean("绿色", getResources().getColor(R.color.color_green_select3)));
        menuItemBeens.add(new MenuItemBean("灰色", getResources().getColor(R.color.split_line)));
        menuItemBeens.add(new MenuItemBean("蓝色", getResources().getColor(R.color.color_Status)));
        return menuItemBeens;
    }

    /**
     * Only these 26 keys are read from the brand response, in this order, so brands appear grouped
     * A to Z. Any other key in the response is ignored.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * Each letter present in the data is expanded into its brands, and each brand is tagged with
     * that letter as its group. For example, {"B":[b1,b2],"A":[a1]} gives a1 (A), b1 (B), b2 (B).
     * The result is an empty list when no letter key exists, and null when data is null or any
     * parse step throws.
     */
    private List<CarModelFirstBean> parseBrands(JSONObject data) {
        try {
            List<CarModelFirstBean> firstBeanList = new ArrayList<>();
            if (data != null) {
                for (String letter : letters) {
                    if (data.has(letter)) {
                        List<CarModelFirstBean> beans = FastJsonUtils.getBeanList(data.getJSONArray(letter).toString(), CarModelFirstBean.class);
                        if (beans != null) {
                            for (CarModelFirstBean bean : beans) {
                                bean.setGroup(letter);
                            }
                            firstBeanList.addAll(beans);
                        }
                    }
                }
                return firstBeanList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The brand, model and colour adapters use text sizes of 17, 15 and 13. The model adapter
     * starts with no items until a brand is tapped. The colour column uses the list view's own
     * item listener, while the other two columns use their adapters' click listeners.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        brandListView = (ListView) findViewById(R.id.listView);
        modelListView = (ListView) findViewById(R.id.listView2);
        colorListView = (ListView) findViewById(R.id.listView3);

        brandAdapter = new ChooseItemAdapter(context, items, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        brandAdapter.setTextSize(17.0F);
        brandAdapter.setSelectedItems(brandPosition, items);
        brandListView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(brandClickListener);

        modelAdapter = new ChooseItemAdapter(context, null, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        modelAdapter.setTextSize(15.0F);
        modelListView.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(modelClickListener);

        colorAdapter = new ChooseColorAdapter(context, getThirdData(), R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        colorAdapter.setTextSize(13.0F);
        colorListView.setAdapter(colorAdapter);
        colorListView.setOnItemClickListener(colorClickListener);
    }

    /**
     * Public, so a caller can load models for a brand without a tap. The brand id goes out as the
     * brandid parameter.
     */
    public void loadCarModels(CarModelFirstBean data) {
        String url = AppConfig.BASE_URL + "api/CarModel/GetCarModelByBrandId";
        HttpRequestBuilder.newRequest()
                .url(url)
                .addParam("sessionKey", getSessionKey())
                .addParam("brandid", data.getT_car_brand_id())
                .build()
                .execute(new CarModelCallback());
    }

    /**
     * Follows the same lifecycle as BrandCallback: start before sending, and error or finish
     * afterwards.
     */
    private class CarModelCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {
            if (listener != null) {
                listener.onRequestStart();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRequestError(e);
            }
            RxJavaHooks.clear();
        }

        @Override
        public void onResponse(Object response, int id) {
            parseCarModels((String) response, id);
        }


        /**
         * Models come from the response's list field rather than its data field. A non-null result
         * replaces the model rows and shows the model column, while the colour column's visibility
         * is left unchanged.
         */
        public void parseCarModels(String response, int id) {
            try {
                if (listener != null) {
                    listener.onRequestFinish();
                }
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                List<CarModelSecondBean> models = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarModelSecondBean.class);
                if (models != null) {
                    modelAdapter.setItems(MenuItemBean.getSecondBeanList(models));
                    modelListView.setVisibility(VISIBLE);
                }
                RxJavaHooks.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only scrolls each column to its stored index. It does not change which row the adapters mark
     * as selected.
     */
    public void restoreSelection() {
        brandListView.setSelection(brandPosition);
        modelListView.setSelection(modelPosition);
        colorListView.setSelection(colorPosition);
    }

    public void setCascadingMenuViewOnSelectListener(CarModelSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Each request produces onRequestStart, followed by either onRequestError for a transport
     * failure or onRequestFinish once a response arrives.
     */
    public interface MenuLoadListener {

        public void onRequestStart();

        public void onRequestError(Exception e);

        public void onRequestFinish();
    }
}
