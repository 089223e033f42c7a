/*
 * Keeps the logged-in engineer's profile as separate key/value entries through SpUtils. From that
 * profile it derives one integer user state under KEY_USER_STATE, which MainViewFactory turns into
 * a home-screen view. LoginSave writes every profile field and then runs the auth, tool-apply,
 * bank-card and online checks in that order. Each check overwrites the stored state and returns
 * whether the next check should run, so the last check reached decides the result. Logout wipes
 * the store except the mobile number and first-install flag, rebinds the push alias and exits the
 * app. The remaining getters read single fields back, each with its own fallback.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.smile.applibrary.utils.Logger;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

import java.util.Set;

public class LoginUtils {
    /**
     * 用户状态
     */
    public static final String KEY_USER_STATE = "key_user_stata";
    /**
     * 提交实名
     */
    public static final int STATUS_SUBMIT_AUTH = 1;
    /**
     * 待申备件
     */
    public static final int STATUS_WAIT_APPLY = 2;
    /**
     * 待确认预授权（已申请备件）
     */
    public static final int STATUS_APPLY_IMG = 3;
    /**
     * 待确认收货（申请，已审核，待打款）
     */
    public static final int STATUS_WAIT_CONFIRM_RECEIPT = 4;
    /**
     * 未绑卡绑卡
     */
    public static final int STATUS_NO_BIND_CARD = 5;
    /**
     * 已绑卡 接单
     */
    public static final int STATUS_BIND_CARD = 6;
    /**
     * 等待接单（上线）
     */
    public static final int STATUS_WAIT = 7;

    /**
     * 上传成功保存数据
     *
     * @param entity
     * @param mContext
     */
    public static void LoginSave(RegisterBean entity, Context mContext) {// 上传成功 保存基本数据
        // Every field is saved before the state checks run, so a check that stops early still
        // leaves the whole profile stored; getUserInfo reads these same keys back.
        SpUtils.put(mContext, "ticket", entity.getTicket());
        SpUtils.put(mContext, "realname", entity.getRealname());
        SpUtils.put(mContext, "avatar", entity.getAvatar());
        SpUtils.put(mContext, "totalIncome", entity.getTotalIncome());
        SpUtils.put(mContext, "finishOrderCount", entity.getFinishOrderCount());
        SpUtils.put(mContext, "onlineStatus", entity.getOnlineStatus());
        SpUtils.put(mContext, "avarageStar", entity.getAvarageStar());
        SpUtils.put(mContext, "skillLevel", entity.getSkillLevel());
        SpUtils.put(mContext, "authStatus", entity.getAuthStatus());
        SpUtils.put(mContext, "bankCardBindStatus", entity.getBankCardBindStatus());
        SpUtils.put(mContext, "toolApplyStatus", entity.getToolApplyStatus());
        SpUtils.put(mContext, "gender", entity.getGender());
        SpUtils.put(mContext, "residentAddress", entity.getResidentAddress());
        SpUtils.put(mContext, "residentGeoLoaction", entity.getResidentGeoLoaction());
        SpUtils.put(mContext, "career", entity.getCareer());
        SpUtils.put(mContext, "skill", entity.getSkill());
        SpUtils.put(mContext, "description", entity.getDescription());
        SpUtils.put(mContext, "mobile", entity.getMobile());
        // 依次根据实名、备件、绑卡、上下班状态计算用户状态
        if (checkAuthStatus(mContext, entity.getAuthStatus())) {
            // Worked example: authStatus 1 stores 2 and continues; toolApplyStatus 4 stores 5 and
            // continues; bankCardBindStatus 0 stores 5 and stops, so the final state is 5.
            if (checktoolApply(mContext, entity.getToolApplyStatus())) {
                if (checkbankCardBindStatus(mContext, entity.getBankCardBindStatus())) {
                    // Reached only when auth is 1, the tool status is 0, 4 or unlisted, and the
                    // card status is 1; online status 0 then turns the state into 7 and status 1
                    // keeps it at 6.
                    checkWork(mContext, entity.getOnlineStatus());
                }
            }
        }
    }

    /**
     * 绑卡后绑卡接单
     */
    public static void setbankCardBindStatus(Context mContext, int status) {
        // Writes only the raw card flag and leaves KEY_USER_STATE as it was, so a caller that
        // needs the home view to change must also call setUserStatus.
        SpUtils.put(mContext, "bankCardBindStatus", status);
    }

    public static int getUserStatus(Context mContext) {
        // Falls back to 0 when nothing is stored, which MainViewFactory shows as the
        // not-authenticated view.
        return (int) SpUtils.get(mContext, KEY_USER_STATE, 0);
    }

    public static void setUserStatus(Context mContext, int Status) {
        // The value is stored as given with no range check; a state that MainViewFactory has no
        // case for yields a null view.
        SpUtils.put(mContext, KEY_USER_STATE, Status);
    }

    /**
     * 实名状态判断 0：未验证 1：已认证 2：已提交 3：认证失败
     *
     * @param mContext
     * @param status
     * @return
     */
    private static boolean checkAuthStatus(Context mContext, int status) {
        // Statuses 0 and 3 both store 0, 2 stores STATUS_SUBMIT_AUTH, and only 1 lets LoginSave go
        // on; an unlisted status writes nothing, so the state kept from an earlier save remains.
        switch (status) {
            case 0:
                SpUtils.put(mContext, KEY_USER_STATE, 0);//未验证
                return false;
            case 1:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_WAIT_APPLY);//已经认证
                return true;
            case 2:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_SUBMIT_AUTH);//已经提交
                return false;
            case 3:
                SpUtils.put(mContext, KEY_USER_STATE, 0);//认证失败
                return false;
            default:
                return false;
        }


    }

    /**
     * 申请备件后状态
     *
     * @param mContext
     * @param status
     * @return
     */
    private static boolean checktoolApply(Context mContext, int status) {
        // Only 0, 4 and unlisted values such as 6 let the chain go on, each after storing
        // STATUS_NO_BIND_CARD as a provisional state for the card check to replace; 1 and 5 store
        // 2, 2 and 3 store 3, and 7 stores 4.
        switch (status) {
            case 0:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_NO_BIND_CARD);
                return true;
            case 1://申请成功
            case 5:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_WAIT_APPLY);
                return false;
            case 2:
            case 3:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_APPLY_IMG);
                return false;
            case 4:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_NO_BIND_CARD);
                return true;
            case 7:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT);
                return false;
            default:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_NO_BIND_CARD);//未绑卡
                return true;
        }
    }

    /**
     * 绑卡后状态 绑卡 无卡绑卡
     *
     * @param mContext
     * @param status
     * @return
     */
    private static boolean checkbankCardBindStatus(Context mContext, int status) {
        // Only 1 goes on to checkWork, after storing 6; 0 rewrites 5, and any other value writes
        // nothing, leaving the 5 stored by checktoolApply.
        switch (status) {
            case 0:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_NO_BIND_CARD);
                return false;
            case 1:
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_BIND_CARD);
                return true;
            default:
                return false;
        }
    }

    /**
     * 上下班状态判断 状态
     *
     * @param mContext
     * @param status
     */
    private static void checkWork(Context mContext, int status) {
        // An online status other than 0 or 1 writes nothing and leaves STATUS_BIND_CARD from the
        // card check. From LoginSave the stored state here is always that 6, so status 0 stores 7
        // even during an order; the home screen then reads the order's stage back (getOrderInfo).
        switch (status) {
            case 0:
                // 处于订单状态（8~20）时保持不变
                if (getUserStatus(mContext) <= LoginUtils.STATUS_WAIT || getUserStatus(mContext) >= 21)
                    SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_WAIT);
                break;
            case 1:
                // Online status 1 stores 6 without the order-stage guard that status 0 uses.
                SpUtils.put(mContext, KEY_USER_STATE, LoginUtils.STATUS_BIND_CARD);
                break;
        }
    }

    /**
     * 退出登出移除数据
     *
     * @param context
     */
    public static void Logout(Context context) {
        // The mobile number and first-install flag are read before the clear so they survive
        // logout; every other key, ticket and KEY_USER_STATE included, is gone afterwards, and
        // getUserStatus then returns 0.
        String mobile = (String) SpUtils.get(context, "mobile", "");
        String FIRST_INSTALL_TAG = (String) SpUtils.get(context, "FIRST_INSTALL_TAG", "");
        SpUtils.clear(context);
        SpUtils.put(context, "mobile", mobile);
        SpUtils.put(context, "FIRST_INSTALL_TAG", FIRST_INSTALL_TAG);
        // Push is stopped here, but bindJpush below resumes push when it is stopped, so push ends
        // up running again under the fixed alias passed there.
        JPushInterface.stopPush(context);
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android, so callers should pass an Activity.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        bindJpush(context, "987654321");
        SysApplication.getInstance().exit();
    }

    /**
     * 绑定极光别名
     *
     * @param context
     * @param alias
     */
    public static void bindJpush(final Context context, final String alias) {

        // Resuming first matters on the Logout path, which has just stopped push before binding.
        if (JPushInterface.isPushStopped(context.getApplicationContext())) {
            JPushInterface.resumePush(context.getApplicationContext());
        }

        JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String resultAlias, Set<String> tags) {
                // The result only goes to the log: 0 is success, 6002 is logged as a timeout to
                // retry later, and any other code is logged with its number; nothing retries or
                // reports back to the caller.
                switch (code) {
                    case 0:
                        Logger.e("jpush", "Set tag and alias success " + " alias=" + alias + " RegistrationID=" + JPushInterface.getRegistrationID(context.getApplicationContext()));
                        break;

                    case 6002:
                        Logger.e("jpush", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;

                    default:
                        Logger.e("jpush", "Failed with errorCode = " + code);
                        break;
                }
            }
        });
    }

    public static RegisterBean getUserInfo(Context mContext) {
        // A fresh bean is built from the keys LoginSave writes, with absent entries becoming empty
        // strings or 0; each cast needs the stored value to have the cast type, or a
        // ClassCastException is thrown.
        RegisterBean mRegisterBean = new RegisterBean();
        mRegisterBean.setTicket((String) SpUtils.get(mContext, "ticket", ""));
        mRegisterBean.setRealname((String) SpUtils.get(mContext, "realname", ""));
        mRegisterBean.setAvatar((String) SpUtils.get(mContext, "avatar", ""));
        mRegisterBean.setTotalIncome((String) SpUtils.get(mContext, "totalIncome", ""));
        mRegisterBean.setFinishOrderCount((int) SpUtils.get(mContext, "finishOrderCount", 0));
        mRegisterBean.setOnlineStatus((int) SpUtils.get(mContext, "onlineStatus", 0));
        mRegisterBean.setAvarageStar((float) SpUtils.get(mContext, "avarageStar", 0F));
        mRegisterBean.setSkillLevel((int) SpUtils.get(mContext, "skillLevel", 0));
        mRegisterBean.setAuthStatus((int) SpUtils.get(mContext, "authStatus", 0));
        mRegisterBean.setBankCardBindStatus((int) SpUtils.get(mContext, "bankCardBindStatus", 0));
        mRegisterBean.setToolApplyStatus((int) SpUtils.get(mContext, "toolApplyStatus", 0));
        mRegisterBean.setGender((int) SpUtils.get(mContext, "gender", 0));
        mRegisterBean.setResidentAddress((String) SpUtils.get(mContext, "residentAddress", ""));
        mRegisterBean.setResidentGeoLoaction((String) SpUtils.get(mContext, "residentGeoLoaction", ""));
        mRegisterBean.setCareer((String) SpUtils.get(mContext, "career", ""));
        mRegisterBean.setSkill((String) SpUtils.get(mContext, "skill", ""));
        mRegisterBean.setDescription((String) SpUtils.get(mContext, "description", ""));
        mRegisterBean.setMobile((String) SpUtils.get(mContext, "mobile", ""));
        return mRegisterBean;
    }


    /**
     * These single-field getters use their own fallbacks, not getUserInfo's: a missing ticket,
     * avatar or name returns the key's own name, level falls back to 1, order count to 2, total
     * income to "1", and only the star rating to 0.
     */
    public static String getTicket(Context mContext) {
        return (String) SpUtils.get(mContext, "ticket", "ticket");
    }

    public static String getHeadUrl(Context mContext) {
        return (String) SpUtils.get(mContext, "avatar", "avatar");
    }

    public static String getName(Context mContext) {
        return (String) SpUtils.get(mContext, "realname", "realname");
    }

    public static int getLevel(Context mContext) {
        return (int) SpUtils.get(mContext, "skillLevel", 1);
    }

    public static float getStar(Context mContext) {
        return (float) SpUtils.get(mContext, "avarageStar", 0f);
    }

    public static int getOrderNum(Context mContext) {
        return (int) SpUtils.get(mContext, "finishOrderCount", 2);
    }

    public static String getToTal(Context mContext) {
        return (String) SpUtils.get(mContext, "totalIncome", "1");
    }
}
