/*
 * Drives the signed-in user's account page: a profile header with a membership rank bar sits above
 * a list of order and menu sections, with an arbitration banner and a customer-service call
 * action. Each time the page resumes or is unhidden, loadUserInfo either asks MinePresenter for
 * user, member, list and other data or resets everything to the logged-out state. The presenter
 * reports back through the load*Success and showNetError callbacks, each of which updates its own
 * part of the views. The shared fields mMineData and mMineOtherBean carry results from those
 * callbacks to the rank-bar listener and the phone action. initViews must run first, because it
 * creates the views, the adapter and the presenter that every later step uses.
 */
package com.sydato.goodselect.ui.fragment.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.velvafen.pui.widget.dialog.PUIDialog;
import com.velvafen.pui.widget.roundwidget.PUIRoundButton;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseFragment;
import com.sydato.goodselect.bean.mine.MemberLevelBean;
import com.sydato.goodselect.bean.mine.MineDataBean;
import com.sydato.goodselect.bean.mine.MineOtherBean;
import com.sydato.goodselect.bean.mine.MineUserBean;
import com.sydato.goodselect.model.WrapItemData;
import com.sydato.goodselect.presenter.contract.mine.MineListView;
import com.sydato.goodselect.presenter.mine.MinePresenter;
import com.sydato.goodselect.ui.adapter.mine.UserMineAdapter;
import com.sydato.goodselect.ui.dialog.fragmnet.MembersUpgradeDialog;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.view.PUIHorizontalRankBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineListView.View {

    /**
     * Status layout: setMineData(null) switches it to the empty layout, and setUserData switches
     * it back to the content layout.
     */
    private PUIMultiStatusLayout mpullNologin;
    private RecyclerView mRecyclerMine;
    private UserMineAdapter adapter;
    /**
     * Holds the last value passed to onHiddenChanged, so onResume skips reloading while the
     * fragment is hidden.
     */
    private boolean mHidden;
    private MinePresenter presenter;
    private View mHeadView;
    private PUIHorizontalRankBar mRankHorizontalScrollView;
    private SimpleDraweeView mSimpleDraweePhoto;
    private TextView mName, mLenv, mBtnLogin, mTvMoney;
    private ImageView mLenvImg;
    private RelativeLayout mRlLogin;
    /**
     * User data from the last loadMineUserSuccess. It is null when logged out or after a network
     * error, and the rank-bar listener reads it to choose its message.
     */
    private MineUserBean.Data mMineData;
    private PUIRoundButton mArbitrationSubmit;
    private RelativeLayout mRlArbitration;
    private TextView mTvArbitrationNum;
    /**
     * Kept so the phone click in the list can read the contact number. A null result never clears
     * it, so it keeps the last non-null value.
     */
    private MineOtherBean mMineOtherBean;
    /**
     * Maps the user's level, used as an index, to a head badge image. With five entries, only
     * levels 0 to 4 get an image or a rank-bar selection.
     */
    private final Integer[] mLevelResIds = {R.mipmap.bg_mine_item_head_bronze, R.mipmap.bg_mine_item_head_silver, R.mipmap.bg_mine_item_head_gold, R.mipmap.bg_mine_item_head_masonry, R.mipmap.bg_mine_item_head_crown};

    /**
     * Set in initViews. onHiddenChanged checks it so it never calls loadUserInfo before the
     * presenter and views exist.
     */
    private boolean isCreate;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the data every time the page comes back to the foreground while visible.
        if (!mHidden) {
            loadUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        if (!hidden) {
            if (isCreate){
                loadUserInfo();
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine;

    }

    @Override
    protected void initViews() {
        isCreate = true;
        mRlArbitration = getContentView().findViewById(R.id.rl_mine_arbitration);
        // Stays hidden until loadMineOtherSuccess reports a non-zero refute count.
        mRlArbitration.setVisibility(View.GONE);
        mTvArbitrationNum = getContentView().findViewById(R.id.tv_mine_arbitration);
        mArbitrationSubmit = getContentView().findViewById(R.id.pui_button_arbitration_submit);
        mArbitrationSubmit.setOnClickListener(v -> {
            ARouterProxy.get().startArbitrationListActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        presenter = new MinePresenter();
        // The presenter must be attached before loadUserInfo issues any request, since results are
        // delivered to this view.
        presenter.attachView(this);
        mRecyclerMine = getContentView().findViewById(R.id.recycler_fragment_mine);
        // Starts with no data; setMineData later fills or clears the list.
        adapter = new UserMineAdapter(getActivity(), null);
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_head_mine_layout, null);
        // Added as a header, so the profile section scrolls together with the list items.
        adapter.addHeaderView(mHeadView);
        mpullNologin = getContentView().findViewById(R.id.pull_mine_no_login);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerMine.setLayoutManager(manager);
        adapter.setEnableLoadMore(true);
        mRecyclerMine.setAdapter(adapter);


        initHeadView();

        // Ignores the tap until other data has arrived, because the phone number comes from
        // mMineOtherBean.
        adapter.onclickPhoneListener(() -> {
            if (mMineOtherBean != null) {
                initPermissions(mMineOtherBean.getContactTel());
            }
        });
    }

    private void loadUserInfo() {
        // With a logged-in user, the four requests are independent, and each result reaches its
        // own callback.
        if (AppManager.getInstance().getUser() != null) {
            presenter.loadUser();
            presenter.loadMember();
            presenter.loadMineList();
            presenter.loadOther();
        } else {
            // No user means the logged-out reset: login button shown, list cleared, empty layout.
            setMineData(null);
        }
    }

    private void initHeadView() {
        mRankHorizontalScrollView = mHeadView.findViewById(R.id.hsv_rank_container);
        mSimpleDraweePhoto = mHeadView.findViewById(R.id.sdv_fragment_mine_head_photo);
        mName = mHeadView.findViewById(R.id.tv_fragment_mine_head_name);
        mLenv = mHeadView.findViewById(R.id.tv_fragment_mine_head_lenv);
        mLenvImg = mHeadView.findViewById(R.id.iv_fragment_mine_head_lenv);
        mTvMoney = mHeadView.findViewById(R.id.tv_fragment_dialog_members_money);
        mRlLogin = mHeadView.findViewById(R.id.rl_login);
        mBtnLogin = mHeadView.findViewById(R.id.tv_button_not_logged);
        mHeadView.findViewById(R.id.sdv_fragment_mine_head_photo).setOnClickListener(this);
        mHeadView.findViewById(R.id.ll_fragment_mine_head_seting).setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mHeadView.findViewById(R.id.btn_fragment_mine_rights).setOnClickListener(this);
        mHeadView.findViewById(R.id.btn_fragment_mine_preferential).setOnClickListener(this);
        mHeadView.findViewById(R.id.btn_fragment_mine_recordlevels).setOnClickListener(this);

        // The rank bar starts at index 0; setUserData later moves it to the user's level.
        mRankHorizontalScrollView.setRankData(mLevelResIds, 0);
    }

    @Override
    public void loadSuccess(MineDataBean bean) {
        setMineData(bean);
    }

    @Override
    public void loadMemberSuccess(MemberLevelBean bean) {
        setMemberLeve(bean);
    }

    @Override
    public void loadMineUserSuccess(MineUserBean.Data data) {
        setUserData(data);
    }

    @Override
    public void loadMineOtherSuccess(MineOtherBean mMineOtherBean) {
        // A null result leaves the banner, the stored bean and the service phone unchanged.
        if (mMineOtherBean != null) {
            this.mMineOtherBean = mMineOtherBean;
            if (mMineOtherBean.getRefuteNum() != 0) {
                mRlArbitration.setVisibility(View.VISIBLE);
                // The refute count goes into the message, so a count of 3 yields "有3条仲裁订单需您提出反驳".
                mTvArbitrationNum.setText(String.format("有%s条仲裁订单需您提出反驳", mMineOtherBean.getRefuteNum()));
            } else {
                mRlArbitration.setVisibility(View.GONE);
            }

            // Publishes the contact number app-wide through AppManager.
            AppManager.getInstance().setCustomerServicePhone(this.mMineOtherBean.getContactTel());
        }

    }

    private void setMemberLeve(MemberLevelBean bean) {
        // Only installs a listener that captures this bean; the text is computed later, whenever
        // the bar reports index i. A later call replaces the listener with one that holds the
        // newer bean.
        mRankHorizontalScrollView.setOnHorizontalRankBarListener(i -> {
            if (mMineData == null) {
                mTvMoney.setText("—— ——");
            } else {
                int intValue = mMineData.getLevel();
                // Example with five grades and user level 1. i=0 gives the "already at" message.
                // i=1 or i=2 shows the nextLimit and name of grade i+1. i=4 fails the bounds check
                // and leaves the text unchanged. At the last level (4), every index shows the
                // current-level message.
                if (i >= intValue && intValue != bean.getGradeArrayList().size() - 1) {
                    if (i + 1 < bean.getGradeArrayList().size()) {
                        MemberLevelBean.GradeList grade = bean.getGradeArrayList().get(i + 1);
                        String nextLimit = grade.getNextLimit();
                        String name = grade.getName();
                        mTvMoney.setText(String.format("还需消费%s元,可升至%s", nextLimit, name));
                    }
                } else {
                    mTvMoney.setText(String.format("您当前已经是%s", mMineData.getLevelName()));
                }

            }
        });
    }

    private void setUserData(MineUserBean.Data data) {
        // Stored first, so the rank-bar listener sees the latest user data.
        mMineData = data;
        mSimpleDraweePhoto.setImageURI(Uri.parse(data.getAvatarUrl()));
        mName.setText(data.getNickname());
        mLenv.setText(data.getLevelName());
        int intValue = data.getLevel();
        // A level outside the badge array leaves the rank bar and badge untouched instead of
        // indexing out of range.
        if (intValue < mLevelResIds.length) {
            mRankHorizontalScrollView.setSelectItem(intValue);
            mLenvImg.setBackgroundResource(mLevelResIds[intValue]);
        }
        // The upgrade dialog opens every time this callback carries the "1" flag.
        if (data.getUpGrade().equals("1")) {
            new MembersUpgradeDialog(getActivity(), data.getLevel()).show();
        }
        // This is the only place that returns the status layout to its content view.
        mpullNologin.showContentLayout();

    }


    private void setMineData(MineDataBean bean) {
        // Resets every header field to its logged-out look, including the placeholder money text
        // the rank-bar listener also uses when no user data exists.
        if (bean == null) {
            mMineData = null;
            mBtnLogin.setVisibility(View.VISIBLE);
            mRlLogin.setVisibility(View.GONE);
            mSimpleDraweePhoto.setImageURI("");
            mLenvImg.setImageBitmap(null);
            mLenvImg.setBackgroundResource(0);
            mLenv.setText("");
            adapter.setNewData(null);
            mRankHorizontalScrollView.setSelectItem(0);
            mpullNologin.showEmptyLayout();
            mRlArbitration.setVisibility(View.GONE);
            mTvMoney.setText("—— ——");
            return;
        }
        mBtnLogin.setVisibility(View.GONE);
        mRlLogin.setVisibility(View.VISIBLE);
        // Orders are wrapped as type 0 and menus as type 1, in that order, for the adapter to
        // render as two sections.
        List<WrapItemData> dataList = new ArrayList<>();
        dataList.add(new WrapItemData(bean.getOrdersArrayList(), 0));
        dataList.add(new WrapItemData(bean.getMenusArrayList(), 1));
        adapter.setNewData(dataList);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError(String error) {
        // A network error falls back to the same display as being logged out.
        setMineData(null);
    }

    @SuppressLint("CheckResult")
    private void initPermissions(String phone) {

        permissionList.clear();
        // requestEach emits one result per requested permission; only CALL_PHONE is requested, so
        // exactly one result arrives.
        new RxPermissions(this)
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                            // Only a granted permission opens the call dialog. A denial shows one
                            // of two toasts, depending on whether the system would still ask
                            // again.
                            if (permission.granted) {
                                // 用户已经同意该权限
                                showPhoneDialog(phone);
                                permissionList.add(permission.name);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                permissionList.add(permission.name);
                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                ToastUtils.show("请开启权限在使用此功能");
                            } else {
                                // 用户拒绝了该权限，并且选中『不再询问』
                                permissionList.add(permission.name);
                                ToastUtils.show("不开启权限无法使用此功能");
                            }
                        }
                );
    }

    private ArrayList<String> permissionList = new ArrayList<>();


    private void showPhoneDialog(String phone) {
        // The dial action runs only after the user confirms the number in the dialog.
        new PUIDialog.MessageDialogBuilder(getActivity())
                .setMessage(String.format("客服电话：%s", phone))
                .addNegativeAction("取消", (dialog, index) -> dialog.dismiss())
                .addPositionAction("拨打", (dialog, index) -> {
                    intentPhone(phone);
                    dialog.dismiss();
                }).show();
    }

    private void intentPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE grant must come first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each case opens a page through ARouterProxy, except the head photo, which does nothing.
        switch (v.getId()) {
            case R.id.sdv_fragment_mine_head_photo:
                break;
            case R.id.ll_fragment_mine_head_seting:
                ARouterProxy.get().startUserSettingActting();
                break;
            case R.id.tv_button_not_logged:
                ARouterProxy.get().startLoginActivity();
                break;
            case R.id.btn_fragment_mine_rights:
                //权益说明
                ARouterProxy.get().startRightsInstructionsActivity();
                break;
            case R.id.btn_fragment_mine_preferential:

                ARouterProxy.get().startPreferentialActivity();
                break;
            case R.id.btn_fragment_mine_recordlevels:

                ARouterProxy.get().startRecordLevelsActivity();
                break;
            default:
                break;
        }
        // Runs after the switch, so every click, including the photo and unmatched ids, is
        // reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
