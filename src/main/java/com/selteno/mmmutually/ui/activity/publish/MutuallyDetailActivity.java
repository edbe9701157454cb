/*
 * Displays one listing, identified by the "id" and "uid" intent extras, and lets the viewer act on
 * it. init first adapts the bottom bar to whether the viewer is the publisher, then getDetail
 * loads the listing and triggers two more loads: comments through getComment and the publisher's
 * profile through getUserInfo. The loaded borrowAdoptDetailBean and userBean are shared by the
 * click handlers, which return early while they are still null. Follow and collect toggles update
 * both the bean and the UI after the server confirms. Publishing or deleting a comment reloads the
 * whole comment list into CommentAdapter, which also renders each comment's replies in a nested
 * list.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.BorrowAdoptDetailBean;
import com.selteno.mmmutually.bean.BorrowCommentBean;
import com.selteno.mmmutually.bean.CommentBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.BorrowAdoptEngine;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.LookPosDetailActivity;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.utils.GlideImageLoader;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonDialog;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.PublishCommentDialog;
import com.selteno.mmmutually.view.dialog.ShareDialog;
import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MutuallyDetailActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvAddress)
    RoundText tvAddress;

    @BindView(R.id.rtPetSex)
    RoundText rtPetSex;

    @BindView(R.id.tvPetType)
    TextView tvPetType;

    @BindView(R.id.tvPublishTime)
    TextView tvPublishTime;

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvTimer)
    TextView tvTimer;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.tvTotalComment)
    TextView tvTotalComment;

    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    @BindView(R.id.rvComment)
    RecyclerView rvComment;

    @BindView(R.id.btnLike)
    QMUIRoundButton btnLike;
    @BindView(R.id.btnChat)
    AppCompatButton btnChat;

    @BindView(R.id.ivCollect)
    ImageView ivCollect;

    @BindView(R.id.tvCollect)
    TextView tvCollect;

    @BindView(R.id.llMessage)
    LinearLayoutCompat llMessage;
    @BindView(R.id.llUserFunction)
    LinearLayout llUserFunction;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;

    @BindView(R.id.ivVideoPlay)
    ImageView ivVideoPlay;

    /**
     * Listing id from the intent; used for loading the detail and comments, for collecting, and
     * for publishing comments.
     */
    private String id;
    /**
     * Publisher's user id from the intent, used only to decide whether the viewer owns the
     * listing.
     */
    private String uid;
    private CommentAdapter adapter;
    /**
     * Null until getDetail succeeds; like, collect, share, edit, delete and the address tap all
     * check it first.
     */
    BorrowAdoptDetailBean borrowAdoptDetailBean;
    /**
     * Publisher profile from getUserInfo; chat needs it, and the avatar tap uses it to choose
     * whose home page to open.
     */
    private UserBean userBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");

        // When the viewer is the publisher, the follow and chat buttons are hidden and the
        // edit/delete bar is shown instead; for anyone else the layout defaults stay as they are.
        if (TextUtils.equals(uid, UserManager.getInstance().getUserId())) {
            btnLike.setVisibility(View.GONE);
            btnChat.setVisibility(View.GONE);
            llUserFunction.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before getDetail starts, because its success handler calls
        // getComment, which writes into the adapter.
        initRv();

        getDetail();
    }

    @OnClick({R.id.llLeaveMsg, R.id.btnLike, R.id.llCollect, R.id.llShare, R.id.btnChat,
            R.id.btnUserEdit, R.id.btnUserDelete, R.id.ivHead, R.id.tvAddress})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, so a double tap cannot open two
        // dialogs or send two requests.
        if (ViewClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.llLeaveMsg:
                if (borrowAdoptDetailBean == null) return;
                // "0" as the comment id marks a top-level message on the listing, addressed to the
                // publisher; replies from CommentAdapter pass the parent comment's id instead.
                new PublishCommentDialog(getContext(), "",
                        content -> publishComment(borrowAdoptDetailBean.getUid(), content, "0")).show();
                break;
            case R.id.btnLike:
                //关注请求
                like();
                break;
            case R.id.llCollect:
                collect();
                break;
            case R.id.llShare:
                if (borrowAdoptDetailBean == null) return;
                new ShareDialog(getContext(), borrowAdoptDetailBean.getTitle(), shareListener).show();
                break;
            case R.id.btnChat:
                // Chat needs the publisher's profile, so nothing happens until getUserInfo has
                // succeeded.
                if (userBean == null) return;
                MutuallyUtils.startChatAct(getContext(), userBean);
                break;
            case R.id.btnUserEdit:
                if (borrowAdoptDetailBean != null) {
                    Bundle bundle = new Bundle();
                    // Hands the whole loaded bean to the publish screen so it opens pre-filled for
                    // editing.
                    bundle.putParcelable("bean", borrowAdoptDetailBean);
                    ActivityUtils.startActivity(bundle, PublishMutuallyActivity.class);
                }
                break;
            case R.id.btnUserDelete:
                if (borrowAdoptDetailBean == null) return;
                delete();
                break;
            case R.id.ivHead:
                Bundle bundle = new Bundle();
                // If the profile has not loaded yet, "self" stays true with no id, so the tap
                // opens the viewer's own home page; once userBean exists, "self" is recomputed and
                // the publisher's id and user type are added.
                bundle.putBoolean("self", true);//个人主页
                if (userBean != null) {
                    bundle.putBoolean("self", TextUtils.equals(userBean.getId(), UserManager.getInstance().getUserId()));
                    bundle.putString("id", userBean.getId());
                    bundle.putString("type", userBean.getUserType());
                }
                ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                break;
            case R.id.tvAddress:
                if (borrowAdoptDetailBean != null) {
                    String lat = borrowAdoptDetailBean.getLat();
                    String lon = borrowAdoptDetailBean.getLon();
                    // A listing without coordinates has no position to show.
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) return;
                    Bundle bundle1 = new Bundle();
                    // Both strings must parse as decimal numbers, for example "30.5" and "114.2",
                    // because Double.parseDouble does the conversion.
                    bundle1.putParcelable("latLng", new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
                    bundle1.putString("title", borrowAdoptDetailBean.getAddress());
                    ActivityUtils.startActivity(bundle1, LookPosDetailActivity.class);
                }
                break;
        }
    }

    /**
     * Asks for confirmation first; the delete request is only sent from the dialog's right button.
     */
    private void delete() {
        new CommonDialog(getContext()).builder().setMsg("是否删除借配领养")
                .setLeftBtn("取消", null).setRightBtn("删除", view ->
                BorrowAdoptEngine.deleteBorrowAdopt(borrowAdoptDetailBean.getId())
                        .compose(bindToLifecycle())
                        .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                            @Override
                            public void success(Object object) {
                                ToastUtils.showShort("删除成功");
                                // Before closing, broadcasts event 14 carrying the listing's pet
                                // type id to EventBus subscribers.
                                EventBus.getDefault().post(new MessageEvent<>(14, borrowAdoptDetailBean.getPetTypeId()));
                                finish();
                            }
                        })).show();
    }

    private void getDetail() {
        BorrowAdoptEngine.getDetail(id)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<BorrowAdoptDetailBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(BorrowAdoptDetailBean bean) {
                        // Comments are requested as soon as the detail arrives, even when the bean
                        // is null, and they load alongside the profile request.
                        getComment();
                        borrowAdoptDetailBean = bean;

                        if (bean != null) {
                            // The publisher's profile is looked up by the uid stored in the
                            // listing, not by the uid intent extra.
                            getUserInfo(borrowAdoptDetailBean.getUid());

                            String money = bean.getMoney();
                            if (!TextUtils.isEmpty(money)) {
                                // Trims a zero fraction for display: "120.00" becomes "120", while
                                // "120.50" is left as it is; an empty or null money value skips
                                // this step.
                                if (money.endsWith(".00")) {
                                    money = money.replace(".00", "");
                                }
                            }
                            // The price is shown with a yen sign, so a null money value would be
                            // shown as "¥null".
                            tvPrice.setText("\u00a5" + money);
                            tvAddress.setText(bean.getAddress());

                            tvPublishTime.setText(String.format("%s发布", bean.getCreateTime()));

                            tvPetType.setText(bean.getTitle());

                            tvContent.setText(bean.getContent());


                            // Only "1" and "2" set a label; for any other value rtPetSex keeps its
                            // layout text.
                            if (TextUtils.equals(bean.getPetSex(), "1")) {
                                rtPetSex.setText("弟弟");
                            } else if (TextUtils.equals(bean.getPetSex(), "2")) {
                                rtPetSex.setText("妹妹");
                            }

                            tvNickName.setText(bean.getNickName());
                            ImageLoadUtil.loadImage(getContext(), bean.getAvatarUrl(), ivHead);

                            String fileUrl = bean.getFileUrl();

                            ArrayList<String> list = new ArrayList<>();
                            // The server packs several media URLs into one comma-separated string:
                            // "a.jpg,b.jpg" becomes two banner pages and a single URL becomes one;
                            // none leaves the banner empty.
                            if (fileUrl != null && fileUrl.contains(",")) {
                                String[] split = fileUrl.split(",");
                                list.addAll(Arrays.asList(split));
                            } else if (!TextUtils.isEmpty(fileUrl)) {
                                list.add(fileUrl);
                            }

                            //文件类型，2是视频
                            String fileType = bean.getFileType();

                            initBanner(list, fileType);

                            // When the file type is "2", the play icon is shown and brought in
                            // front of the banner, so it draws above the media pages.
                            if (TextUtils.equals(fileType, "2")) {
                                ivVideoPlay.setVisibility(View.VISIBLE);
                                ivVideoPlay.bringToFront();
                            }

                            // Collect and follow state come back as the strings "true" or "false";
                            // anything other than "true" is treated as not collected or not
                            // followed.
                            if (TextUtils.equals(bean.getCollectStatus(), "true")) {
                                ivCollect.setBackgroundResource(R.mipmap.icon_mutually_star_highlight);
                            } else {
                                ivCollect.setBackgroundResource(R.mipmap.icon_mutually_star);
                            }


                            if (TextUtils.equals(bean.getAttentionStatus(), "true")) {
                                btnLike.setText("已关注");
                            } else {
                                btnLike.setText("关注");
                            }
                        }
                    }
                });
    }

    private void getUserInfo(String userId) {
        // No loading dialog is attached here, so this request runs quietly while the detail's
        // loading dialog is handled separately.
        UserEngine.getUserDetailByUid(userId).compose(bindToLifecycle()).subscribe(new NetResponseObserver<UserBean>() {
            @Override
            public void success(UserBean bean) {
                if (bean == null) return;
                userBean = bean;
                // The profile's brief text is shown in tvTimer below the nickname.
                tvTimer.setText(userBean.getBrief());
            }
        });
    }

    private void like() {
        if (borrowAdoptDetailBean == null) return;
        String status;
        // The server's follow endpoint takes "2" when the publisher is currently followed and "1"
        // when not, so one button toggles in both directions.
        if (TextUtils.equals(borrowAdoptDetailBean.getAttentionStatus(), "true")) {
            status = "2";
        } else {
            status = "1";
        }
        MsgEngine.followOrCancel(borrowAdoptDetailBean.getUid(), status).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object object) {
                        // Reads the state again when the response arrives; it has not changed
                        // since the request, so this branch mirrors the status that was sent and
                        // flips the bean and button text to match.
                        if (TextUtils.equals(borrowAdoptDetailBean.getAttentionStatus(), "true")) {
                            ToastUtils.showShort("取消关注成功");
                            borrowAdoptDetailBean.setAttentionStatus("false");
                            btnLike.setText("关注");
                        } else {
                            ToastUtils.showShort("关注成功");
                            borrowAdoptDetailBean.setAttentionStatus("true");
                            btnLike.setText("已关注");
                        }
                    }
                });
    }

    private void initBanner(ArrayList<String> list, String fileType) {
        // Pages auto-advance every 3000 ms. The image loader is used for every entry in the list,
        // including when the file type marks video.
        banner.setImages(list).setDelayTime(3000)
                .setBannerStyle(2)
                .setIndicatorGravity(7)
                .setBannerAnimation(Transformer.DepthPage)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(position -> {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", list);
                    if (TextUtils.equals(fileType, "2")) {
                        ActivityUtils.startActivity(bundle, PreVideoActivity.class);
                    } else {
                        ActivityUtils.startActivity(bundle, PrePicActivity.class);
                    }
                }).start();
    }

    private void collect() {
        if (borrowAdoptDetailBean == null) return;
        String status;
        // Same toggle rule as like: "2" when already collected, "1" otherwise; the request uses
        // the intent id rather than the bean's id.
        if (TextUtils.equals(borrowAdoptDetailBean.getCollectStatus(), "true")) {
            status = "2";
        } else {
            status = "1";
        }
        BorrowAdoptEngine.collectOrCancelBorrowAdoptId(id, status).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object object) {
                        // Flips the local collect flag and star icon to the state the request
                        // asked for.
                        if (TextUtils.equals(borrowAdoptDetailBean.getCollectStatus(), "true")) {
                            ToastUtils.showShort("取消收藏成功");
                            borrowAdoptDetailBean.setCollectStatus("false");
                            ivCollect.setBackgroundResource(R.mipmap.icon_mutually_star);
                        } else {
                            ToastUtils.showShort("收藏成功");
                            borrowAdoptDetailBean.setCollectStatus("true");
                            ivCollect.setBackgroundResource(R.mipmap.icon_mutually_star_highlight);
                        }
                        // Posts event 16 after either outcome, so subscribers hear about both
                        // collect and un-collect.
                        EventBus.getDefault().post(new MessageEvent<>(16));
                    }
                });
    }

    private void initRv() {
        // The default item params are overridden to MATCH_PARENT by WRAP_CONTENT so each comment
        // row fills the list's width.
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        // Nested scrolling is turned off so the comment list scrolls with the outer page instead
        // of on its own.
        rvComment.setNestedScrollingEnabled(false);
        // Adds a 1-unit divider in color_f1f1f1 between comment rows.
        rvComment.addItemDecoration(new RecyclerSpace(1, ContextCompat.getColor(getContext(), R.color.color_f1f1f1)));
        adapter = new CommentAdapter();
        rvComment.setAdapter(adapter);
    }

    private void getComment() {
        // Loads comments for this listing. It is called again after each publish or delete, and
        // every call replaces the adapter's data.
        BorrowAdoptEngine.getCommentForPage(id).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<BorrowCommentBean>() {
                    @Override
                    public void success(BorrowCommentBean bean) {
                        if (bean != null) {
                            String total = bean.getTotal();
                            // The empty hint is shown only when total is exactly "0"; a null total
                            // hides it and the header reads "全部留言·null".
                            if ("0".equals(bean.getTotal())) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            tvTotalComment.setText(String.format("全部留言·%s", total));
                            // setData copies the list, and a null comment list simply leaves the
                            // adapter empty.
                            adapter.setData(bean.getComments());
                        }
                    }
                });
    }

    /**
     * Deletes the comment or reply with this id and then reloads the full list, instead of
     * removing the row locally.
     */
    private void deleteComment(String commentId) {
        BorrowAdoptEngine.deleteComment(commentId).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object object) {
                        ToastUtils.showShort("删除成功");
                        getComment();
                    }
                });
    }

    /**
     * targetUserId is the user being answered; commentId is "0" for a top-level message or the id
     * of the comment or reply being answered.
     */
    private void publishComment(String targetUserId, String content, String commentId) {
        BorrowAdoptEngine.publishComment(id, content, targetUserId, commentId)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("评论成功");
                        getComment();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mutually_detail;
    }

    /**
     * Holds top-level comments in mData and draws each one with its replies below it in a nested
     * list.
     */
    private class CommentAdapter extends RecyclerView.Adapter<QMUISwipeViewHolder> {

        /**
         * Starts as an empty list and is only cleared and refilled, never reassigned, so it is
         * never null.
         */
        private List<CommentBean> mData = new ArrayList<>();

        CommentAdapter() {
        }

        /**
         * Replaces all rows and redraws the whole list; passing null leaves it empty.
         */
        public void setData(List<CommentBean> beans) {
            mData.clear();
            if (beans != null) {
                mData.addAll(beans);
            }
            notifyDataSetChanged();
        }

        public List<CommentBean> getData() {
            return mData;
        }

        /**
         * remove and add report a single changed position so the RecyclerView can animate it; the
         * index must be within range for the list or the call throws.
         */
        public void remove(int index) {
            mData.remove(index);
            notifyItemRemoved(index);
        }

        public void add(int index, CommentBean data) {
            mData.add(index, data);
            notifyItemInserted(index);
        }

        /**
         * prepend and append add a batch at the front or the end and then redraw everything.
         */
        public void prepend(List<CommentBean> data) {
            mData.addAll(0, data);
            notifyDataSetChanged();
        }

        public void append(List<CommentBean> data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public QMUISwipeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The same row layout serves top-level comments here and replies in the nested adapter
            // below.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mutually_comment, viewGroup, false);
            return new QMUISwipeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(QMUISwipeViewHolder holder, int pos) {
            final CommentBean bean = mData.get(pos);

            LinearLayout llMsg = holder.itemView.findViewById(R.id.llMsg);
            RecyclerView rvMsg = holder.itemView.findViewById(R.id.rvMsg);
            RoundText rtTag = holder.itemView.findViewById(R.id.rtTag);
            // Holders are recycled, so the reply block and the owner tag are reset to hidden
            // before this comment's data decides whether to show them.
            llMsg.setVisibility(View.GONE);
            rtTag.setVisibility(View.GONE);

            TextView tvNickName = holder.itemView.findViewById(R.id.tvNickName);
            TextView tvTime = holder.itemView.findViewById(R.id.tvTime);
            TextView tvComment = holder.itemView.findViewById(R.id.tvComment);

            ImageLoadUtil.loadImage(getContext(), bean.getAvatarUrl(),
                    holder.itemView.findViewById(R.id.ivHead));

            holder.itemView.findViewById(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewClickUtils.isFastClick()) return;
                    Bundle bundle = new Bundle();
                    // "self" is true when the commenter is the current user, so the home page
                    // opens in own-profile mode.
                    bundle.putBoolean("self", TextUtils.equals(bean.getUid(), UserManager.getInstance().getUserId()));
                    bundle.putString("id", bean.getUid());
                    ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                }
            });

            tvNickName.setText(bean.getNickName());
            tvTime.setText(bean.getCreateTime());
            tvComment.setText(bean.getContent());

            // The tag appears only when the server marks the commenter with masterStatus "true".
            if (TextUtils.equals(bean.getMasterStatus(), "true")) {
                rtTag.setVisibility(View.VISIBLE);
            } else {
                rtTag.setVisibility(View.GONE);
            }

            // Clears any reply listener left on a recycled holder, so tapping your own comment
            // never opens the reply dialog.
            holder.itemView.setOnClickListener(null);
            if (!TextUtils.equals(bean.getUid(), UserManager.getInstance().getUserId())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply is addressed to the commenter and attached to this comment's
                        // id.
                        new PublishCommentDialog(getContext(), "回复" + bean.getNickName(),
                                content -> publishComment(bean.getUid(), content, bean.getId())).show();
                    }
                });
            }

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the author of a comment gets the delete dialog on long press; long
                    // presses on anyone else's comment do nothing.
                    if (TextUtils.equals(bean.getUid(), UserManager.getInstance().getUserId())) {
                        new CommonDialog(getContext()).builder().hideTitle()
                                .setMsg("确定删除该留言吗？")
                                .setLeftBtn("取消", R.color.color_3F3C4D, null)
                                .setRightBtn("确定", R.color.white, R.color.color_FD4763,
                                        view -> deleteComment(bean.getId())).show();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // Replies come from getChildren; the reply block is shown only when there is at least
            // one.
            List<CommentBean.RepliesBean> children = bean.getChildren();
            if (children != null && !children.isEmpty()) {
                llMsg.setVisibility(View.VISIBLE);
            }

            // A new layout manager and adapter are created on every bind, so the nested list
            // always shows the current comment's replies, even in a recycled holder.
            rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMsg.setNestedScrollingEnabled(false);
            rvMsg.setAdapter(new BaseQuickAdapter<CommentBean.RepliesBean, BaseViewHolder>(R.layout.item_mutually_comment, children) {
                @Override
                protected void convert(BaseViewHolder helper, CommentBean.RepliesBean item) {
                    ImageLoadUtil.loadImage(getContext(), item.getAvatarUrl(), helper.getView(R.id.ivHead));

                    helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ViewClickUtils.isFastClick()) return;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("self", TextUtils.equals(item.getUid(), UserManager.getInstance().getUserId()));
                            bundle.putString("id", item.getUid());
                            ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                        }
                    });

                    helper.setText(R.id.tvNickName, item.getNickName());
                    helper.setText(R.id.tvTime, item.getCreateTime());
                    // A reply shows who it answers, for example nickname "A" replying "hi" renders
                    // as "回复@A:hi".
                    helper.setText(R.id.tvComment, "回复@" + item.getReplyNickName() + ":" + item.getContent());

                    RoundText rtTag = helper.getView(R.id.rtTag);
                    // Hides the tag first, then shows it only for replies marked with masterStatus
                    // "true".
                    rtTag.setVisibility(View.GONE);
                    if (TextUtils.equals(item.getMasterStatus(), "true")) {
                        rtTag.setVisibility(View.VISIBLE);
                    } else {
                        rtTag.setVisibility(View.GONE);
                    }

                    // Tapping someone else's reply opens a reply to that reply, passing its author
                    // and id to publishComment.
                    if (!TextUtils.equals(item.getUid(), UserManager.getInstance().getUserId())) {
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new PublishCommentDialog(getContext(), "回复：" + item.getNickName(),
                                        content -> publishComment(item.getUid(), content, item.getId())).show();
                            }
                        });
                    }

                    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // As with top-level comments, a long press offers deletion only to the
                            // reply's own author.
                            if (TextUtils.equals(item.getUid(), UserManager.getInstance().getUserId())) {
                                new CommonDialog(getContext()).builder().hideTitle()
                                        .setMsg("确定删除该留言吗？")
                                        .setLeftBtn("取消", R.color.color_3F3C4D, null)
                                        .setRightBtn("确定", R.color.white, R.color.color_FD4763,
                                                view -> deleteComment(item.getId())).show();
                            }
                            return false;
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the number of top-level comments; replies are counted by each nested
            // adapter.
            return mData == null ? 0 : mData.size();
        }
    }
}
