/*
 * Shows the details of one rental place. It reads a serialized place and a distance from the
 * arguments, fetches the full place record from the server by the place's id, and fills in the
 * name, address, phone, company, distance and an image banner. The progress layout goes from
 * loading to either content or an error state, and the error state's retry sends the same request
 * again. Taps on the navigation and phone views open a map-app chooser popup or the dialer. The
 * banner's autoplay is paused and restarted with onPause and onResume.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationDetailFragment;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerHolder;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerViewHolderCreator;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述：租车点详情
 *
 * @Class: RentDetailFragment
 * @Package cn.priderex.ebusbaipao.ui.rentacar
 */
public class RentDetailFragment extends BaseFragment {
	/**
	 * These view fields are assigned by RentDetailFragment_ViewBinding, so each id must exist in
	 * fragment_rent_detail with a matching type.
	 */
	@BindView(R.id.progressFrameLayout)
	ProgressFrameLayout mProgressFrameLayout;
	@BindView(R.id.mzBannerView)
	MZBannerView       mMzBannerView;
	@BindView(R.id.tv_all_name)
	TextView           mTvAllName;
	@BindView(R.id.tv_address)
	TextView           mTvAddress;
	@BindView(R.id.tv_navigation)
	TextView           mTvNavigation;
	@BindView(R.id.tv_dist)
	TextView           mTvDist;
	@BindView(R.id.tv_company_name)
	TextView           mTvCompanyName;
	@BindView(R.id.tv_phone)
	TextView           mTvPhone;
	@BindView(R.id.ll_root)
	LinearLayout       mLlRoot;
	/**
	 * The place from the arguments: its id drives both the fetch and the retry, and its
	 * coordinates drive navigation. Fetched data is displayed but never written back here.
	 */
	private RentcarBean.RentCompanyBean mRentCompanyBean;
	/**
	 * Taken from the "Dist" argument and shown as is; Bundle.getDouble returns 0.0 when the key is
	 * absent.
	 */
	private double                      mDist;

	/**
	 * Callers are expected to put a Serializable place under "mRentCompanyBean" and a double under
	 * "Dist".
	 */
	public static RentDetailFragment newInstance(Bundle bundle) {
		RentDetailFragment rentDetailFragment = new RentDetailFragment();
		rentDetailFragment.setArguments(bundle);
		return rentDetailFragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_rent_detail;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Loading is shown first. If the arguments or the place are missing, no request is made
		// and the view stays in the loading state.
		mProgressFrameLayout.showLoading();
		Bundle arguments = getArguments();
		if (arguments != null) {
			mRentCompanyBean = (RentcarBean.RentCompanyBean) arguments.getSerializable("mRentCompanyBean");
			mDist = arguments.getDouble("Dist");
			if (mRentCompanyBean != null) {
				getRentPlace(mRentCompanyBean.getT_rent_place_id());
			}
		}
	}

	@OnClick({R.id.tv_navigation, R.id.tv_phone})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_navigation:
				//弹出导航方式选择
				showNavPopwindow(mRentCompanyBean);
				break;
			case R.id.tv_phone:
				//用intent启动拨打电话
				Uri phone = Uri.parse("tel:" + mTvPhone.getText().toString());
				Intent intent = new Intent(Intent.ACTION_DIAL, phone);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * @param id 位置id
	 */
	private void getRentPlace(String id) {
		// When offline, no request is sent and the error state with its retry button is shown
		// instead.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			showError(getString(R.string.net_error_msg));
			return;
		}
		// The session key is read from the "ebus_service" preferences and sent with the place id
		// as request parameters.
		SPUtils spUtils = new SPUtils("ebus_service");
		String sessionKey = spUtils.getString("sessionKey");

		String url = AppConfig.BASE_URL + "api/RentPalce/getPlaceByid";
		HttpRequestBuilder.create()
						  .addParams("sessionKey",sessionKey)
						  .addParams("id",id)
						  .url(url)
						  .tag(this)
						  .build()
						  .execute(new RentPlaceCallback());
	}

	/**
	 * The fetched place is only displayed, never stored in mRentCompanyBean. A null place leaves
	 * the view in its current state.
	 */
	private void bindData(RentcarBean.RentCompanyBean place) {
		// A null place returns without touching the layout, leaving whatever state it was in, such
		// as loading.
		if (place != null) {
			mProgressFrameLayout.showContent();
			String img1 = place.getImg1();
			String img2 = place.getImg2();
			String img3 = place.getImg3();
			String img4 = place.getImg4();
			String img5 = place.getImg5();
			CompanyBean company = place.getT_company();
			if (company != null) {
				String companyName = company.getCompany();//租车公司
				mTvCompanyName.setText(companyName);
			}
			String telephone = place.getTelephone();
			String address = place.getAddress();
			String name = place.getName();

			mTvPhone.setText(telephone);
			mTvAddress.setText(address);
			mTvAllName.setText(name);
			// The argument distance is formatted with the inherited mDf and suffixed with "km",
			// independent of the fetched place.
			mTvDist.setText(mDf.format(mDist) + "km");
			// Only non-empty image URLs become pages, kept in slot order. For example, with only
			// img1 and img3 set, the banner gets two pages: img1, then img3.
			String[] mBannerArry = {img1, img2, img3, img4, img5};
			List<Banner> mBannerList = new ArrayList<>();
			for (int i = 0; i < mBannerArry.length; i++) {
				if (!TextUtils.isEmpty(mBannerArry[i])) {
					Banner banner = new Banner();
					banner.setPic(mBannerArry[i]);
					mBannerList.add(banner);
				}
			}
			initBanner(mBannerList);
		}
	}

	private void showError(String err) {
		Drawable drawable = context.getResources().getDrawable(R.drawable.pic_err);
		mProgressFrameLayout.showError(drawable, "", err, "点击重试", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry reuses the argument place's id, so it repeats exactly the original
				// request.
				if (mRentCompanyBean != null) {
					getRentPlace(mRentCompanyBean.getT_rent_place_id());
				}
			}
		});
	}

	private class RentPlaceCallback extends BaseCallback {

		@Override
		public void onBefore(Request request, int id) {
			// Shows loading before every request, so a retry from the error state brings the
			// spinner back.
			mProgressFrameLayout.showLoading();
		}

		@Override
		public void onAfter(int id) {
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			ToastUtils.showShortToast(getString(R.string.server_error_msg));
			showError(getString(R.string.server_error_msg));

		}

		@Override
		public void onResponse(String response, int id) {
			try {
				// Parses the response envelope first. If it comes back null, nothing is bound and
				// the layout stays in loading.
				BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (baseBean != null) {
					String message = baseBean.getMessage();
					// The result code is passed to UserUtils for every parsed response, before
					// success is checked.
					UserUtils.handleResultCode(context,baseBean.getCode
							());
					if (baseBean.isSuccess()) {
						// The data field is turned back into a string with toString and parsed
						// again as a place.
						RentcarBean.RentCompanyBean place = FastJsonUtils.getSingleBean(baseBean.getData()
																												   .toString(),
																								  RentcarBean
																										  .RentCompanyBean
																										  .class);
						bindData(place);
					} else {
						ToastUtils.showShortToast(message);
						showError(message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShortToast(getString(R.string.server_error_msg));
				showError(getString(R.string.server_error_msg));
			}

		}
	}

	/**
	 * Replaces a null or empty list with a single blank Banner, so the banner always has at least
	 * one page.
	 */
	public void initBanner(List<Banner> list) {
		if (list == null) {
			list = new ArrayList<>();
		}
		if (list.size() == 0) {
			list.add(new Banner());
		}
		// The page-click and page-change listeners do nothing here.
		mMzBannerView.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener() {
			@Override
			public void onPageClick(View view, int i) {
			}
		});

		//轮播监听
		mMzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int i) {

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		mMzBannerView.setIndicatorVisible(true);

		mMzBannerView.setPages(list, new BannerViewHolderCreator<ChargeStationDetailFragment.ChargeBannerHolder>() {
			@Override
			public ChargeStationDetailFragment.ChargeBannerHolder createViewHolder() {
				return new ChargeStationDetailFragment.ChargeBannerHolder();
			}
		});
		// Starts autoplay once pages are set; onPause and onResume later stop and restart it.
		mMzBannerView.start();
	}

	/**
	 * Banner展示图片的实现类
	 */
	public static class BannerViewHolder implements BannerHolder<Banner> {
		/**
		 * Set in createView and used in onBind, so createView must run before any bind.
		 */
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.banner_charge_detail, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		@Override
		public void onBind(Context context, int position, Banner data) {
			// place_pic is shown while loading and again when the load fails.
			Glide.with(context).load(data.getPic()).placeholder(R.drawable.place_pic).error(R.drawable.place_pic).into(mImageView);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops autoplay while the fragment is not in the foreground.
		mMzBannerView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMzBannerView.start();
	}

	/**
	 * 显示导航方式选择的弹出框popupWindow
	 *
	 * @param place
	 */
	private void showNavPopwindow(final RentcarBean.RentCompanyBean place) {

		// Does nothing when place is null.
		if (place != null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
					.LAYOUT_INFLATER_SERVICE);
			View v = layoutInflater.inflate(R.layout.popwindow_nav, null);
			RelativeLayout rl_root = (RelativeLayout) v.findViewById(R.id.rl_root);

			TextView tv_gaode = (TextView) v.findViewById(R.id.tv_gaode);
			TextView tv_baidu = (TextView) v.findViewById(R.id.tv_baidu);
			TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

			// The popup covers the whole screen with a translucent dark background. Because it is
			// focusable it takes input until dismissed.
			final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
					.MATCH_PARENT);
			window.setFocusable(true);
			window.setOutsideTouchable(false);
			window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
			window.update();
			// Anchored to mLlRoot at the bottom centre, with no offset.
			window.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});
			tv_gaode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks that the package is installed before launching; otherwise a toast is
					// shown. The popup is dismissed in both cases.
					if (MapUtils.isAppInstalled("com.autonavi.minimap")) {
						// Latitude and longitude are passed as strings built by concatenation.
						MapUtils.openAmapNavi(context,
								"test",
								null,
								"" + place.getLat(),
								"" + place.getLng(),
								"0",
								"0");
					} else {
						ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
					}
					window.dismiss();
				}
			});
			tv_baidu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MapUtils.isAppInstalled("com.baidu.BaiduMap")) {
						try {
							// The place's coordinates are converted with gcj02ToBd09, and element
							// 0 then element 1 go into the location parameter in that order.
							double[] db09Xy = MapUtils.gcj02ToBd09(place.getLat(),
									place.getLng());
							Intent i = Intent.getIntent("intent://map/navi?location=" + db09Xy[0] + "," + db09Xy[1]
									+ "&type=TIME&src=thirdapp.navi.hndist" +
									".sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
							startActivity(i);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
					}
					window.dismiss();
				}
			});

			// Tapping anywhere on the popup's root closes it without navigating.
			rl_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});

		}

	}
}
