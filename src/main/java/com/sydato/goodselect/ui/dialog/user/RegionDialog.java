/*
 * Lets the user pick a province, a city and, optionally, a district from three linked vertical
 * wheels backed by region data from RegionDbHelper. It then reports the choice to whichever of
 * three listener types are set. initData loads the first province's cities and that city's
 * districts, and setValue builds one adapter per wheel over the name lists. The wheel change
 * listeners post runnables on the handler that reload the lower levels. The Region lists, their
 * parallel name lists and the mCurrent selection fields are shared by all of this code, and the
 * finish button reads them.
 */
package com.sydato.goodselect.ui.dialog.user;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.region.Region;
import com.sydato.goodselect.db.RegionDbHelper;
import com.sydato.goodselect.ui.adapter.user.SimpleWheelAdapter;
import com.sydato.goodselect.ui.dialog.BaseDialog;
import com.sydato.utils.view.spinnerwheel.AbstractWheel;
import com.sydato.utils.view.spinnerwheel.OnWheelChangedListener;
import com.sydato.utils.view.spinnerwheel.WheelVerticalView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class RegionDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "RegionDialog";
    private OnAddressListener finishListener;
    private OnAddressListener2 finishListener2;
    private OnAddressListener3 finishListener3;

    /**
     * Created with the constructing thread's looper, so the reload runnables run on that thread,
     * and that is where they update the wheels.
     */
    private Handler mHandler = new Handler();

    private Region mCurrentProvince;


    private WheelVerticalView mWheelProvince;
    private WheelVerticalView mWheelCity;
    private WheelVerticalView mWheelDistrict;

    /**
     * Each Region list runs parallel to the name list of the same level shown by its wheel, so a
     * wheel index picks the Region at the same position. When a level has no regions, the Region
     * list stays empty while the name list may hold a single blank or placeholder entry.
     */
    private ArrayList<Region> mProvinces;
    private ArrayList<Region> mCitys;
    private ArrayList<Region> mTowns;

    private Region mCurrentCity;
    private Region mCurrentDistrict;
    private SimpleWheelAdapter mCityAdapter;
    private SimpleWheelAdapter mTownAdapter;
    private ArrayList<String> mDataProvince;
    private ArrayList<String> mDataCity;
    private ArrayList<String> mDataTown;
    /**
     * One instance of each runnable is reused for every post. run reads mCurrentProvince or
     * mCurrentCity only when it executes, so a delayed run always uses the latest recorded
     * selection.
     */
    private ProvinceRunable mProvinceRunable;
    private DistrictRunable mDistrictRunable;

    /**
     * When false, the district wheel is hidden and the address string built for OnAddressListener
     * leaves out the district.
     */
    private boolean showDistrict;

    private String mAddress;

    /**
     * initData must run before initViews, since setValue wraps the name lists that initData fills.
     */
    public RegionDialog(Context context, boolean showDistrict) {
        super(context, R.style.newStyleDialogTheme);
        this.showDistrict = showDistrict;
        initData();
        initViews();
        mProvinceRunable = new ProvinceRunable();
        mDistrictRunable = new DistrictRunable();
    }

    private void initViews() {
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        mWheelProvince = findViewById(R.id.dialog_verticalwheel_wheel_province_view);
        mWheelCity = (WheelVerticalView) findViewById(R.id.dialog_verticalwheel_wheel_city_view);
        mWheelDistrict = (WheelVerticalView) findViewById(R.id.dialog_verticalwheel_wheel_district_view);
        mWheelDistrict.setVisibility(showDistrict ? View.VISIBLE : View.GONE);
        setValue();
    }

    public void setFinishListener(OnAddressListener listener) {
        finishListener = listener;
    }

    public void setFinishListener2(OnAddressListener2 listener) {
        finishListener2 = listener;
    }

    public void setFinishListener3(OnAddressListener3 listener) {
        finishListener3 = listener;
    }

    /**
     * Joins the names at the given wheel indices with single spaces, using an empty part when the
     * city or district list is empty. For example, province A with no cities and no districts
     * gives A followed by two spaces. Indices must be in range for the lists that are not empty.
     */
    private String currentAddress(int ipro, int icity, int idisct) {
        return mProvinces.get(ipro).getName() + " " + (mCitys.size() == 0 ? "" : mCitys.get(icity).getName()) + " " + (mTowns.size() == 0 ? "" : mTowns.get(idisct).getName());
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Requires at least one province, and at least one city in the first province, because both
     * first entries are read without a size check. Only the district level may be empty; then its
     * wheel shows one placeholder label and mCurrentDistrict is null.
     */
    private void initData() {
        mDataProvince = new ArrayList<String>();
        mDataCity = new ArrayList<String>();
        mDataTown = new ArrayList<String>();

        mProvinces = RegionDbHelper.getInstance().getProvinces();
        mCurrentProvince = mProvinces.get(0);
        int size = mProvinces.size();
        for (int i = 0; i < size; i++) {
            Region rg = mProvinces.get(i);
            mDataProvince.add(rg.getName());
        }

        mCitys = RegionDbHelper.getInstance().getCitys(mCurrentProvince.getRegionID());
        size = mCitys.size();
        mCurrentCity = mCitys.get(0);
        for (int i = 0; i < size; i++) {
            mDataCity.add(mCitys.get(i).getName());
        }

        mTowns = RegionDbHelper.getInstance().getDowns(mCurrentCity.getRegionID());
        mCurrentDistrict = mTowns.size() > 0 ? mTowns.get(0) : null;
        size = mTowns.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                mDataTown.add(mTowns.get(i).getName());
            }
        } else {
            mDataTown.add("全境");
        }
    }

    // 刷新乡镇
    private void selectTown() {
        // Rebuilds the district level from mCurrentCity, emptying both lists first so no districts
        // of the previous city remain. With no city, the wheel shows one blank entry. With a city
        // but no districts, the name list stays empty. Otherwise the wheel returns to index 0 and
        // the first district becomes current, keeping the wheel and mCurrentDistrict in step.
        mDataTown.clear();
        mTowns.clear();
        /*
        区县滚轮选择范围是跟随市联动,有城市有区县是一个列表,没有直辖时仍需要区县,显示空数据
         */
        if (mCurrentCity == null) { //地级市也不存在
            mDataTown.add("");
            mWheelDistrict.setViewAdapter(mTownAdapter);
            mCurrentDistrict = null;
        } else {  // 城市存在, 区县可能存在。直辖的区域null
            ArrayList<Region> regions = RegionDbHelper.getInstance().getDowns(mCurrentCity.getRegionID());
            if (regions.size() > 0) {
                mTowns.addAll(regions);
                mDataTown.addAll(regionLocationToString(mTowns));
                mWheelDistrict.setViewAdapter(mTownAdapter);
                mWheelDistrict.setCurrentItem(0);
                mCurrentDistrict = regions.get(0);
            } else {  // 直辖的区域null
                mWheelDistrict.setViewAdapter(mTownAdapter);
                mCurrentDistrict = null;
            }
        }
    }

    /**
     * The city and district adapters are kept in fields because the refresh code sets them on
     * their wheels again after it refills their name lists.
     */
    private void setValue() {
        SimpleWheelAdapter adapter = new SimpleWheelAdapter(getContext(), mDataProvince);
        adapter.setTextSizeByResId(R.dimen.dp_18);
        mWheelProvince.setViewAdapter(adapter);

        mCityAdapter = new SimpleWheelAdapter(getContext(), mDataCity);
        mCityAdapter.setTextSizeByResId(R.dimen.dp_18);
        mWheelCity.setViewAdapter(mCityAdapter);

        mTownAdapter = new SimpleWheelAdapter(getContext(), mDataTown);
        mTownAdapter.setTextSizeByResId(R.dimen.dp_18);
        mWheelDistrict.setViewAdapter(mTownAdapter);

        mWheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Only the province is recorded here. Its cities and districts are reloaded 100 ms
                // later, when ProvinceRunable runs from the handler.
                int pro = newValue;
                mCurrentProvince = mProvinces.get(pro);
                mHandler.postDelayed(mProvinceRunable, 100);
            }
        });

        mWheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                int cit = newValue;
                // When the province has no cities, the wheel shows one blank entry while mCitys is
                // empty. Index 0 then has no Region to read, so the city and districts are left as
                // they are.
                if (mCitys.size() > 0) {
                    mCurrentCity = mCitys.get(cit);
                    mHandler.postDelayed(mDistrictRunable, 100);
                }
            }
        });

        mWheelDistrict.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Covers the same empty case for districts; mCurrentDistrict keeps the null that
                // was set when the empty list was built.
                if (mTowns == null || mTowns.size() == 0) {
                    return;
                }
                mCurrentDistrict = mTowns.get(newValue);
            }
        });
    }

    /**
     * Returns the names in list order, so index i of the result matches index i of the input.
     */
    private ArrayList<String> regionLocationToString(ArrayList<Region> location) {
        ArrayList<String> str = new ArrayList<String>();
        for (int i = 0, size = location.size(); i < size; i++) {
            str.add(location.get(i).getName());
        }
        return str;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.finish:
                // The dialog is closed before any listener runs. Every listener that is set is
                // called, in the order below, so one finish can notify all three.
                dismiss();
                if (finishListener != null) {
                    // 直辖的城市 区县可以为空
                    Region region = mCurrentCity;
                    // The Region reported is the deepest level chosen: the province when there is
                    // no city; otherwise the district if districts are shown and one exists;
                    // otherwise the city. With showDistrict, the names are joined with no
                    // separator, so province A, city B, district C gives ABC, or AB with no
                    // district. Without showDistrict, the result is A·B.
                    if (mCurrentCity == null) {
                        mAddress = mCurrentProvince.getName();
                        region = mCurrentProvince;
                    } else {
                        String locality = "";
                        if (showDistrict && mCurrentDistrict != null) {
                            locality = mCurrentDistrict.getName();
                            region = mCurrentDistrict;
                        }
                        if (showDistrict) {
                            mAddress = mCurrentProvince.getName() + mCurrentCity.getName() + locality;
                        } else {
                            mAddress = mCurrentProvince.getName() + "·" + mCurrentCity.getName();
                        }
                    }
                    finishListener.onAddress(mAddress, region);
                }
                if (finishListener2 != null) {
                    // 直辖的城市 区县可以为空
                    if (mCurrentCity == null) {
                        // With no city, the province id is passed as the id and the city name is
                        // empty.
                        finishListener2.onAddress(mCurrentProvince.getName(), "", mCurrentProvince.getRegionID());
                    } else {
                        finishListener2.onAddress(mCurrentProvince.getName(), mCurrentCity.getName(), mCurrentCity.getRegionID());
                    }
                }
                if (finishListener3 != null) {
                    // Receives the raw selection, so the city and district may be null. The
                    // district is passed even when the district wheel is hidden.
                    finishListener3.onAddress(mCurrentProvince, mCurrentCity, mCurrentDistrict);
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentView(int type) {
        return R.layout.dialog_region;
    }

    /**
     * 回调地址字符串和选中的 Region
     */
    public interface OnAddressListener {
        void onAddress(String address, Region region);
    }

    /**
     * 回调省名、市名和市id
     */
    public interface OnAddressListener2 {
        void onAddress(String province, String city, long cityId);
    }

    /**
     * 回调省、市、区的 Region
     */
    public interface OnAddressListener3 {
        void onAddress(Region pra, Region city, Region dis);
    }

    // 省级滚轮改变后刷新城市列表
    private class ProvinceRunable implements Runnable {
        @Override
        public void run() {
            // Refills the city level for mCurrentProvince in place, adding one blank entry when
            // the province has no cities. It then resets the city wheel to its first item and
            // rebuilds the districts through selectTown, so all three levels agree after a
            // province change.
            mCitys.clear();
            mDataCity.clear();
            ArrayList<Region> cityRegions = RegionDbHelper.getInstance().getCitys(mCurrentProvince.getRegionID());
            mCitys.addAll(cityRegions);
            mDataCity.addAll(regionLocationToString(mCitys));

            mWheelCity.setViewAdapter(mCityAdapter);
            if (cityRegions.size() > 0) {
                mCurrentCity = cityRegions.get(0);
            } else {
                mDataCity.add("");
                mCurrentCity = null;
            }

            mWheelCity.setCurrentItem(0);
            selectTown();

            currentAddress(mWheelProvince.getCurrentItem(), mWheelCity.getCurrentItem(), mWheelDistrict.getCurrentItem());
        }
    }

    // 市级滚轮改变后刷新区县列表
    private class DistrictRunable implements Runnable {
        @Override
        public void run() {
            selectTown();
        }
    }
}
