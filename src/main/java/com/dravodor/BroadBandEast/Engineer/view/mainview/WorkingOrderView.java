/*
 * Order view for the working stage, which reads and edits the order held in the static
 * IndexActivity.mOrderEntity. The constructor starts at setPoint(1), hides the accept button and
 * wires the finish, materiel and picture buttons to onClick. It moves to setPoint(2) once the
 * order has consumed parts or site photos, and switches those buttons to their edit labels.
 * onClick either submits finishOrder with request code 13 under a progress dialog, or opens the
 * parts or picture activity, handing over the current data when there is some. The callbacks close
 * the dialog, store user status 20 after code 13 succeeds, and ask the owner's Handler to refresh
 * the order.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.AddOrderPictureActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.AddOrderUseActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.MainViewLayout_new;
import com.dravodor.BroadBandEast.Engineer.bean.PictureEntity;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/**
 * 描述：工单工作状态
 */
public class WorkingOrderView extends BaseOrderView implements View.OnClickListener, BaseNetWork.NetWorkCallBack {

    /**
     * Owner-supplied Handler that receives RESUKLT_UPDATA_ORDER after any successful request.
     */
    private Handler mHandler;
    private PublicListViewAdapter<PictureEntity> mAdapter;

    public WorkingOrderView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        setPoint(1);
        mLayoutGetOrderBt.setVisibility(View.GONE);

        // All three buttons share this view as their listener; onClick tells them apart by
        // identity.
        mTvWorkFinish.setOnClickListener(this);
        mTvGetMateriel.setOnClickListener(this);
        mTvGetPicture.setOnClickListener(this);

        mTvWorkFinish.setText("确认完工");

        // Existing parts are shown and the materiel button becomes an edit action; with a null
        // order or no parts, it offers a fresh entry instead.
        if (IndexActivity.mOrderEntity != null && IndexActivity.mOrderEntity.getToolSpendList().size() > 0) {
            mLayoutParts.setVisibility(View.VISIBLE);
            mUseDeviceView.setVisibility(View.VISIBLE);
            mUseDeviceView
                    .setConsumables(IndexActivity.mOrderEntity.getToolSpendList());
            setPoint(2);
            mTvGetMateriel.setText("修改物料消耗");
        } else {
            mTvGetMateriel.setText("物料消耗");
        }

        // Square cell size: the screen width less d92 and three d23 gaps, divided by four cells
        // per row. E.g. 1080 with d92 at 100 and d23 at 20 gives 230.
        final int itemWidth = (int) ((Utils.getScreenWidth(mContext)
                - mContext.getResources().getDimension(R.dimen.d92)
                - (mContext.getResources().getDimension(R.dimen.d23) * 3)) / 4f);

        // Photos alone also advance progress to point 2, so having either parts or photos is
        // enough.
        if (IndexActivity.mOrderEntity != null && IndexActivity.mOrderEntity.getKnowlegePhotos().size() > 0) {
            setPoint(2);
            mTvGetPicture.setText("修改现场信息");
            mLayoutPicture.setVisibility(View.VISIBLE);
            mAdapter = new PublicListViewAdapter<PictureEntity>(mContext,
                    IndexActivity.mOrderEntity.getKnowlegePhotos(), R.layout.item_order_picture) {

                // Each cell hides its delete control, drops its margins, becomes itemWidth square
                // and loads the photo URL with the shared picture options.
                @Override
                public void setItemView(ViewHolder mViewHolder,
                                        PictureEntity entity) {
                    ImageView mPicture = mViewHolder.getView(R.id.item_img);
                    View delete = mViewHolder.getView(R.id.item_delete);
                    delete.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPicture
                            .getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    lp.width = itemWidth;
                    lp.height = itemWidth;
                    mPicture.setLayoutParams(lp);

                    ImageLoader.getInstance().displayImage(entity.getPhoto(), mPicture,
                            ImageLoaderUtils.getPictureOptions());
                }
            };

            int mImageHeight = itemWidth;
            int mImageWidth = itemWidth;

            // A single row is itemWidth tall; more than four photos add a second row plus d10
            // spacing, e.g. 230 + 230 + 10 = 470.
            if (IndexActivity.mOrderEntity.getKnowlegePhotos().size() > 4) {
                mImageHeight = (int) (mImageHeight + (itemWidth + mContext.getResources().getDimension(R.dimen.d10)));
            }
            mImageWidth = (int) (mImageWidth + (itemWidth * IndexActivity.mOrderEntity.getKnowlegePhotos().size() - 1
                    + (mContext.getResources().getDimension(R.dimen.d10) * itemWidth * IndexActivity.mOrderEntity.getKnowlegePhotos().size() - 1)));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
            lp.height = mImageHeight;

            mGridView.setAdapter(mAdapter);
            // A null or empty description shows as blank text.
            String mKnowlegeDescription = TextUtils.isEmpty(IndexActivity.mOrderEntity.getKnowlegeDescription()) ? "" : IndexActivity.mOrderEntity.getKnowlegeDescription();
            mDetail.setText(mKnowlegeDescription);
        } else {
            mTvGetPicture.setText("采集现场信息");
        }
    }

    @Override
    public void onClick(View v) {
        // Finish is sent only when an order is loaded; the progress dialog stays up until one of
        // the callbacks closes it.
        if (v == mTvWorkFinish) {
            if (IndexActivity.mOrderEntity != null) {
                Utils.showProgressDialog(mContext);
                NewNetWork netWork = new NewNetWork(mContext, this);
                netWork.finishOrder(13, IndexActivity.mOrderEntity.getOrderid());
            }
        } else if (v == mTvGetMateriel) {
            // With existing parts, the list is passed as a Serializable under edit_use_parts so
            // the activity can edit it; otherwise the activity is started with a null intent.
            if (IndexActivity.mOrderEntity.getToolSpendList().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_use_parts", IndexActivity.mOrderEntity.getToolSpendList());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                AddOrderUseActivity.Start(mContext, intent);
            } else {
                AddOrderUseActivity.Start(mContext, null);
            }
        } else if (v == mTvGetPicture) {
            // Editing passes the photos, the description as edit_title and the order id; a first
            // capture passes only the order id, which both paths supply.
            if (IndexActivity.mOrderEntity.getKnowlegePhotos().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_pictures", IndexActivity.mOrderEntity.getKnowlegePhotos());
                Intent intent = new Intent();
                intent.putExtra("edit_title", IndexActivity.mOrderEntity.getKnowlegeDescription());
                intent.putExtra("orderid", IndexActivity.mOrderEntity.getOrderid());
                intent.putExtras(bundle);
                AddOrderPictureActivity.Start(mContext, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("orderid", IndexActivity.mOrderEntity.getOrderid());
                AddOrderPictureActivity.Start(mContext, intent);
            }
        }
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        // Closing the dialog first clears the one opened in onClick, whatever the result.
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 13:
                LoginUtils.setUserStatus(mContext, 20);
                break;
        }

        // Sent for every success, not only code 13, so the owner reloads the order.
        mHandler.sendEmptyMessage(MainViewLayout_new.RESUKLT_UPDATA_ORDER);
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        // On failure the view stays as it is; only code 13 shows the reported message as a toast.
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 13:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
