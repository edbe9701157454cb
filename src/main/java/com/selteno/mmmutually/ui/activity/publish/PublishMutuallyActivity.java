/*
 * Runs a form that publishes a new borrow or adopt post, or edits one when the intent carries a
 * "bean" extra, with a title, description, up to six photos or a video, a location, a pet type, a
 * sex and a price. initData copies an edited post into the activity's string fields and views and
 * keeps its id, so the same commit request edits instead of publishing. Text watchers, selection
 * dialogs, address loading and file uploads each write into those shared fields and then call
 * changeBtn. changeBtn enables the post button only while every required field is non-empty.
 * imagePaths holds server URLs, from the edited post or from uploads, and commit joins them with
 * commas.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MutuallyPhotoAdapter;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.bean.BorrowAdoptDetailBean;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.BorrowAdoptEngine;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.InputMoneyDialog;
import com.selteno.mmmutually.view.dialog.SelectAddressDialog;
import com.selteno.mmmutually.view.dialog.SelectPetListDialog;
import com.selteno.mmmutually.view.imagepicker.utils.MediaFileUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布借配领养
 */
public class PublishMutuallyActivity extends BaseActivity {

    @BindView(R.id.llPost)
    QMUILinearLayout llPost;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.etTitle)
    AppCompatEditText etTitle;
    @BindView(R.id.etInfo)
    AppCompatEditText etInfo;
    @BindView(R.id.rvPic)
    RecyclerView rvPic;
    @BindView(R.id.rtPos)
    RoundText rtPos;
    @BindView(R.id.llPetType)
    HCommonLinearLayout llPetType;
    @BindView(R.id.llSex)
    HCommonLinearLayout llSex;
    @BindView(R.id.llPrice)
    HCommonLinearLayout llPrice;

    /**
     * Shared with photoAdapter, which receives this same list, and returned by getHistoryImgList;
     * every change must be followed by notifyDataSetChanged. The 6 is only an initial capacity;
     * the adapter receives its own limit of 6.
     */
    private ArrayList<String> imagePaths = new ArrayList<>(6);
    private MutuallyPhotoAdapter photoAdapter;

    private List<PetsBean> petsBeans = new ArrayList<>();
    private String title;
    private String content;
    private String money;
    private String petTypeId;
    private String sex;
    /**
     * "1" for images and "2" for video, chosen from the first file of the latest selection or
     * taken from the edited post.
     */
    private String fileType;
    private String detailAddress;
    private String lat;
    private String lon;
    private String city;
    private String area;
    /**
     * 编辑的数据
     */
    private BorrowAdoptDetailBean bean;
    /**
     * Stays null for a new post; commit sends it either way.
     */
    private String id;
    private SelectAddressDialog selectAddressDialog;

    /**
     * Ensures the default address is applied only on the first non-null address load. Later
     * reloads only refresh the dialog's list.
     */
    private boolean first = true;

    @Override
    protected ArrayList<String> getHistoryImgList() {
        return imagePaths;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleLayout.setTitle("发布借配领养");
        llPost.setRadius(SizeUtils.dp2px(14));
        // Must be read before the address dialog and initData run, because both depend on whether
        // an edited post exists.
        bean = getIntent().getParcelableExtra("bean");
        // The picked address goes through initAddressView, which fills city, area, coordinates and
        // the address text.
        selectAddressDialog = new SelectAddressDialog(getContext(), bean -> initAddressView(bean)).builder();
        // Must run before initData, which calls photoAdapter.notifyDataSetChanged and needs the
        // adapter to exist.
        initRvPic();
        initData();
        getPetList();
        getUserAddress();
        // Sets the button's initial state; for a new post the fields are still null, so it starts
        // disabled.
        changeBtn();
    }

    @OnClick({R.id.llPost, R.id.rtPos, R.id.llPetType, R.id.llSex, R.id.llPrice})
    public void onViewClicked(View view) {
        // Ignores a tap that comes too soon after the previous one.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llPetType:
                // Until getPetList has returned a non-empty list, tapping the pet type row does
                // nothing.
                if (!petsBeans.isEmpty())
                    new SelectPetListDialog(getContext(), petsBeans, bean -> {
                        petTypeId = bean.getId();
                        llPetType.setContentText(bean.getName());
                        changeBtn();
                    }).show();
                break;
            case R.id.rtPos:
                selectAddressDialog.show();
                break;
            case R.id.llPrice:
                // The lambda parameter hides the field, so the field is written through
                // this.money.
                new InputMoneyDialog(getContext(), money -> {
                    this.money = money;
                    llPrice.setContentText(money);
                    changeBtn();
                }).show();
                break;
            case R.id.llSex:
                // Reuses the pet list dialog with the fixed sex list; the chosen item's id becomes
                // sex.
                new SelectPetListDialog(getContext(), MutuallyUtils.getPetSexList(), bean -> {
                    sex = bean.getId();
                    llSex.setContentText(bean.getName());
                    changeBtn();
                }).show();
                break;
            case R.id.llPost:
                commit();
                break;
        }
    }

    private void initData() {
        if (bean == null) {
            return;
        }
        // Only reached when editing, so every field below starts from the stored post.
        id = bean.getId();
        petTypeId = bean.getPetTypeId();
        title = bean.getTitle();
        etTitle.setText(title);
        content = bean.getContent();
        etInfo.setText(content);
        money = bean.getMoney();
        llPrice.setContentText(money);
        lon = bean.getLon();
        lat = bean.getLat();
        detailAddress = bean.getAddress();
        rtPos.setText(detailAddress);
        city = bean.getCity();
        area = bean.getArea();
        fileType = bean.getFileType();
        String fileUrl = bean.getFileUrl();
        if (!TextUtils.isEmpty(fileUrl)) {
            // A stored value such as "a.jpg,b.jpg" becomes two entries, while a single URL is
            // added as it is.
            if (fileUrl.contains(",")) {
                String[] split = fileUrl.split(",");
                imagePaths.addAll(Arrays.asList(split));
            } else {
                imagePaths.add(fileUrl);
            }
        }
        photoAdapter.notifyDataSetChanged();
        sex = bean.getPetSex();
        // Any value other than "1", including null, shows the 妹妹 label.
        llSex.setContentText(TextUtils.equals(sex, "1") ? "弟弟" : "妹妹");
        changeBtn();
    }

    @Override public void setListener() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a title of only spaces counts as empty and keeps the
                // button disabled.
                title = etTitle.getText().toString().trim();
                changeBtn();
            }
        });
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = etInfo.getText().toString().trim();
                changeBtn();
            }
        });
    }

    private void getUserAddress() {
        UserEngine.getAddress()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<AddressBean>>() {
                    @Override
                    public void success(List<AddressBean> list) {
                        // A null list leaves first unchanged, so the next load can still apply the
                        // default address.
                        if (list == null) {
                            return;
                        }
                        if (first) {
                            // Only a new post takes the address marked with defaultFlag "1", and
                            // only the first such entry; an edited post keeps its stored address.
                            if (bean == null)
                                for (AddressBean addressBean : list) {
                                    if (TextUtils.equals(addressBean.getDefaultFlag(), "1")) {
                                        initAddressView(addressBean);
                                        break;
                                    }
                                }
                            first = false;
                        }
                        selectAddressDialog.setData(list);
                    }
                });
    }

    private void initAddressView(AddressBean bean) {
        city = bean.getCity();
        area = bean.getArea();
        lat = bean.getLat();
        lon = bean.getLon();
        // The parts are joined with no separator, as province + city + area + detail, and this
        // string is what commit sends as address.
        detailAddress =bean.getProvince() + city + area + bean.getDetailAddress();
        rtPos.setText(detailAddress);
        changeBtn();
    }


    /**
     * 初始化图片显示
     */
    private void initRvPic() {
        rvPic.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new MutuallyPhotoAdapter(getContext(), imagePaths, 6);
        photoAdapter.setOnImageFolderChangeClickListener(new MutuallyPhotoAdapter.OnImageClickListener() {

            @Override
            public void showSelectPhotoDialog(int index, int maxSelectCount) {
                // maxSelectCount comes from the adapter, so the picker cannot push the total past
                // the adapter's limit.
                setMaxCount(maxSelectCount);

                showDefaultMultiPhotoDialog(list -> {
                    // Only the first selected file decides the type for the whole selection.
                    if (MediaFileUtil.isVideoFileType(list.get(0).getPath())) {
                        fileType = "2";
                    } else {
                        fileType = "1";
                    }
                    uploadFile(list);

                });
            }

            @Override
            public void deletePhoto(int imageIndex) {
                imagePaths.remove(imageIndex);
                photoAdapter.notifyDataSetChanged();
                // Removing the last photo empties imagePaths, which disables the post button
                // again.
                changeBtn();
            }

            @Override
            public void showFullScreenView(int index) {

            }
        });
        rvPic.setAdapter(photoAdapter);
    }

    private void getPetList() {
        CommonEngine.getPetTypes()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<PetsBean>>() {
                    @Override
                    public void success(List<PetsBean> list) {
                        // An edited post stores only petTypeId, so its name is looked up here to
                        // fill the row label.
                        petsBeans = list;
                        if (bean == null) {
                            return;
                        }
                        for (PetsBean petsBean : petsBeans) {
                            if (TextUtils.equals(petTypeId, petsBean.getId())) {
                                llPetType.setContentText(petsBean.getName());
                                break;
                            }
                        }
                    }
                });
    }

    private void changeBtn() {
        // city, area, fileType and id are not checked here, so commit can send them empty or null.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
                || imagePaths.isEmpty() || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(sex) || TextUtils.isEmpty(lon)
                || TextUtils.isEmpty(lat) || TextUtils.isEmpty(detailAddress)
                || TextUtils.isEmpty(petTypeId)) {
            llPost.setEnabled(false);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_BBBBBB));
        } else {
            llPost.setEnabled(true);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
        }
    }

    private void uploadFile(List<File> files) {
        // A loading dialog is attached to the observer for the length of the upload.
        CommonEngine.uploadFile(files, "4")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String uriStrings) {
                        if (uriStrings == null) {
                            return;
                        }
                        // The response is a comma-separated URL list, appended after the existing
                        // entries; for example, "x,y" adds two paths.
                        if (uriStrings.contains(",")) {
                            String[] split = uriStrings.split(",");
                            imagePaths.addAll(Arrays.asList(split));
                        } else {
                            imagePaths.add(uriStrings);
                        }
                        photoAdapter.notifyDataSetChanged();
                        changeBtn();
                    }
                });
    }

    private void commit() {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        // Builds a comma list with no trailing comma: ["a","b","c"] gives "a,b,c", and an empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            sb.append(imagePaths.get(i));
            if (i < imagePaths.size() - 1) {
                sb.append(",");
            }
        }
        //用逗号隔开
        params.put("fileUrl", sb.toString());
        params.put("fileType", fileType);
        params.put("money", money);
        params.put("address", detailAddress);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("petSex", sex);
        params.put("petTypeId", petTypeId);
        params.put("id", id);
        params.put("city", city);
        params.put("area", area);
        // The same request serves both cases; only the presence of id tells an edit from a new
        // post.
        BorrowAdoptEngine.publishOrEdit(params)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        // Posts event code 14 with the pet type so other subscribers can refresh,
                        // then opens the success screen and finishes, so Back does not return to
                        // the filled form.
                        EventBus.getDefault().post(new MessageEvent<>(14, petTypeId));
                        Bundle bundle = new Bundle();
                        bundle.putString(PublishSuccessActivity.PUBLISH_TITLE, title);
                        bundle.putInt(PublishSuccessActivity.PUBLISH_ICON, 1);
                        bundle.putString("id", id);
                        ActivityUtils.startActivity(bundle, PublishSuccessActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Event 4 reloads the addresses. Because first is already false after a non-null load, the
        // address the user chose is kept.
        if (event.requestCode == 4) {
            getUserAddress();
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_publish_mutually;
    }

    @Override
    public boolean isSelectVideo() {
        // Returns true; the upload callback handles a video choice by setting fileType to "2".
        return true;
    }

    @Override
    public boolean isUseEventBus() {
        // Returns true so that eventMain can receive the address reload event.
        return true;
    }
}
