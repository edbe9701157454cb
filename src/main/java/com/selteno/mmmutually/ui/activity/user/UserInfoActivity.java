/*
 * Edits the signed-in user's profile. init copies the cached user from UserManager into local
 * fields and the form. The city and birthday dialogs and the avatar upload update those fields as
 * the user works. The title bar's save action calls updateInfo, which reads the edit texts and
 * radio group, checks them, sends all six values, and on success updates the IM user cache, posts
 * MessageEvent code 2 and closes the screen.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.SelectProvinceDialog;
import com.selteno.mmmutually.view.dialog.date.SelectBirthdayDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑用户信息
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.etNickName)
    AppCompatEditText etNickName;
    @BindView(R.id.rgSex)
    RadioGroup rgSex;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.rbBoy)
    RadioButton rbBoy;
    @BindView(R.id.rbGirl)
    RadioButton rbGirl;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.etContent)
    AppCompatEditText etContent;

    /**
     * Working copies of the profile values. updateInfo sends them as they stand, so any the user
     * never touched go out with their loaded value or null.
     */
    private String sex, nickName, city, birth, brief, avatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The right title button labelled save is the only route to updateInfo.
        titleLayout.setRightTv("保存", R.color.color_FE3A73, v -> updateInfo());

        UserBean bean = UserManager.getInstance().getUser();
        // With no cached user every field stays null and the form starts empty.
        if (bean != null) {
            sex = bean.getSex();
            nickName = bean.getNickName();
            city = bean.getCity();
            birth = bean.getBirth();
            brief = bean.getBrief();
            avatarUrl = bean.getAvatarUrl();
            Glide.with(getContext()).load(avatarUrl).into(ivHead);
            // Sex code "1" checks the boy button and "2" the girl button. Any other value leaves
            // both unchecked.
            if (TextUtils.equals(sex, "1")) {
                rgSex.check(R.id.rbBoy);
            } else if (TextUtils.equals(sex, "2")) {
                rgSex.check(R.id.rbGirl);
            }
            etNickName.setText(nickName);
            tvCity.setText(city);
            tvBirthday.setText(birth);
            etContent.setText(brief);
        }
    }

    @OnClick({R.id.llSelectPic, R.id.tvCity, R.id.tvBirthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSelectPic:
                // uploadPic is passed as the callback that receives the picked image file.
                showDefaultPhotoDialog(this::uploadPic);
                break;
            case R.id.tvCity:
                showProvinceDialog();
                break;
            case R.id.tvBirthday:
                // The chosen birthday string replaces the field and the label at once. Nothing is
                // sent until save.
                new SelectBirthdayDialog(getContext(), birth -> {
                    this.birth = birth;
                    tvBirthday.setText(birth);
                }).show();
                break;
        }
    }

    private void showProvinceDialog() {
        // The selected city updates the field and label. It is sent only on save.
        new SelectProvinceDialog(getContext(), 2, city -> {
            this.city = city;
            tvCity.setText(city);
        }).show();
    }

    private void updateInfo() {
        // With neither button checked, sex keeps its loaded value. For example, a loaded "1" with
        // no change still sends "1", while a null one fails the check below.
        if (rbBoy.isChecked()) {
            sex = "1";
        } else if (rbGirl.isChecked()) {
            sex = "2";
        }
        // Values are trimmed before the check, so a nickname of only spaces counts as empty and
        // blocks the save.
        nickName = etNickName.getText().toString().trim();
        brief = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        // city and birth may still be null here. A loading dialog shows while the request runs.
        UserEngine.editUserInfo(sex, nickName, city, birth, brief, avatarUrl)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object response) {
                        // Refreshes the IM client's user cache so chats show the new name and
                        // avatar. The extra carries the app's own user id.
                        // With no avatar known the IM entry gets none.
                        UserInfo userInfo = new UserInfo(RongIM.getInstance().getCurrentUserId(), nickName, avatarUrl == null ? null : Uri.parse(avatarUrl));
                        userInfo.setExtra(UserManager.getInstance().getUserId());
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        ToastUtils.showShort("保存成功");
                        EventBus.getDefault().post(new MessageEvent<>(2));
                        // The screen closes only after a successful save. On failure it stays open
                        // with the entered values.
                        finish();
                    }
                });
    }

    /**
     * Uploads the one picked file with type "1". A loading dialog shows while the upload runs.
     */
    private void uploadPic(File file) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        CommonEngine.uploadFile(fileList, "1")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String response) {
                        // The returned string becomes the avatar URL and is shown at once. The
                        // profile itself only gets the new URL when save is pressed later.
                        avatarUrl = response;
                        ToastUtils.showShort("上传成功");
                        Glide.with(getContext()).load(avatarUrl).into(ivHead);
                        // MessageEvent code 2 is posted after the upload as well as after a save.
                        EventBus.getDefault().post(new MessageEvent<>(2));
                    }
                });
    }
}
