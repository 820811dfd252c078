/*
 * Detail row for one fund transfer that shows the transfer method, the remark and an optional
 * evidence image. For a transfer awaiting confirmation whose receiver is the current user, it also
 * shows confirm and cancel buttons. Tapping the image hides the hosting activity's header and
 * opens the image in the shared ImageWatcher, and the watcher's press callback shows the header
 * again. Both buttons send the same confirmation request, one with receipted true and one with
 * false, and on success notify the registered onReturnDataListener so the owner can react.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.imagewatcher.ImageWatcher;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述:资金转移记录详情
 */

public class PaymentDetailsLineView extends RelativeLayout{

    View mView;
    Context mContext;
    /**
     * Must be set through setOnReturnDataListener before a button request succeeds, because both
     * success callbacks call it directly.
     */
    public onReturnDataListener mListener;

    public PaymentDetailsLineView(Context context,FundTransfer fundTransfer, ImageWatcher vImageWatcher) {
        this(context,null,fundTransfer,vImageWatcher);
    }

    public PaymentDetailsLineView(Context context, @Nullable AttributeSet attrs,FundTransfer fundTransfer, ImageWatcher vImageWatcher) {
        super(context, attrs);
        mContext = context;
        initView();
        // initView has to run first, since initData looks up its children in mView.
        initData(fundTransfer,vImageWatcher);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_payment_details_line, this);

    }

    private void initData(final FundTransfer fundTransfer, final ImageWatcher vImageWatcher) {
        final TextView tvTransferWay=(TextView)mView.findViewById(R.id.tv_transfer_way);
        final ImageView ivEvidence=(ImageView) mView.findViewById(R.id.iv_evidence);
        TextView tvRemark=(TextView) mView.findViewById(R.id.tv_remark);
        Button butAffirm=(Button)mView.findViewById(R.id.but_affirm);
        Button butCancel=(Button)mView.findViewById(R.id.but_cancel);

        tvTransferWay.setText(fundTransfer.getTransferWay().getLabel());
        final String evidenceImgId = fundTransfer.getEvidenceImgId();
        // With no evidence image id, no image is loaded and neither the click handler nor the
        // watcher listener is registered.
        if(!TextUtils.isEmpty(evidenceImgId)){
            MyImageLoader.displayImage(ivEvidence,evidenceImgId);

            ivEvidence.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to BaseActivity, so this view must be created with a
                    // BaseActivity context for the preview to work.
                    BaseActivity baseActivity= (BaseActivity) mContext;
                    baseActivity.getRootHeadLl().setVisibility(GONE);
                    List<ImageView> imageViews = new ArrayList<>();
                    imageViews.add((ImageView)v);
                    List<String> images = new ArrayList<>();
                    // The viewer receives a download URL built from the image id, while the
                    // thumbnail above is loaded from the id alone.
                    String imgUrl = SystemUrl.DOWLOAD + "?id=" + evidenceImgId;
                    images.add(imgUrl);
                    vImageWatcher.show((ImageView) v, imageViews, images);
                }
            });
            // Restores the activity header that the image click hid.
            vImageWatcher.setOnPictureShowPressListener(new ImageWatcher.OnPictureShowPressListener() {
                @Override
                public void onPictureShowPress(ImageView v, String url, int pos) {
                    BaseActivity baseActivity= (BaseActivity) mContext;
                    baseActivity.getRootHeadLl().setVisibility(VISIBLE);
                }
            });
        }
        tvRemark.setText(fundTransfer.getRemark());
        if(fundTransfer.getStatus()== FundTransferStatusEnum.WAIT_CONFIRM) {
            UserProfile userProfile = BaseDataUtils.getUserProfile();
            // Only the receiving user is offered confirm and reject; for anyone else the buttons
            // are hidden.
            if (userProfile.getId() == fundTransfer.getReceiverId()) {
                butAffirm.setVisibility(VISIBLE);
                butCancel.setVisibility(VISIBLE);

                butAffirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetUtil.get(URL.FUND_TRANSFER_CONFIRM_RECEIPT_INFO, new ZnybHttpCallBack<Object>(true) {
                            @Override
                            protected void getResult(Object s) {
                                mListener.onReturnDataListener(true);
                            }
                        }, "id", "" + fundTransfer.getId(), "receipted", "true");
                    }
                });

                butCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetUtil.get(URL.FUND_TRANSFER_CONFIRM_RECEIPT_INFO, new ZnybHttpCallBack<Object>(true) {
                            @Override
                            protected void getResult(Object s) {
                                // Both outcomes report true to the listener, which signals that
                                // the request succeeded, not which choice was made.
                                mListener.onReturnDataListener(true);
                            }
                        }, "id", "" + fundTransfer.getId(), "receipted", "false");
                    }
                });
            } else {
                butAffirm.setVisibility(GONE);
                butCancel.setVisibility(GONE);
            }
        }else{
            // Transfers in any status other than WAIT_CONFIRM never show the buttons.
            butAffirm.setVisibility(GONE);
            butCancel.setVisibility(GONE);
        }

    }
    public void setOnReturnDataListener(onReturnDataListener listener) {

        this.mListener = listener;
    }

    /**
     * Callback for the owner, invoked after a confirm or cancel request succeeds.
     */
    public interface onReturnDataListener{
        void onReturnDataListener(boolean b);
    }
}
