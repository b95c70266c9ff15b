/*
 * Shows the user's active car rental on a map and carries it through until the car is returned,
 * paid for or cancelled. A successful location fix fetches the current order. That leads to a
 * confirm request, which fills carOrderBean and rPlaceBeans and binds the screen. Meanwhile
 * mHandler runs two loops: message 100 polls order status every 3 seconds, and message 101 moves a
 * clock seeded from server time forward every second. Return, cancel and car-command requests
 * share one progress dialog and the fields carOrderBean, place_id and mTrade_no. Door commands go
 * to the server first; when the car reports Bluetooth credentials, a failure offers a Bluetooth
 * controller instead.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ble.BleClient;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ReturnInfoWinAdapter1;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.BLEMacEntity;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.FeeSet;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.ObdDevice;
import cn.priderex.ebusbaipao.bean.RPlaceBean;
import cn.priderex.ebusbaipao.bean.RentCarCommand;
import cn.priderex.ebusbaipao.ui.main.IndentDetailsActivity;
import cn.priderex.ebusbaipao.util.BleCarController;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.util.QrCodeUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.MapContainer;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbaipao.widget.TransparentDialog;
import cn.priderex.ebusbaipao.widget.ble.BleDataUtil;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.zxing.WriterException;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Registers itself with the map for camera, click and location events in initMap and setUpMap.
 * Both camera callbacks are left empty, so only clicks and location fixes have an effect.
 */
public class RentOrderActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMyLocationChangeListener {
	private static final String TAG               = RentOrderActivity.class.getName();
	@BindView(R.id.map)
	MapView      mMap;
	@BindView(R.id.mapContainer)
	MapContainer mMapContainer;
	@BindView(R.id.tvEndTime1)
	TextView mTvEndTime1;
	@BindView(R.id.tvEndTime2)
	TextView mTvEndTime2;
	@BindView(R.id.llConfirm)
	LinearLayout mLlConfirm;
	@BindView(R.id.llBottom)
	LinearLayout mLlBottom;
	@BindView(R.id.llLockDoor)
	LinearLayout mLlLockDoor;
	@BindView(R.id.llUnlockDoor)
	LinearLayout mLlUnlockDoor;
	@BindView(R.id.llWhistle)
	LinearLayout mLlWhistle;
	@BindView(R.id.tvMonthKm)
	TextView mTvMonthKm;
	@BindView(R.id.llMonthKm)
	LinearLayout mLlMonthKm;
	@BindView(R.id.tvMonthRemainingTime)
	TextView mTvMonthRemainingTime;
	@BindView(R.id.llMonthRemainingTime)
	LinearLayout mLlMonthRemainingTime;
	@BindView(R.id.tvUserTime)
	TextView mTvUserTime;
	@BindView(R.id.tvDayPrice)
	TextView mTvDayPrice;
	@BindView(R.id.tvRentFeeDesc)
	TextView mTvRentFeeDesc;
	@BindView(R.id.tvCompanyName)
	TextView mTvCompanyName;
	@BindView(R.id.tvCarCard)
	TextView mTvCarCard;
	@BindView(R.id.tvOrderId)
	TextView mTvOrderId;
	@BindView(R.id.tvStartTime1)
	TextView mTvStartTime1;
	@BindView(R.id.tvStartTime2)
	TextView mTvStartTime2;
	@BindView(R.id.llContent)
	LinearLayout mLlContent;
	@BindView(R.id.progressFrameLayout)
	ProgressFrameLayout mProgressFrameLayout;
	@BindView(R.id.llMonthShow)
	LinearLayout mLlMonthShow;
	@BindView(R.id.llRoot)
	LinearLayout         mLlRoot;
	/**
	 * Info window adapter for place markers. It is created in initMap and set again on each marker
	 * click, and myOnClickListener receives taps inside the window.
	 */
	ReturnInfoWinAdapter1 returnInfoWinAdapter;
	private Marker currMark;
	private AMap                                aMap;
	private LatLng                              latLng;
	private MarkerOptions                       markerOption;
	/**
	 * Current order. It is replaced by both the current-order and the confirm responses, and read
	 * by the return, cancel, command and polling paths. Most of those return early when it, its
	 * car or its request is null.
	 */
	private CarOrderBean                        carOrderBean;
	/**
	 * Place id sent by the last return request. informAdministrator and returnCarNoAdmin overwrite
	 * it; when neither has a place to set, the previous value is sent again.
	 */
	private String                              place_id;
	private String   return_place;
	private TitleBar2 mNavigationToolBar;
	/**
	 * QR image for the request id, built in bindData. If generation throws it stays null, which
	 * needComformAdmin reports for orders that need an administrator.
	 */
	private Bitmap                       qrBitmap;
	/**
	 * Markers for return places, appended by bindData. showRerentInfoWindow and clearMarkers
	 * identify places through the RPlaceBean attached to each marker.
	 */
	private List<Marker>                 markers  = new ArrayList<>();
	private Dialog                       mDialog;
	private List<RPlaceBean>             rPlaceBeans;
	private List<FeeSet>                 fee_sets;
	/**
	 * Placeholder until bindData replaces it with the formatted lease time plus one minute.
	 */
	private String                       startTime = "0";
	private int                          code;
	/**
	 * Set from the OBD query. While it is false, the unlock, lock and horn buttons return without
	 * doing anything.
	 */
	private boolean                      isObd     = false;
	/**
	 * True once the Bluetooth query returned credentials. It gates the fallback messages sent from
	 * getCarCommand and CarOrderCommand failures in CarCommandCallback.
	 */
	private boolean mIsSupportBle;
	private BleClient    mBClient;
	private BleCarController mBleHelper;
	/**
	 * True once a BleCarController has been created. From then on, operationalCarStatus sends lock
	 * and unlock over Bluetooth instead of calling the API.
	 */
	private boolean      mIsUseBle                 = false;
	/**
	 * Stays -1 until a door button is pressed, then holds 10 for unlock or 11 for lock. It is
	 * passed to BleCarController.create together with the stored credentials.
	 */
	private int          mCommond                  = -1;
	private String       mT_car_id;
	/**
	 * Empty until bindData copies the order's trade number. It is sent as trade_no in the car
	 * command requests.
	 */
	private String       mTrade_no                 = "";
	private LoginBean.LogonUserBean mLoginInfo;
	/**
	 * Values sent as the command parameter to car_command2: 4 and 5 for API lock and unlock, and
	 * 1004 for the horn search.
	 */
	private static final int OPERATE_CAR_TYPE_LOCK     = 4;
	private static final int OPERATE_CAR_TYPE_OPEN     = 5;
	private static final int OPERATE_CAR_TYPE_SEARCH   = 1004;
	/**
	 * Handler message that opens the Bluetooth fallback dialog.
	 */
	private static final int OPERATE_CAR_BY_BLE        = 10;
	/**
	 * Request code for the system enable-Bluetooth screen; onActivityResult matches it.
	 */
	private static final int REQUEST_ENABLE_BT         = 105;
	private String           mDevType;
	/**
	 * Bluetooth credentials filled by queryBleDeviceMac. A non-null mBtMac is what allows the
	 * fallback dialog to appear.
	 */
	private byte[]           mBtSecretKey;
	private String           mBtAuthCode;
	private String           mBtMac;
	private TransparentDialog transparentDialog;
	/**
	 * Main-thread handler for three messages: the Bluetooth fallback prompt, the 3-second order
	 * poll (100) and the 1-second clock (101). onDestroy removes 100 and 101 and sets this field
	 * to null. The clock branch and CurrTimeStringCallback check for null before posting again.
	 */
	@SuppressLint("HandlerLeak")
	public  Handler           mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case OPERATE_CAR_BY_BLE:    // 接口操作失败后提示使用蓝牙操作车辆
					// Without a known MAC there is no device to connect to, so the message is
					// dropped silently.
					if (mBtMac != null) {
						if (!mBClient.isBleSupported()) {
							LogUtils.i(TAG, "BLE - 当前设备不支持蓝牙4.0");
							return;
						} else {
							LogUtils.i(TAG, "BLE - 当前设备支持蓝牙4.0");
						}
						// If Bluetooth is off, the system enable screen opens and onActivityResult
						// builds the controller. Otherwise any previous controller is closed
						// before a new one replaces it.
						new RequestDialog(context).setSubMessage(getString(R.string.use_ble_hint)).setSingleButton(R.string.open_ble, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!mBClient.isBluetoothEnabled()) {
									startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), REQUEST_ENABLE_BT);
								} else {
									if (mBleHelper != null) {
										mBleHelper.closeBluetooth();
									}
									mBleHelper = BleCarController.create(context, mBtMac, mBtAuthCode, mBtSecretKey, mT_car_id, mDevType, mCommond);
									// mIsUseBle follows whether create returned a controller. A
									// null result keeps lock and unlock on the API path.
									mIsUseBle = mBleHelper != null;
								}
							}
						});
					}
					break;
				case 100: {
					// The next poll is scheduled before anything else, so polling continues every
					// 3000 ms even when the order data below is missing. Only removeMessages(100)
					// stops the loop.
					Message msgCurr = mHandler.obtainMessage();
					msgCurr.what = 100;
					mHandler.sendMessageDelayed(msgCurr, 3000);
					orderStatus();
					if (carOrderBean == null) {
						return;
					}
					CarOrderBean.RequestBean request = carOrderBean.getRequest();
					if (request == null) {
						return;
					}
					request.getReal_fee();
					request.getMonthly_rent_mileage();
					request.getMonthly_rent_end_time();
					request.getCreated_at();
					int rent_type = request.getRent_type();
					int monthly_rent_type = request.getMonthly_rent_type();
					// Monthly orders (rent_type 2 with monthly_rent_type 1) show the paid fee from
					// the status poll. Every other order refreshes the predicted cost on each poll
					// tick.
					if (2 == rent_type && 1 == monthly_rent_type) {
					} else {
						getAppPredictMoney();
					}
					break;
				}
				case 101: {
					// Guards against a tick delivered after onDestroy has set the field to null.
					if (mHandler == null) {
						return;
					}
					if (carOrderBean == null) {
						return;
					}
					CarOrderBean.RequestBean requestBean = carOrderBean.getRequest();
					if (requestBean == null) {
						return;
					}
					// msg.obj holds the clock in milliseconds. The first value comes from
					// CurrTimeStringCallback; each later one is the previous value plus 1000.
					mSysTime = (long) msg.obj;
					int rent_type = requestBean.getRent_type();
					String monthly_rent_end_time = requestBean.getMonthly_rent_end_time();
					int monthly_rent_type = requestBean.getMonthly_rent_type();
					// Monthly orders show the fixed contract end in the end labels. Other orders
					// show the running clock shifted by one tick: a value of 10:00:59.000 renders
					// as 10:01.
					if (2 == rent_type && 1 == monthly_rent_type) {
						long timeY = TimeUtils.string2Millis(monthly_rent_end_time);
						String endWeek = TimeUtils.getWeek(timeY);
						String endTime = TimeUtils.millis2String(timeY, "HH:mm");
						String endDay = TimeUtils.millis2String(timeY, "yyyy-MM-dd");
						mTvEndTime1.setText(endWeek + " " + endTime);
						mTvEndTime2.setText(endDay);
					} else {
						String endWeek = TimeUtils.getWeek(mSysTime);
						String endTime = TimeUtils.millis2String(mSysTime + 1000, "HH:mm");
						String endDay = TimeUtils.millis2String(mSysTime + 1000, "yyyy-MM-dd");
						mTvEndTime1.setText(endWeek + " " + endTime);
						mTvEndTime2.setText(endDay);
					}
					// Each tick adds 1000 ms to the carried value instead of reading the device
					// clock. The displayed time therefore counts forward from the server value.
					Message msgCurr = mHandler.obtainMessage();
					msgCurr.obj = mSysTime + 1000;
					msgCurr.what = 101;
					mHandler.sendMessageDelayed(msgCurr, 1000);
					break;
				}
			}
		}
	};
	private long     mSysTime;
	private RPlaceBean mRPlaceBean;
	/**
	 * Handles the button inside a place's info window. It stores the place in mRPlaceBean, which
	 * the type-3 callback reuses for return-anywhere orders. It then asks for confirmation: soon 0
	 * offers to notify the administrator, and soon 2 asks to confirm the return. Other soon values
	 * do nothing here.
	 */
	private ReturnInfoWinAdapter1.MyOnClickListener myOnClickListener = new ReturnInfoWinAdapter1.MyOnClickListener() {
		@Override
		public void onClick(View view, RPlaceBean rPlaceBean) {
			mRPlaceBean = rPlaceBean;
			if (carOrderBean == null) {
				return;
			}
			CarOrderBean.CarBean car = carOrderBean.getCar();
			if (car == null) {
				return;
			}
			int soon = car.getSoon();
			switch (soon) {
				case 0:
					showReturnDialog(rPlaceBean, "是否通知管理员还车");
					break;
				case 2:
					showReturnDialog(rPlaceBean, "是否确认还车");
					break;
			}
		}
	};
	/**
	 * Time of the last back press in milliseconds; onKeyDown compares against it for the
	 * double-press exit.
	 */
	private long firstTime = 0;
	@Override
	public int getLayoutId() {
		return R.layout.activity_rent_order;
	}
	@Override
	public void initData(Bundle bundle) {
		// Server time is requested first so the clock can start. The MapView gets onCreate before
		// initMap reads its AMap. The logged-in user is loaded for onMyLocationChange, which uses
		// the user id to fetch the order.
		mDialog = new NetProgressDialog(context);
		mBClient = BleClient.getInstance(context);
		getSysTime();
		if (null != mMap) {
			mMap.onCreate(bundle);
		}
		initMap();
		initTitle();
		//获取用户信息
		mLoginInfo = UserUtils.getLogonUser();
	}
	/**
	 * 处理数据
	 */
	private void startOrderPolling() {
		// Called after each current-order response. Removing message 100 before posting keeps a
		// single poll loop even though each successful location fix fetches the order again; the
		// first poll fires 100 ms later. The cancel button becomes visible unless soon is 0, and
		// the predicted cost is requested right away.
		if (carOrderBean != null) {
			CarOrderBean.CarBean car = carOrderBean.getCar();
			if (car != null) {
				int soon = car.getSoon();
				mHandler.removeMessages(100);
				Message msgCurr = mHandler.obtainMessage();
				msgCurr.what = 100;
				mHandler.sendMessageDelayed(msgCurr, 100);
				if (soon != 0) {
					mNavigationToolBar.setRightTextVisible(R.string.cancle, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCancelOrderDialog();
						}
					}, true);
				}
			}
		}
		if (carOrderBean != null) {
			getAppPredictMoney();
		}
	}
	private void initTitle() {
		// The cancel action starts hidden (last argument false), and startOrderPolling reveals it.
		// The left icon opens PersonActivity.
		mNavigationToolBar = new TitleBar2(context).setMiddleTitle("已租订单").setLeftAction(R.drawable.group, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, PersonActivity.class));
			}
		}).setRightTextVisible(R.string.cancle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelOrderDialog();
			}
		}, false);
	}
	/**
	 * On WriterException, qrBitmap keeps its previous value, which is null on the first call.
	 */
	private void initQRCode(String rid) {
		try {
			qrBitmap = QrCodeUtils.generate(rid);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	private void needComformAdmin(int soon) {
		//展示还车info窗口
		showRerentInfoWindow();
		switch (soon) {
			case 0:
				if (qrBitmap == null) {
					ToastUtils.showShortToast("生成二维码失败");
				}
				break;
		}
	}
	/**
	 * 展示还车info窗口
	 */
	private void showRerentInfoWindow() {
		// Looks only for the first place in rPlaceBeans. A marker matches when its attached place
		// has the same t_rent_place_id. The camera then moves to that place at zoom 15 over 1000
		// ms, and the loop stops at the first match.
		if (rPlaceBeans == null || rPlaceBeans.size() <= 0) {
			return;
		}
		RPlaceBean rPlaceBean = rPlaceBeans.get(0);
		if (markers == null) {
			return;
		} else {
			for (int i = 0; i < markers.size(); i++) {
				Marker marker = markers.get(i);
				RPlaceBean o = (RPlaceBean) marker.getObject();
				if (o == null) {
					continue;
				}
				if (rPlaceBean == null) {
					continue;
				}
				String t_rent_place_id = o.getT_rent_place_id();
				String t_rent_place_id1 = rPlaceBean.getT_rent_place_id();
				if (t_rent_place_id1 != null && t_rent_place_id1.equals(t_rent_place_id)) {
					marker.showInfoWindow();
					currMark = marker;
					//设置中心点和缩放比例
					LatLng latLng = new LatLng(rPlaceBean.getLat(), rPlaceBean.getLng());
					aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15.0f, 0.0f, 0.0f)), 1000, null);
					break;
				}
			}
		}
	}
	private void getConfirmRequest() {
		// Sends the current request id with the last fix. Without a fix, lat and lng are sent as
		// "0.0". The response replaces carOrderBean and rPlaceBeans and calls bindData.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String rentRequestId = "";
		if (carOrderBean != null && carOrderBean.getRequest() != null) {
			rentRequestId = carOrderBean.getRequest().getT_rent_request_id();
		}
		double lat = 0;
		double lng = 0;
		if (latLng != null) {
			lat = latLng.latitude;
			lng = latLng.longitude;
		}
		String url = AppConfig.BASE_URL + "api/RentCar/getConfirmRequest";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("request_id", rentRequestId).addParam("lat", lat + "").addParam("lng", lng + "").setUrl(url).setTag(this).build().execute(new ConfirmRequestStringCallback());
	}
	@OnClick({R.id.llConfirm, R.id.llUnlockDoor, R.id.llWhistle, R.id.llLockDoor})
	public void onViewClicked(View view) {
		// The return button branches on car.soon. Values 0 and 2 focus a return place, and the
		// confirm then happens from its info window. Value 1 asks once and runs the end-of-rent
		// check with no place. Unlock and lock store their Bluetooth code in mCommond before the
		// confirm dialog, so a later fallback passes the same code to BleCarController.create.
		switch (view.getId()) {
			case R.id.llConfirm:
				if (carOrderBean == null) {
					return;
				}
				CarOrderBean.CarBean car = carOrderBean.getCar();
				if (car == null) {
					return;
				}
				int soon = car.getSoon();
				switch (soon) {
					case 0:
						needComformAdmin(soon);
						break;
					case 1:
						new RequestDialog(context).setMessage("您即将还车").setSubMessage("您的车辆为随借随还车辆，点击还车按钮即完成还车操作。").setPositiveButton("还车", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								chackEndRentRequest(null);
							}
						});
						break;
					case 2:
						needComformAdmin(soon);
						break;
				}
				break;
			case R.id.llUnlockDoor:
				if (!isObd) {
					return;
				}
				mCommond = 10;
				new RequestDialog(context).setSubMessage("").setSingleButton("请确认充电枪已拔出", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (carOrderBean == null) {
							return;
						}
						CarOrderBean.CarBean car = carOrderBean.getCar();
						if (car != null) {
							operationalCarStatus(car.getT_car_id(), OPERATE_CAR_TYPE_OPEN);
						}
					}
				});
				break;
			case R.id.llWhistle:
				if (!isObd || carOrderBean == null) {
					return;
				}
				CarOrderBean.CarBean carS = carOrderBean.getCar();
				carOrderBean.getRequest();
				if (carS == null) {
					return;
				}
				// The horn goes through the API only, with command 1004. It has no Bluetooth
				// fallback.
				searchCar(carS.getT_car_id(), mTrade_no);
				break;
			case R.id.llLockDoor:
				if (!isObd) {
					return;
				}
				mCommond = 11;
				new RequestDialog(context).setSubMessage("请确认车辆已熄火").setSingleButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (carOrderBean == null) {
							return;
						}
						CarOrderBean.CarBean car = carOrderBean.getCar();
						if (car != null) {
							operationalCarStatus(car.getT_car_id(), OPERATE_CAR_TYPE_LOCK);
						}
					}
				});
				break;
		}
	}
	public RPlaceBean getRPlaceById(String id, List<RPlaceBean> rPlaceBeans) {
		// Linear search that returns the first place whose id equals id. It returns null when the
		// list is null or nothing matches.
		if (rPlaceBeans != null) {
			for (RPlaceBean rPlaceBean : rPlaceBeans) {
				if (rPlaceBean.getT_rent_place_id().equals(id)) {
					return rPlaceBean;
				}
			}
		}
		return null;
	}
	private void showReturnDialog(final RPlaceBean rPlaceBean, String tip) {
		// soon is read again when the user confirms, not when the dialog opens, so a carOrderBean
		// replaced in between selects the newer path. 0 notifies the administrator (type 1), 1
		// returns at the lease place (type 2), and 2 runs the end-of-rent check (type 3).
		new RequestDialog(context).setSubMessage(tip).setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carOrderBean == null) {
					return;
				}
				CarOrderBean.CarBean car = carOrderBean.getCar();
				if (car == null) {
					return;
				}
				int soon = car.getSoon();
				switch (soon) {
					case 0:
						informAdministrator(rPlaceBean);
						break;
					case 1:
						returnCarNoAdmin(rPlaceBean, 1);
						break;
					case 2:
						chackEndRentRequest(rPlaceBean);
						break;
				}
			}
		});
	}
	/**
	 * 通知管理员还车
	 */
	public void informAdministrator(RPlaceBean rPlaceBean) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		if (rPlaceBean != null) {
			// With a null place, the previous place_id is sent unchanged.
			place_id = rPlaceBean.getT_rent_place_id();
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String rid = carOrderBean == null ? "" : carOrderBean.getRequest() == null ? "" : carOrderBean.getRequest().getT_rent_request_id();
		String url = AppConfig.BASE_URL + "api/RentCar/returnCar";
		// setType(1) becomes the callback id, and ReturnCarCallback branches on it. Types 1 to
		// 4 must stay in step with its switch.
		HttpRequestBuilder.create().setUrl(url).addParam("sessionKey", sessionKey).addParam("rid", rid).addParam("place_id", place_id).setType(1).setTag(this).build().execute(new ReturnCarCallback(rPlaceBean));
	}
	private void returnCarNoAdmin(RPlaceBean rPlaceBean, int soon) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String rid = "";
		String placeId = "";
		if (carOrderBean != null && carOrderBean.getRequest() != null) {
			rid = carOrderBean.getRequest().getT_rent_request_id();
			CarOrderBean.RequestBean request = carOrderBean.getRequest();
			if (request != null) {
				placeId = request.getT_lease_place_id();
			}
		}
		// Return-anywhere orders (soon 1) send the place the car was leased from. Otherwise the
		// chosen place is sent, or the previous place_id when rPlaceBean is null. On success, type
		// 2 triggers an immediate status poll.
		if (1 == soon) {
			place_id = placeId;
		} else if (rPlaceBean != null) {
			place_id = rPlaceBean.getT_rent_place_id();
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String url = AppConfig.BASE_URL + "api/RentCar/returnConfirmForAdmin";
		HttpRequestBuilder.create().setUrl(url).addParam("sessionKey", sessionKey).addParam("request_id", rid).addParam("place_id", place_id).setType(2).setTag(this).build().execute(new ReturnCarCallback(rPlaceBean));
	}
	private void chackEndRentRequest(RPlaceBean rPlaceBean) {
		// Type-3 check before returning the car. On success, ReturnCarCallback continues by soon:
		// 1 shows a second confirm, and 2 calls returnCarNoAdmin with the same place. A null place
		// sends an empty place_id.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String placeId = "";
		if (rPlaceBean != null) {
			placeId = rPlaceBean.getT_rent_place_id();
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String rid = "";
		if (carOrderBean != null && carOrderBean.getRequest() != null) {
			rid = carOrderBean.getRequest().getT_rent_request_id();
		}
		String url = AppConfig.BASE_URL + "api/RentRequest/ChackEndRentRequest";
		HttpRequestBuilder.create().setUrl(url).addParam("sessionKey", sessionKey).addParam("id", rid).addParam("place_id", placeId).setType(3).setTag(this).build().execute(new ReturnCarCallback(rPlaceBean));
	}
	private void checkCancelOrder(RPlaceBean rPlaceBean) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String placeId = "";
		if (rPlaceBean != null) {
			placeId = rPlaceBean.getT_rent_place_id();
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String rid = "";
		if (carOrderBean != null && carOrderBean.getRequest() != null) {
			rid = carOrderBean.getRequest().getT_rent_request_id();
		}
		String url = AppConfig.BASE_URL + "api/RentRequest/ChackEndRentRequest";
		// Same endpoint as chackEndRentRequest, but type 4 leads to closeOrder on success.
		HttpRequestBuilder.create().setUrl(url).addParam("sessionKey", sessionKey).addParam("id", rid).addParam("place_id", placeId).setType(4).setTag(this).build().execute(new ReturnCarCallback(rPlaceBean));
	}
	private void initMap() {
		// The AMap is fetched and configured only once. The listeners and adapter below are set
		// again on each call.
		if (aMap == null) {
			aMap = mMap.getMap();
			setUpMap();
		}
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(this);
		returnInfoWinAdapter = new ReturnInfoWinAdapter1(context);
		returnInfoWinAdapter.setMyOnClickListener(myOnClickListener);
		aMap.setInfoWindowAdapter(returnInfoWinAdapter);
		AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
			// Returning true consumes the click, so the map skips its default marker handling. The
			// window opens only when an order exists and soon is not 1, because the soon-1 return
			// uses the lease place instead of a chosen one.
			@Override
			public boolean onMarkerClick(Marker marker) {
				aMap.setInfoWindowAdapter(returnInfoWinAdapter);
				currMark = marker;
				if (carOrderBean != null && 1 != carOrderBean.getCar().getSoon()) {
					marker.showInfoWindow();
				}
				return true;
			}
		};
		aMap.setOnMarkerClickListener(onMarkerClickListener);
	}

	private void setUpMap() {
		// Called once from initMap. It registers this activity for location updates, which drive
		// the order fetch, and starts at zoom 15.
		aMap.setOnMyLocationChangeListener(this);
		// 禁用旋转手势
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		// 显示定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		// 不显示缩放按钮
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// 可触发定位并显示当前位置
		aMap.setMyLocationEnabled(true);
		// 设置缩放级别
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		// 设置定位蓝点
		setupLocationStyle();
	}
	/**
	 * Replaces the location dot icon and makes the accuracy circle invisible: both its border and
	 * fill colours have zero alpha.
	 */
	private void setupLocationStyle() {
		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义定位蓝点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_me_1));
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.parseColor("#00000000"));
		// 自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(5);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
		// 将自定义的 myLocationStyle 对象添加到地图上
		aMap.setMyLocationStyle(myLocationStyle.myLocationType(0));
	}
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
	}
	@Override
	public void onMyLocationChange(Location location) {
		// A fix with errorCode 0 in its extras recentres the camera and fetches the current order
		// again, so the order chain reruns on each successful fix. A non-zero errorCode opens a
		// dialog offering the system settings. Locations without extras are ignored.
		if (location == null) {
			return;
		}
		Bundle bundle = location.getExtras();
		if (bundle != null) {
			int errorCode = bundle.getInt("errorCode");
			String errorInfo = bundle.getString("errorInfo");
			int locationType = bundle.getInt("locationType");
			if (errorCode == 0) {
				latLng = new LatLng(location.getLatitude(), location.getLongitude());
				CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
				aMap.moveCamera(mCameraUpdate);
				if (mLoginInfo != null) {
					getCurrOrder(mLoginInfo.getT_user_id());
				}
			} else {
				new RequestDialog(context).setSubMessage("定位失败，请检查设备是否开启网络或者位置信息").setPositiveButton("去设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent("android.settings.SETTINGS"));
					}
				}).setNegativeButton("退出", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	}
	/**
	 * MapView needs the activity lifecycle forwarded to it: save state here, and resume, pause and
	 * destroy below.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != mMap) {
			mMap.onSaveInstanceState(outState);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (null != mMap) {
			mMap.onResume();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (null != mMap) {
			mMap.onPause();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mMap) {
			mMap.onDestroy();
		}
		if (transparentDialog != null && transparentDialog.isShowing()) {
			transparentDialog.dismiss();
		}
		// Pending poll and clock messages are removed before the field is set to null, so neither
		// loop runs again. The Bluetooth client is released afterwards.
		if (mHandler != null) {
			mHandler.removeMessages(100);
			mHandler.removeMessages(101);
			mHandler = null;
		}
		if (null != mBClient) {
			mBClient.release();
		}
		LogUtils.i(TAG, "onDestroy--------------");
	}
	/**
	 * 订单状态
	 */
	private void orderStatus() {
		// Polls api/RentCar/getRequest for the current request. OrderStatusStringCallback
		// refreshes the monthly figures and leaves the screen when it sees status 3, or status 4
		// for a monthly order.
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String rid = "";
		if (carOrderBean != null && carOrderBean.getRequest() != null) {
			rid = carOrderBean.getRequest().getT_rent_request_id();
		}
		String url = AppConfig.BASE_URL + "api/RentCar/getRequest";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("rid", rid).setUrl(url).setTag(this).build().execute(new OrderStatusStringCallback());
	}
	/**
	 * 往地图上添加Marker
	 */
	private Marker addPlaceMarkersToMap(LatLng latLng, RPlaceBean rPlaceBean) {
		// The RPlaceBean set as the marker object is what showRerentInfoWindow and clearMarkers
		// read back.
		Marker marker;
		markerOption = new MarkerOptions();
		markerOption.title("xxx").snippet("xxx");
		markerOption.position(latLng);
		markerOption.draggable(false);
		markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_true));
		marker = aMap.addMarker(markerOption);
		marker.setObject(rPlaceBean);
		return marker;
	}
	/**
	 * 清除其他场地的 Marker
	 */
	private void clearMarkers(RPlaceBean rPlaceBean) {
		// Compares attached places by reference, so only markers holding this exact instance stay
		// on the map. Removed markers remain in the markers list.
		final List<Marker> mapScreenMarkers = markers;
		for (Marker marker : mapScreenMarkers) {
			if (marker.getObject() != rPlaceBean) {
				marker.remove();
			}
		}
	}
	/**
	 * Empty hook, called right after finish() in the pay and cancel paths.
	 */
	public void finishTop() {
	}

	@Override
	/**
	 * 点击地图空白处
	 */
	public void onMapClick(LatLng latLng) {
		// Tapping empty map hides the window last focused by a marker tap or by
		// showRerentInfoWindow.
		if (currMark != null) {
			currMark.hideInfoWindow();
		}
	}
	private String getFee(int[] currHours, List<FeeSet> fee_sets) {
		// Expects twelve fee entries and a four-element duration whose first three entries are
		// day, hour and minute; other sizes give "0". Entry 11 is the half-day price, and a day
		// costs two of them. Minutes round the hour up; past 12 hours, a half-day is added plus
		// the entry for the hours beyond 12. Example with half-day 50 and entry 1 = 10: 1 day 13 h
		// 20 min gives 100, hour 14 becomes 2, total "160.0". 23 h plus minutes charges a whole
		// extra day.
		double predictFee = 0;
		if (fee_sets != null && fee_sets.size() != 12 || currHours != null && currHours.length != 4) {
			return "0";
		}
		int day = currHours[0];
		int hour = currHours[1];
		int minute = currHours[2];
		FeeSet halfDayFeeSet = fee_sets.get(11);
		double halfDayPrice = halfDayFeeSet.getT_fee_value();
		if (23 == hour && minute > 0) {
			return "" + (day + 1) * halfDayPrice * 2;
		} else {
			predictFee = day * halfDayPrice * 2;
			if (minute > 0) {
				hour += 1;
			}
			if (hour > 12) {
				hour = hour - 12;
				FeeSet feeSet = fee_sets.get(hour - 1);
				double money = feeSet.getT_fee_value();
				predictFee = predictFee + money + halfDayPrice;
			} else if (hour != 0) {
				FeeSet feeSet = fee_sets.get(hour - 1);
				double money = feeSet.getT_fee_value();
				predictFee = predictFee + money;
			}
			return "" + predictFee;
		}
	}
	/**
	 * 数据绑定
	 */
	private void bindData() {
		// Fills the order card from the confirm response and adds markers for open places.
		// mT_car_id must be set before queryBleDeviceMac runs, because that request sends it.
		if (carOrderBean == null) {
			return;
		}
		CarOrderBean.CarBean car = carOrderBean.getCar();
		String company = carOrderBean.getCompany();
		mTvCompanyName.setText(company);
		ObdDevice device = carOrderBean.device;
		if (device != null) {
			mT_car_id = device.t_car_id;
			queryBleDeviceMac();
		}
		if (car != null) {
			String t_car_id = car.getT_car_id();
			car.getCar_name();
			String car_no = car.getCar_no();
			mTvCarCard.setText(car_no);
			getObdByCar(t_car_id);
			car.getT_car_brand();
			car.getT_car_model();
		}
		CarOrderBean.RequestBean request = carOrderBean.getRequest();
		if (request != null) {
			// 生成二维码
			initQRCode(request.getT_rent_request_id());
			startTime = request.getLease_at();
			// Lease time plus 60,000 ms, so 09:30:00 becomes 09:31:00. The non-monthly start
			// labels and day count use this shifted value.
			startTime = DateUtils.millisToString(DateUtils.stringToMillis(startTime) + 60 * 1000);
			mTrade_no = request.getTrade_no();
			double real_fee = request.getReal_fee();
			mTvOrderId.setText(mTrade_no);
			int rent_type = request.getRent_type();
			String lease_at = request.getLease_at();
			double monthly_rent_mileage = request.getMonthly_rent_mileage();
			int monthly_rent_type = request.getMonthly_rent_type();
			request.getMonthly_rent_pay();
			double monthly_rent_used_mileage = request.getMonthly_rent_used_mileage();
			String monthly_rent_end_time = request.getMonthly_rent_end_time();
			// For monthly orders, remaining km is contract mileage minus used mileage. The
			// used-day and remaining-day counts both take element 0 of getDateCount, with the
			// later time as the first argument.
			if (2 == rent_type && 1 == monthly_rent_type) {
				mLlMonthRemainingTime.setVisibility(View.VISIBLE);
				mLlMonthKm.setVisibility(View.VISIBLE);
				mTvMonthKm.setText(mDf.format(monthly_rent_mileage - monthly_rent_used_mileage));
				String weekY = TimeUtils.getWeek(lease_at);
				String timeH = TimeUtils.formatTimeDay2(lease_at, "HH:mm");
				String timeY = TimeUtils.formatTimeDay2(lease_at, "yyyy-MM-dd");
				mTvStartTime1.setText(weekY + " " + timeH);
				mTvStartTime2.setText(timeY);
				// 已用天数
				int[] currHours = TimeUtils.getDateCount(mSysTime, TimeUtils.string2Millis(lease_at, "yyyy-MM-dd HH:mm:ss"));
				int day = 0;
				if (currHours != null && 4 == currHours.length) {
					day = currHours[0];
				}
				mTvUserTime.setText(String.valueOf(day));
				currHours = TimeUtils.getDateCount(TimeUtils.string2Millis(monthly_rent_end_time, "yyyy-MM-dd HH:mm:ss"), mSysTime);
				int remainingDay = 0;
				if (currHours != null && 4 == currHours.length) {
					remainingDay = currHours[0];
				}
				mTvMonthRemainingTime.setText(String.valueOf(remainingDay));
				// With one day or less remaining, both counts turn red. Otherwise used days are
				// green and remaining days grey.
				if (remainingDay <= 1) {
					mTvUserTime.setTextColor(getResources().getColor(R.color.color_text_red));
					mTvMonthRemainingTime.setTextColor(getResources().getColor(R.color.color_text_red));
				} else {
					mTvUserTime.setTextColor(getResources().getColor(R.color.color_text_green));
					mTvMonthRemainingTime.setTextColor(getResources().getColor(R.color.color_text_gary));
				}
				// These thresholds use the contract mileage, not what remains. A value of 0 hides
				// the km row but keeps its space, up to 100 shows it red, and above 100 shows it
				// green.
				if (0.0 == monthly_rent_mileage) {
					mLlMonthKm.setVisibility(View.INVISIBLE);
				} else if (monthly_rent_mileage <= 100 && 0.0 != monthly_rent_mileage) {
					mLlMonthKm.setVisibility(View.VISIBLE);
					mTvMonthKm.setTextColor(getResources().getColor(R.color.color_text_red));
				} else {
					mLlMonthKm.setVisibility(View.VISIBLE);
					mTvMonthKm.setTextColor(getResources().getColor(R.color.color_text_green));
				}
				// The warning row appears when days are nearly out or the contract mileage is at
				// most 100, but never for a zero-mileage contract. For example, 80 km with 10 days
				// left shows it, and 0 km with 1 day left hides it.
				if ((remainingDay <= 1 || (monthly_rent_mileage <= 100)) && 0.0 != monthly_rent_mileage) {
					mLlMonthShow.setVisibility(View.VISIBLE);
				} else {
					mLlMonthShow.setVisibility(View.GONE);
				}
				mTvRentFeeDesc.setText("已付");
				mTvDayPrice.setText("¥" + String.valueOf(real_fee));
			} else {
				// Non-monthly orders label the fee as prepaid, and the predicted-cost response
				// fills in the amount. The end labels start at the server clock and then follow
				// message 101.
				mTvRentFeeDesc.setText("预付");
				mLlMonthRemainingTime.setVisibility(View.GONE);
				mLlMonthKm.setVisibility(View.INVISIBLE);
				String weekY = TimeUtils.getWeek(startTime);
				String timeH = TimeUtils.formatTimeDay2(startTime, "HH:mm");
				String timeY = TimeUtils.formatTimeDay2(startTime, "yyyy-MM-dd");
				mTvStartTime1.setText(weekY + " " + timeH);
				mTvStartTime2.setText(timeY);
				String weekY1 = TimeUtils.getWeek(mSysTime);
				String timeH1 = TimeUtils.millis2String(mSysTime, "HH:mm");
				String timeY2 = TimeUtils.millis2String(mSysTime, "yyyy-MM-dd");
				int day = 0;
				int[] currHours = TimeUtils.getDateCount(mSysTime, TimeUtils.string2Millis(startTime, "yyyy-MM-dd HH:mm:ss"));
				if (currHours != null && 4 == currHours.length) {
					day = currHours[0];
				}
				mTvEndTime1.setText(weekY1 + " " + timeH1);
				mTvEndTime2.setText(timeY2);
				mTvUserTime.setText(day + "");
			}
		}
		// Only places whose status is exactly 1.0 get a marker.
		if (rPlaceBeans != null && rPlaceBeans.size() > 0) {
			for (int i = 0; i < rPlaceBeans.size(); i++) {
				RPlaceBean rPlaceBean = rPlaceBeans.get(i);
				LatLng latLngNode = new LatLng(rPlaceBean.getLat(), rPlaceBean.getLng());
				double status = rPlaceBean.getStatus();
				if (1.0 == status) {
					Marker marker = addPlaceMarkersToMap(latLngNode, rPlaceBean);
					markers.add(marker);
				}
			}
		}
	}
	/**
	 * 获取当前时间
	 */
	public void getSysTime() {
		// When offline it shows the toast but still sends the request. The response starts the
		// message-101 clock.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String url = AppConfig.BASE_URL + "api/RentCar/getSysTime";
		HttpRequestBuilder.create().setUrl(url).addParam("sessionKey", sessionKey).setTag(this).build().execute(new CurrTimeStringCallback());
	}
	/**
	 * 获取当前订单需要支付的钱
	 */
	public void getAppPredictMoney() {
		// Called when polling starts and on each poll tick for non-monthly orders. When offline it
		// still sends the request after the toast, and PredictMoneyCallback writes the result into
		// the price label.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String rid = "";
		if (carOrderBean != null && carOrderBean.getRequest() != null) {
			rid = carOrderBean.getRequest().getT_rent_request_id();
		}
		String url = AppConfig.BASE_URL + "api/RentCar/getCostForRequest";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("rid", rid).setUrl(url).setTag(this).build().execute(new PredictMoneyCallback());
	}
	/**
	 * 鸣笛寻车
	 */
	private void searchCar(String t_car_id, String trade_no) {
		// Shares the progress dialog with the other requests. Success needs code 1 and result 0 in
		// the first entry of the returned list. Any other result or code shows the server's
		// message.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String url = AppConfig.BASE_URL + "api/RentCar/car_command2";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("t_car_id", t_car_id).addParam("trade_no", trade_no).addParam("command", OPERATE_CAR_TYPE_SEARCH + "").setUrl(url).setTag(this).build().execute(new BaseCallback() {
			@Override
			public void onBefore(Request request, int id) {
				if (null != mDialog && !mDialog.isShowing()) {
					mDialog.show();
				}
			}
			@Override
			public void onAfter(int id) {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtils.showShortToast(R.string.server_error_msg);
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
					if (baseBean == null) {
						ToastUtils.showShortToast(R.string.server_error_msg);
						return;
					}
					int code = baseBean.getCode();
					String message = baseBean.getMessage();
					UserUtils.handleResultCode(context, code);
					if (1 == code) {
						// The data is a JSON string holding a list of command results, and only
						// the first entry is read.
						String s = (String) baseBean.getData();
						JSONObject object = JSON.parseObject(s);
						if (object == null) {
							ToastUtils.showShortToast("操作失败");
							return;
						}
						List<?> rentCarCommands = FastJsonUtils.getBeanList(object.get("list").toString(), RentCarCommand.class);
						if (rentCarCommands == null || rentCarCommands.size() <= 0) {
							ToastUtils.showShortToast("操作失败");
							return;
						}
						RentCarCommand command = (RentCarCommand) rentCarCommands.get(0);
						if (command == null) {
							return;
						}
						int result = command.getResult();
						message = command.getMessage();
						if (result == 0) {
							ToastUtils.showShortToast("操作成功");
						} else {
							ToastUtils.showShortToast(message);
						}
					} else {
						ToastUtils.showShortToast(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShortToast(R.string.server_error_msg);
				}
			}
		});
	}
	private void getCarCommand(String t_car_id, int type) {
		// API path for lock and unlock. When offline, the Bluetooth fallback is offered right away
		// if the car has credentials.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			if (mIsSupportBle) {
				mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
			}
			return;
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String url = AppConfig.BASE_URL + "api/RentCar/car_command2";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("t_car_id", t_car_id).addParam("command", type + "").addParam("trade_no", mTrade_no).setUrl(url).setTag(this).build().execute(new CarCommandCallback());
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
			LogUtils.i(TAG, "BLE - 开启蓝牙成功");
			if (mBleHelper != null) {
				mBleHelper.closeBluetooth();
			}
			mBleHelper = BleCarController.create(context, mBtMac, mBtAuthCode, mBtSecretKey, mT_car_id, mDevType, mCommond);
			mIsUseBle = mBleHelper != null;
		}
	}
	private void getObdByCar(String t_car_id) {
		// Asks whether the car has an OBD device. The response sets isObd, which enables the door
		// and horn buttons.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String url = AppConfig.BASE_URL + "api/RentCar/getobdbycar";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("t_car_id", t_car_id).setUrl(url).setTag(this).build().execute(new ObdByCarCallback());
	}
	private void showReturnCarDialog(String tip) {
		// Single-button notice for failed type-3 and type-4 checks; the button does nothing
		// further.
		new RequestDialog(context).setSubMessage(tip).setSingleButton(R.string.dialog_sure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	// -------------蓝牙 操作车辆 - 打开 / 关闭 车门 ---------
	private void operationalCarStatus(String t_car_id, int type) {
		// Once a controller exists, lock and unlock bypass the API. If Bluetooth was switched off
		// in the meantime, the fallback dialog is posted again instead. Lock maps to 11 and unlock
		// to 10, the same codes stored in mCommond.
		if (mIsUseBle) {
			LogUtils.i(TAG, "BLE - 使用蓝牙操作车辆 ");
			if (!mBClient.isBluetoothEnabled()) {
				mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
			} else {
				LogUtils.i(TAG, "BLE - 使用蓝牙操作车辆 mBleHelper != null ");
				switch (type) {
					case OPERATE_CAR_TYPE_LOCK:
						mBleHelper.sendCommand(11, null, true);
						break;
					case OPERATE_CAR_TYPE_OPEN:
						mBleHelper.sendCommand(10, null, true);
						break;
					default:
						break;
				}
			}
		} else {
			LogUtils.i(TAG, "BLE - 使用 Api 操作车辆 ");
			getCarCommand(t_car_id, type);
		}
	}
	private void showCancelOrderDialog() {
		// Cancelling runs the type-4 check first, and closeOrder follows only when that check
		// succeeds.
		new RequestDialog(context).setSubMessage("是否取消订单?").setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消订单
				checkCancelOrder(null);
			}
		});
	}
	/**
	 * 取消订单
	 */
	private void closeOrder() {
		// On success, CloseOrderStringCallback finishes this activity.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		String request_id = "";
		if (carOrderBean != null) {
			request_id = carOrderBean.getRequest().getT_rent_request_id();
		}
		String url = AppConfig.BASE_URL + "api/RentCar/closeRequest";
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("request_id", request_id).setUrl(url).setTag(this).build().execute(new CloseOrderStringCallback());
	}
	public void getCurrOrder(String uid) {
		// Start of the order chain. Success stores carOrderBean, then sends the confirm request
		// and starts polling.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
		} else {
			String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
			String url = AppConfig.BASE_URL + "api/RentCar/getCurrentRequest";
			HttpRequestBuilder.create().setUrl(url).addParam("sessionKey", sessionKey).addParam("uid", uid).setTag(this).build().execute(new CurrOrderStringCallback());
		}
	}
	private void queryBleDeviceMac() {
		// Sends mT_car_id, which bindData sets just before calling this. Status 0 with a bt node
		// stores the MAC, auth code, parsed key and device type and sets mIsSupportBle. A missing
		// bt node or a parse error clears the flag, and any other status leaves it as it was.
		String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
		HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("t_car_id", mT_car_id).setUrl(UserUtils.QUERY_BLE_MAC_URL).setTag(this).build().execute(new BaseCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtils.i(TAG, "BLE - QueryBleDeviceMac onError - " + e);
			}
			@Override
			public void onResponse(String response, int id) {
				// 响应中含蓝牙密钥，不记录内容
				LogUtils.i(TAG, "BLE - QueryBleDeviceMac response");
				try {
					BLEMacEntity bleMacEntity = FastJsonUtils.getSingleBean(response, BLEMacEntity.class);
					if (bleMacEntity.getStatus() == 0) {// 该设备可以操作蓝牙
						if (bleMacEntity.getData().getBt() != null) {
							mBtMac = bleMacEntity.getData().getBt().getBtMac();
							mBtAuthCode = bleMacEntity.getData().getBt().getBtAuthCode();
							mBtSecretKey = BleDataUtil.parseSecretKey(bleMacEntity.getData().getBt().getBtSecretKey());
							mDevType = bleMacEntity.getData().getDevType();
							mIsSupportBle = true;
							LogUtils.i(TAG, "BLE - onResponse 设备在线 mBtMac- " + mBtMac);
						} else {
							mIsSupportBle = false;
						}
					}
				} catch (Exception e) {
					mIsSupportBle = false;
					LogUtils.i(TAG, "BLE - onResponse 没有蓝牙 bt 节点信息 ");
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. A second press within 2000 ms exits the app: presses at
		// 10,000 and 11,500 ms exit, while a press at 12,500 ms only shows the toast again and
		// restarts the window. Other keys go to the default handler.
		boolean isExit = false;
		long secondTime = System.currentTimeMillis();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (secondTime - firstTime < 2000) {
				AppManager.getInstance().exitApp((Context) context);
			} else {
				ToastUtils.showShortToast("再按一次退出程序");
				firstTime = System.currentTimeMillis();
			}
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
	/**
	 * Server time arrives as a string of seconds; "1200" becomes 1,200,000 ms. The first clock
	 * tick is posted 1000 ms later carrying that value.
	 */
	private class CurrTimeStringCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
		}
		@Override
		public void onAfter(int id) {
		}
		@Override
		public void onError(Call call, Exception e, int id) {

			e.printStackTrace();
			ToastUtils.showShortToast(getString(R.string.server_error_msg));
		}
		@Override
		public void onResponse(String response, int id) {
			LogUtils.d("response = " + response);
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					ToastUtils.showShortToast(getString(R.string.server_error_msg));
					return;
				}
				int code = baseBean.getCode();
				String message = baseBean.getMessage();
				UserUtils.handleResultCode(context, code);
				if (1 == code) {
					Object data = baseBean.getData();
					if (data == null) {
						return;
					}
					String s = (String) data;
					mSysTime = Long.parseLong(s) * 1000;
					if (mHandler != null) {
						Message msgCurr = mHandler.obtainMessage();
						msgCurr.obj = mSysTime;
						msgCurr.what = 101;
						mHandler.sendMessageDelayed(msgCurr, 1000);
					}
				} else {
					ToastUtils.showShortToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Handles each poll. Monthly orders refresh the same figures as bindData, with the same
	 * thresholds, and return before the status-3 check. Status 4 stops polling and opens the
	 * detail screen but leaves this activity open. Other orders react only to status 3: polling
	 * stops, the pay screen opens with the request, and this activity finishes.
	 */
	private class OrderStatusStringCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
		}
		@Override
		public void onAfter(int id) {
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					return;
				}
				int code = baseBean.getCode();
				String message = baseBean.getMessage();
				UserUtils.handleResultCode(context, code);
				if (1 == code) {
					JSONObject jsonData = (JSONObject) baseBean.getData();
					CarOrderBean.RequestBean requestBean = FastJsonUtils.getSingleBean(jsonData.toString(), CarOrderBean.RequestBean.class);
					if (requestBean != null) {
						double status = requestBean.getStatus();
						return_place = requestBean.getT_return_place_id();
						int rent_type = requestBean.getRent_type();
						int monthly_rent_type = requestBean.getMonthly_rent_type();
						if (2 == rent_type && 1 == monthly_rent_type) {
							double real_fee = requestBean.getReal_fee();
							double monthly_rent_mileage = requestBean.getMonthly_rent_mileage();
							double monthly_rent_used_mileage = requestBean.getMonthly_rent_used_mileage();
							String monthly_rent_end_time = requestBean.getMonthly_rent_end_time();
							String lease_at = requestBean.getLease_at();
							mTvRentFeeDesc.setText("已付");
							mTvDayPrice.setText("¥" + String.valueOf(real_fee));
							mLlMonthRemainingTime.setVisibility(View.VISIBLE);
							mLlMonthKm.setVisibility(View.VISIBLE);
							mTvMonthKm.setText(mDf.format(monthly_rent_mileage - monthly_rent_used_mileage));
							String weekY = TimeUtils.getWeek(lease_at);
							String timeH = TimeUtils.formatTimeDay2(lease_at, "HH:mm");
							String timeY = TimeUtils.formatTimeDay2(lease_at, "yyyy-MM-dd");
							mTvStartTime1.setText(weekY + " " + timeH);
							mTvStartTime2.setText(timeY);
							// 已用天数
							int[] currHours = TimeUtils.getDateCount(mSysTime, TimeUtils.string2Millis(lease_at, "yyyy-MM-dd HH:mm:ss"));
							int day = 0;
							if (currHours != null && 4 == currHours.length) {
								day = currHours[0];
							}
							mTvUserTime.setText(String.valueOf(day));
							currHours = TimeUtils.getDateCount(TimeUtils.string2Millis(monthly_rent_end_time, "yyyy-MM-dd HH:mm:ss"), mSysTime);
							int remainingDay = 0;
							if (currHours != null && 4 == currHours.length) {
								remainingDay = currHours[0];
							}
							mTvMonthRemainingTime.setText(String.valueOf(remainingDay));
							if (remainingDay <= 1) {
								mTvUserTime.setTextColor(getResources().getColor(R.color.color_text_red));
								mTvMonthRemainingTime.setTextColor(getResources().getColor(R.color.color_text_red));
							} else {
								mTvUserTime.setTextColor(getResources().getColor(R.color.color_text_green));
								mTvMonthRemainingTime.setTextColor(getResources().getColor(R.color.color_text_gary));
							}
							if (0.0 == monthly_rent_mileage) {
								mLlMonthKm.setVisibility(View.INVISIBLE);
							} else if (monthly_rent_mileage <= 100 && 0.0 != monthly_rent_mileage) {
								mLlMonthKm.setVisibility(View.VISIBLE);
								mTvMonthKm.setTextColor(getResources().getColor(R.color.color_text_red));
							} else {
								mLlMonthKm.setVisibility(View.VISIBLE);
								mTvMonthKm.setTextColor(getResources().getColor(R.color.color_text_green));
							}
							if ((remainingDay <= 1 || (monthly_rent_mileage <= 100)) && 0 != monthly_rent_mileage) {
								mLlMonthShow.setVisibility(View.VISIBLE);
							} else {
								mLlMonthShow.setVisibility(View.GONE);
							}
							mTvRentFeeDesc.setText("已付");
							mTvDayPrice.setText("¥" + String.valueOf(real_fee));
							if (4 == status) {
								mHandler.removeMessages(100);
								String t_rent_request_id = requestBean.getT_rent_request_id();
								Intent intent = new Intent(context, IndentDetailsActivity.class);
								HistoryBean bean = new HistoryBean();
								bean.setT_rent_request_id(t_rent_request_id);
								// The receiving screen must read the extra under this exact key
								// string.
								intent.putExtra(" indent_item_data", bean);
								startActivity(intent);
							}
							return;
						}
						if (3 == status) {
							mHandler.removeMessages(100);
							Intent intent = new Intent(context, RentOrderPayActivity.class);
							intent.putExtra("request", requestBean);
							startActivity(intent);
							finish();
							finishTop();
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Writes the response data into the price label, prefixed with ¥, without checking the result
	 * code.
	 */
	private class PredictMoneyCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
		}
		@Override
		public void onAfter(int id) {
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.net_error_msg);
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					return;
				}
				Object data = baseBean.getData();
				mTvDayPrice.setText("¥" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shared by the four return and cancel requests, with id carrying the setType value. For soon
	 * 2, type 3 hands the place passed to the constructor to returnCarNoAdmin. For soon 1,
	 * showReturnDialog receives mRPlaceBean from the last info-window tap.
	 */
	private class ReturnCarCallback extends BaseCallback {
		private RPlaceBean rPlaceBean;
		public ReturnCarCallback(RPlaceBean rPlaceBean) {
			this.rPlaceBean = rPlaceBean;
		}
		@Override
		public void onBefore(Request request, int id) {
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onAfter(int id) {
			try {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean != null) {
					int code = baseBean.getCode();
					String message = baseBean.getMessage();
					if (1 == code) {
						switch (id) {
							case 1://通知管理员还车
								if (currMark != null) {
									RPlaceBean rPlaceBean = (RPlaceBean) currMark.getObject();
								}
								ToastUtils.showLongToast("还车请求通知成功");
								break;
							case 3://还车确认
								if (carOrderBean == null) {
									return;
								}
								CarOrderBean.CarBean car = carOrderBean.getCar();
								if (car == null) {
									return;
								}
								int soon = car.getSoon();
								switch (soon) {
									// Soon 1 asks once more before returning at the lease place.
									case 1:
										showReturnDialog(mRPlaceBean, "是否确认还车,请停在任意正规停车场");
										break;
									case 2:
										returnCarNoAdmin(rPlaceBean, soon);
										break;
								}
								break;
							// A completed return (type 2) polls status at once instead of waiting
							// up to 3 seconds for the next tick.
							case 2:
								orderStatus();
								break;
							//取消订单
							case 4:
								closeOrder();
								break;
						}
					} else {
						// On failure, types 3 and 4 show the server message in a dialog, and other
						// types show it as a long toast.
						switch (id) {
							case 3:
							case 4:
								showReturnCarDialog(message);
								break;
							default:
								ToastUtils.showLongToast(message);
								break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * A successful cancel finishes this activity and calls finishTop.
	 */
	private class CloseOrderStringCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onAfter(int id) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean != null) {
					int code = baseBean.getCode();
					String message = baseBean.getMessage();
					UserUtils.handleResultCode(context, code);
					if (1 == code) {
						finish();
						finishTop();
						ToastUtils.showShortToast("取消订单成功");
					} else {
						ToastUtils.showShortToast(message);
					}
				} else {
					ToastUtils.showShortToast(R.string.server_error_msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShortToast(R.string.server_error_msg);
			}
		}
	}
	/**
	 * Every failure offers the Bluetooth fallback when the car supports it, except result 32, code
	 * 1164, a null command and results other than 0, 1 and 3 to 6.
	 */
	private class CarCommandCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onAfter(int id) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
			if (mIsSupportBle) {
				mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
			}
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					ToastUtils.showShortToast(R.string.server_error_msg);
					if (mIsSupportBle) {
						mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
					}
					return;
				}
				int code = baseBean.getCode();
				String message = baseBean.getMessage();
				UserUtils.handleResultCode(context, code);
				if (1 == code) {
					String s = (String) baseBean.getData();
					JSONObject object = JSON.parseObject(s);
					if (object == null) {
						ToastUtils.showShortToast("操作失败");
						if (mIsSupportBle) {
							mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
						}
						return;
					}
					List<?> rentCarCommands = FastJsonUtils.getBeanList(object.get("list").toString(), RentCarCommand.class);
					if (rentCarCommands == null || rentCarCommands.size() <= 0) {
						ToastUtils.showShortToast("操作失败");
						if (mIsSupportBle) {
							mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
						}
						return;
					}
					RentCarCommand command = (RentCarCommand) rentCarCommands.get(0);
					if (command == null) {
						return;
					}
					int result = command.getResult();
					message = command.getMessage();
					switch (result) {
						case 0:
							ToastUtils.showShortToast("操作成功");
							break;
						case 32:
							ToastUtils.showShortToast("操作失败:" + message);
							break;
						case 3:
						case 4:
						case 5:
						case 6:
						case 1:
							ToastUtils.showShortToast("操作失败:" + message);
							if (mIsSupportBle) {
								mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
							}
					}
				} else {
					ToastUtils.showShortToast(message);
					if (mIsSupportBle && code != 1164) {
						mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShortToast(R.string.server_error_msg);
				if (mIsSupportBle) {
					mHandler.sendEmptyMessage(OPERATE_CAR_BY_BLE);
				}
			}
		}
	}
	/**
	 * "1" enables the three buttons and swaps in their active backgrounds. "0" disables them
	 * without restoring the backgrounds. Any other value leaves isObd unchanged.
	 */
	private class ObdByCarCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onAfter(int id) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					ToastUtils.showShortToast(R.string.server_error_msg);
					return;
				}
				int code = baseBean.getCode();
				String message = baseBean.getMessage();
				UserUtils.handleResultCode(context, code);
				if (1 == code) {
					String data = (String) baseBean.getData();
					if ("0".equals(data)) {
						isObd = false;
					} else if ("1".equals(data)) {
						isObd = true;
						mLlUnlockDoor.setBackgroundResource(R.drawable.btn_unlocker_car_selector);
						mLlWhistle.setBackgroundResource(R.drawable.btn_whistle_car_selector);
						mLlLockDoor.setBackgroundResource(R.drawable.btn_locker_car_selector);
					}
				} else {
					ToastUtils.showShortToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShortToast(R.string.server_error_msg);
			}
		}
	}
	/**
	 * Stores carOrderBean, sends the confirm request and then starts polling. rPlaceBeans and the
	 * markers come from the confirm response, not from this one.
	 */
	private class CurrOrderStringCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onAfter(int id) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
		}
		@Override
		public void onResponse(String response, int id) {
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					return;
				}
				int code = baseBean.getCode();
				String message = baseBean.getMessage();
				if (1 == code) {
					JSONObject jsonData = (JSONObject) baseBean.getData();
					JSONArray jsonList = (JSONArray) baseBean.getList();
					carOrderBean = FastJsonUtils.getSingleBean(jsonData.toString(), CarOrderBean.class);
					FastJsonUtils.getBeanList(jsonList.toString(), RPlaceBean.class);
					getConfirmRequest();
					startOrderPolling();
				} else {
					ToastUtils.showShortToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Replaces carOrderBean and rPlaceBeans with the confirm response. bindData then redraws the
	 * card and adds the place markers.
	 */
	private class ConfirmRequestStringCallback extends BaseCallback {
		@Override
		public void onBefore(Request request, int id) {
			if (null != mDialog && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
		@Override
		public void onAfter(int id) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showShortToast(R.string.server_error_msg);
		}
		@Override
		public void onResponse(String response, int id) {
			LogUtils.d(TAG, "response - " + response);
			try {
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean == null) {
					ToastUtils.showShortToast(R.string.server_error_msg);
					return;
				}
				int code = baseBean.getCode();
				String message = baseBean.getMessage();
				UserUtils.handleResultCode(context, code);
				if (1 == code) {
					JSONObject jsonData = (JSONObject) baseBean.getData();
					JSONArray jsonList = (JSONArray) baseBean.getList();
					carOrderBean = FastJsonUtils.getSingleBean(jsonData.toString(), CarOrderBean.class);
					rPlaceBeans = FastJsonUtils.getBeanList(jsonList.toString(), RPlaceBean.class);
					bindData();
				} else {
					ToastUtils.showShortToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
