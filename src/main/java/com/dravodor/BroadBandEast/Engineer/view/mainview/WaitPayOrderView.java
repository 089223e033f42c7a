/*
 * Read-only order view for the stage marked by setPoint(3), filled from the order held in the
 * static IndexActivity.mOrderEntity. The constructor hides the accept button, finish button,
 * button line and materiel entry. Then, only when the order exists, it shows the consumed parts
 * through mUseDeviceView and the site photos in a grid with their description. Network results
 * arrive through the two callbacks. Request code 13 stores user status 20 on success or toasts the
 * error on failure, and any success ends by asking the owner's Handler to refresh the order.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.MainViewLayout_new;
import com.dravodor.BroadBandEast.Engineer.bean.PictureEntity;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

public class WaitPayOrderView extends BaseOrderView implements BaseNetWork.NetWorkCallBack {

    /**
     * Owner-supplied Handler that receives RESUKLT_UPDATA_ORDER after a successful request.
     */
    private Handler mHandler;
    private PublicListViewAdapter<PictureEntity> mAdapter;

    public WaitPayOrderView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        setPoint(3);
        mTvButtonLine.setVisibility(View.GONE);
        mLayoutGetOrderBt.setVisibility(View.GONE);
        mTvWorkFinish.setVisibility(View.GONE);
        mLayoutMateriel.setVisibility(View.GONE);

        // A null order or an empty parts list leaves the parts section untouched.
        if (IndexActivity.mOrderEntity != null && IndexActivity.mOrderEntity.getToolSpendList().size() > 0) {
            mLayoutParts.setVisibility(View.VISIBLE);
            mUseDeviceView.setVisibility(View.VISIBLE);
            mUseDeviceView
                    .setConsumables(IndexActivity.mOrderEntity.getToolSpendList());
        }

        // Side length of one square photo cell: the screen width minus the d92 margin and three
        // d23 gaps, split four ways for four cells per row. E.g. a 1080px screen with d92 at 100
        // and d23 at 20 gives (1080-100-60)/4 = 230.
        final int itemWidth = (int) ((Utils.getScreenWidth(mContext)
                - mContext.getResources().getDimension(R.dimen.d92)
                - (mContext.getResources().getDimension(R.dimen.d23) * 3)) / 4f);

        if (IndexActivity.mOrderEntity != null && IndexActivity.mOrderEntity.getKnowlegePhotos().size() > 0) {
            mLayoutPicture.setVisibility(View.VISIBLE);
            mAdapter = new PublicListViewAdapter<PictureEntity>(mContext,
                    IndexActivity.mOrderEntity.getKnowlegePhotos(), R.layout.item_order_picture) {

                // Each cell hides its delete control, drops its margins, becomes itemWidth square
                // and loads the photo URL through ImageLoader with the shared picture options.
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

            // One row is itemWidth tall; more than four photos add a second row plus d10 spacing,
            // e.g. 230 + 230 + 10 = 470 with d10 at 10.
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
        }
    }


    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        // The dialog is closed before the switch, so it is dismissed for every request code.
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 13:
                LoginUtils.setUserStatus(mContext, 20);
                break;
        }
        // Sent after every success, not only code 13, so the owner reloads the order.
        mHandler.sendEmptyMessage(MainViewLayout_new.RESUKLT_UPDATA_ORDER);
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        // Failures of other codes are silent apart from closing the dialog.
        switch (requestCode) {
            case 13:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
