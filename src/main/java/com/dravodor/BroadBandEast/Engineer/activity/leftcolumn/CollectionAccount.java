/*
 * Shows and saves the engineer's payout bank card. On opening, it fetches the bound card with the
 * login ticket, fills the labels and records whether a card is bound ("1" none, "2" bound). Payee
 * name and card number are edited in separate screens that return through onActivityResult. Bank
 * and province/city come from two dialog fragments whose callbacks also store bankId, provinceName
 * and cityName. Saving requires all four labels to hold text, then asks NetWork to add or modify
 * the card depending on the bind flag; NetWork answers through resultSuccess or resultFail, and
 * success also updates the stored user status before closing.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.city.wheel.WheelView;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.CollectionAccountBean;
import com.dravodor.BroadBandEast.Engineer.bean.CollectionAccountInitBean;
import com.dravodor.BroadBandEast.Engineer.bean.CollectionAccountShowBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.city.model.CityModel;
import com.dravodor.BroadBandEast.Engineer.city.model.ProvinceModel;
import com.dravodor.BroadBandEast.Engineer.fragment.SelectBankCardDialogFragment;
import com.dravodor.BroadBandEast.Engineer.fragment.SelectProvinceAndCityDialogFragment;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收款账户
 */

public class CollectionAccount extends BaseActivity implements View.OnClickListener,
        SelectProvinceAndCityDialogFragment.onAddressChangedListener,
        SelectBankCardDialogFragment.onSelectedBankListener,
        NetWork.NetWorkListener{
    private TextView tv_ca_preservation;//@@保存    @@CA=CollectionAccount
    private ImageView img_back;//@@，返回
    private LinearLayout ll_payee;//@@收款人
    private LinearLayout rl_bankaccountnumber;//@@银行账号
    private RelativeLayout rl_openingbank;//@@开户行
    private RelativeLayout rl_ca_address;//@@地址
    private TextView tv_OpenAccount_Bank;//@@开户行 银行
    private TextView tv_collection_account;//@@收款账户/银行名称
    private TextView tv_in_bank_name;//@@收款人  姓名银行
    private TextView tv_bank_id;//@@银行账号 号码
    private TextView tv_city;//@@地址-城市
    private TextView tv_bank_card;//@@收款银行卡  logo
    private LinearLayout ll_wheelView;
    private  WheelView wv_displaybank;
    private boolean isOpeningbank = true;
    private PublicEncryptionBean publicEncryptionBean;
    private List<CollectionAccountBean> listCollectionAccountBeen;
    private CollectionAccountShowBean collectionAccountShowBean;//银行卡信息
    private SelectProvinceAndCityDialogFragment mSelectProvinceAndCityDialog;//@@城市dialog
    private SelectBankCardDialogFragment mSelectBankCardDialog;//@@ 银行dialog
    /**
     * Set only inside the initial request's callback; isNonEmpty chooses between the add and
     * modify calls from this value.
     */
    private String isWhetherToBind;//@@ 判断有没有绑定银行卡   2有   1没有
    /**
     * These three values are what the save call sends; tv_city and tv_OpenAccount_Bank only
     * display them.
     */
    private String provinceName;//@@  城市选择器省名
    private String cityName;//@@  城市选择器市名
    private String bankId;//@@ 银行id
    Gson gson;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        //添加activity进入集合
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_collection_account;
    }

    /**
     * 设置控件
     */
    @Override
    protected void findViews() {
        tv_ca_preservation = (TextView) findViewById(R.id.tv_ca_preservation);
        ll_payee = (LinearLayout) findViewById(R.id.ll_payee);
        rl_bankaccountnumber = (LinearLayout) findViewById(R.id.rl_bankaccountnumber);
        rl_openingbank = (RelativeLayout) findViewById(R.id.rl_openingbank);
        rl_ca_address = (RelativeLayout) findViewById(R.id.rl_ca_address);
        wv_displaybank = (WheelView) findViewById(R.id.wv_displaybank);
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_wheelView = (LinearLayout) findViewById(R.id.ll_wheelView);
        tv_collection_account = (TextView) findViewById(R.id.tv_collection_account);
        tv_in_bank_name = (TextView) findViewById(R.id.tv_in_bank_name);
        tv_bank_id = (TextView) findViewById(R.id.tv_bank_id);
        tv_OpenAccount_Bank = (TextView) findViewById(R.id.tv_OpenAccount_Bank);
        tv_city = (TextView)  findViewById(R.id.tv_city);
        tv_bank_card = (TextView)  findViewById(R.id.tv_bank_card);
        //进入界面请求数据
        Utils.showProgressDialog(CollectionAccount.this);
        // The progress dialog opened just above is closed in both the success and the failure
        // branch of the response listener in initDataShou.
        initDataShou();
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_ca_preservation.setOnClickListener(this);
        ll_payee.setOnClickListener(this);
        rl_bankaccountnumber.setOnClickListener(this);
        img_back .setOnClickListener(this);
        rl_openingbank.setOnClickListener(this);
        rl_ca_address.setOnClickListener(this);
        tv_collection_account.setOnClickListener(this);
    }

    @Override
    protected void populateData() {
        super.populateData();
        // Each dialog is created once and reused on every click, with this activity as listener,
        // so picks arrive in the onSelect callbacks below.
        mSelectProvinceAndCityDialog = new SelectProvinceAndCityDialogFragment();
        mSelectProvinceAndCityDialog.setAddressChangedListener(this);
        mSelectBankCardDialog = new SelectBankCardDialogFragment();
        mSelectBankCardDialog.setSelectedBankListener(this);
    }
    /**
     * Posts the login ticket through VolleySocket and handles the answer in the listener. A
     * non-zero result means no usable card: the flag becomes "1" and the message is toasted.
     * Result 0 maps the JSON to CollectionAccountInitBean and keeps its message part. It then sets
     * the flag to "2" (unless that bean equals the empty string), stores province, city and bank
     * id, and fills the labels through setData.
     */
    public  void initDataShou(){
        //@@ 收的数据
        publicEncryptionBean = new PublicEncryptionBean();
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(new SocketListener() {
            @Override
            public void response(ResultBean result) {
                if (result.isSucceed()){
                    Utils.closeProgressDialog();
                    gson = new Gson();
                    String json = result.getStr_result();
                    // The raw string is parsed here only to read result and message; the full bean
                    // mapping happens only for result 0.
                    JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                    int resultCode = object.get("result").getAsInt();
                    if(resultCode != 0){
                        String resultData = object.get("message").getAsString();
                        isWhetherToBind = "1";
                        // The not-bound message is the normal state for a user with no card, so
                        // the form opens without a toast in that case; any other message is shown.
                        if(!resultData.equals("银行卡未绑定")){
                            Toast.makeText(CollectionAccount.this,resultData,Toast.LENGTH_LONG).show();
                        }
                    }else if(resultCode == 0){
                        //把json转为实体类
                        CollectionAccountInitBean collectionAccountInitBean = gson.fromJson(result.getStr_result(),CollectionAccountInitBean.class);
                        collectionAccountShowBean = collectionAccountInitBean.getMessage();
                        if(collectionAccountShowBean.equals("")){
                            isWhetherToBind = "1";
                        }else {
                            isWhetherToBind = "2";
                            provinceName = collectionAccountShowBean.getProvinceName();
                            cityName = collectionAccountShowBean.getCityName();
                            // Becomes the bank id sent on save; it is replaced if the user later
                            // picks another bank in the dialog.
                            bankId = collectionAccountShowBean.getBankId().toString();
                        }
                        setData();
                    }
                }else{
                    // A failed request is treated as no card bound, so a later save goes to the
                    // add call rather than the modify call.
                    Utils.closeProgressDialog();
                    isWhetherToBind = "1";
                    Toast.makeText(CollectionAccount.this,"请求失败",Toast.LENGTH_LONG).show();
                }

            }
        });
        // The ticket is the only parameter; the server identifies the engineer from it.
        Map<String,String>  user_info = new HashMap<>();
        user_info.put("ticket", LoginUtils.getTicket(this));
        m_request.setStr_parmas(user_info);
        m_request.setUrl("https://api.example/api/engineer/withdraw/creditcard");
        VolleySocket.getStringRequest(m_request);
    }
    /**
     * Copies each fetched field into its label, leaving a label unchanged when the value is null
     * or empty. The address label shows city, then two spaces, then province: city A and province
     * B give "A  B". This differs from the "province,city" form that the picker writes.
     */
    public void setData(){
        if(collectionAccountShowBean.getUsername()!= null && !collectionAccountShowBean.getUsername().isEmpty()){

            tv_in_bank_name.setText(collectionAccountShowBean.getUsername());
        }
        if(collectionAccountShowBean.getBankName()!= null  && !collectionAccountShowBean.getBankName().isEmpty()){

            tv_OpenAccount_Bank.setText(collectionAccountShowBean.getBankName());
        }
        if(collectionAccountShowBean.getCardNumnber()!= null && !collectionAccountShowBean.getCardNumnber().isEmpty()){

            tv_bank_id.setText(collectionAccountShowBean.getCardNumnber());
        }
        if(collectionAccountShowBean.getCityName()!= null && collectionAccountShowBean.getProvinceName()!= null && !collectionAccountShowBean.getCityName().isEmpty() && !collectionAccountShowBean.getProvinceName().equals("") ){

            tv_city.setText(collectionAccountShowBean.getCityName()+"  "+collectionAccountShowBean.getProvinceName());
        }


    }
    /**
     * Payee name and card number open separate screens with request codes 1 and 2, passing the
     * current label text; their results return in onActivityResult. The bank and address rows only
     * show dialogs, whose picks arrive through the listener callbacks. Clicks on
     * tv_collection_account reach here but match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ca_preservation://@@保存
                isNonEmpty();
                break;
            case R.id.ll_payee://@@跳转收款人
                Intent intentPayee = new Intent(CollectionAccount.this,BankName.class);
                intentPayee.putExtra("bankName",tv_in_bank_name.getText().toString());
                startActivityForResult(intentPayee,1);
                break;
            case R.id.rl_bankaccountnumber://@@跳转银行账号
                Intent intentaccountnumber = new Intent(CollectionAccount.this,BankAccount.class);
                intentaccountnumber.putExtra("bankAccount",tv_bank_id.getText().toString());
                startActivityForResult(intentaccountnumber,2);

                break;
            case R.id.rl_openingbank://@@弹出开户行选择框
                mSelectBankCardDialog.show(getSupportFragmentManager(), mSelectBankCardDialog.getClass().getSimpleName());

                break;
            case R.id.rl_ca_address://@@弹出地址选择器
                mSelectProvinceAndCityDialog.show(getSupportFragmentManager(), mSelectProvinceAndCityDialog.getClass().getSimpleName());
                break;
            case R.id.img_back://@@返回
                CollectionAccount.this.finish();
                break;
        }
    }


    /**
     * 保存
     */
    public void isNonEmpty(){//保存时判读是否为空
        // Checks name, card number, bank and city labels in that order and toasts on the first
        // empty one. Only when all four hold text does it show progress and send the save; the
        // dialog is closed in resultSuccess or resultFail.
        if(tv_in_bank_name.getText().toString() !=null && !tv_in_bank_name.getText().toString().equals("")){
            if(tv_bank_id.getText().toString() !=null && !tv_bank_id.getText().toString().equals("")){
                if(tv_OpenAccount_Bank.getText().toString() !=null && !tv_OpenAccount_Bank.getText().toString().equals("")){
                    if(tv_city.getText().toString() !=null && !tv_city.getText().toString().equals("")){
                        Utils.showProgressDialog(CollectionAccount.this);
                        // Flag "1" adds a new card and "2" modifies the bound one; an unset
                        // province or city is sent as an empty string.
                        if(isWhetherToBind .equals("1")) {//没绑定  添加银行卡
                            new NetWork(CollectionAccount.this,this)//@@保存
                                    .getSaveBank(tv_in_bank_name.getText().toString(),bankId.toString(), tv_bank_id.getText().toString(),TextUtils.isEmpty(provinceName) ? "" : provinceName,TextUtils.isEmpty(cityName) ? "" : cityName);
                        }else if(isWhetherToBind .equals("2")){//已绑定  修改银行卡
                            new NetWork(CollectionAccount.this,this)//@@保存
                                    .getModifyeBank(tv_in_bank_name.getText().toString(),TextUtils.isEmpty(bankId) ? "" : bankId,tv_bank_id.getText().toString(),TextUtils.isEmpty(provinceName) ? "" : provinceName,TextUtils.isEmpty(cityName) ? "" : cityName);

                        }
                    }else{
                        Toast.makeText(CollectionAccount.this, "请选择开户市", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(CollectionAccount.this, "请选择开户行", Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(CollectionAccount.this, "请输入银行卡号", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(CollectionAccount.this, "请输入姓名", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch follows resultCode, not requestCode, so the name screen must return result 1
        // and the number screen result 2. A missing extra clears the label.
        if(resultCode == 1){
            String bankname =data.getStringExtra("bankname");
            if(bankname != null){
                tv_in_bank_name.setText(bankname);
            }else{
                tv_in_bank_name.setText("");
            }
        }else if(resultCode == 2){
            String banknumber =data.getStringExtra("banknumber");
            if(banknumber != null){
                tv_bank_id.setText(banknumber);
            }else{
                tv_bank_id.setText("");
            }
        }
    }

    //@@ dialog 回传     开户行
    @Override
    public void onSelectBankChangedResult(CollectionAccountBean collectionAccount) {
        // Stores the chosen bank's id as text for the save call, shows the bank name, then
        // dismisses the dialog after each pick.
        tv_OpenAccount_Bank.setText(""+collectionAccount.getName());
        bankId = ""+collectionAccount.getId();
        mSelectBankCardDialog.dismiss();
    }

    @Override
    public void onSelectBankCancel() {
        mSelectBankCardDialog.dismiss();
    }


    //@@dialog 回传    省市
    @Override
    public void onSelectProvinceAndCityChangedResult(ProvinceModel province, CityModel city) {
        //判断是否全空
        if(province == null && city != null){
            // Only a city was picked, so the province is cleared and an earlier province is not
            // sent with the new city.
            cityName = city.getName();
            provinceName = "";
            tv_city.setText(city.getName());
        }else if(city == null && province != null){
            // Only a province was picked; the city is cleared and the label shows the province
            // alone.
            provinceName = province.getName();
            cityName = "";
            tv_city.setText(province.getName());
        }else{
            // With both given, both names must be non-empty. Otherwise, or with neither given
            // (confirm before the lists arrived), a toast is shown and the previous selection and
            // label are kept.
            if(province != null && province.getName()!=null && !province.getName().equals("")
                    && city.getName()!=null && !city.getName().equals("") ){
                cityName = city.getName();
                provinceName = province.getName();
                // Both names are valid; the label reads province then city, e.g. province P and
                // city C give "P,C".
                tv_city.setText(""+province.getName()+","+city.getName());
            }else{
                Toast.makeText(CollectionAccount.this,"请选择省市",Toast.LENGTH_LONG ).show();
            }
        }
        // Dismissed in every branch, including after the toast, so an invalid pick still closes
        // the picker.
        mSelectProvinceAndCityDialog.dismiss();
    }

    @Override
    public void onSelectProvinceAndCityCancel() {//取消
        mSelectProvinceAndCityDialog.dismiss();
    }

    /**
     * 网络请求成功返回
     */
    @Override
    public void resultSuccess(Object... obj) {
        // Shows NetWork's first result value as the message, updates the bind status, then closes
        // the screen. resultFail shows its message the same way but keeps the screen open for
        // another try.
        Utils.closeProgressDialog();
        Toast.makeText(CollectionAccount.this,obj[0].toString(),Toast.LENGTH_LONG).show();
        checkBindCard();//绑定银行卡成功后，修改用户状态
        finish();
    }
    private void checkBindCard(){
        // Only a user still marked as having no card is moved to bound, with the card-bind flag
        // set to 1; any other status is left as it is.
        if(LoginUtils.STATUS_NO_BIND_CARD == LoginUtils.getUserStatus(CollectionAccount.this)){
            LoginUtils.setbankCardBindStatus(CollectionAccount.this,1);
            LoginUtils.setUserStatus(CollectionAccount.this,LoginUtils.STATUS_BIND_CARD);
        }
    }

    /**
     * 网络请求失败返回
     */
    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        Toast.makeText(CollectionAccount.this,obj[0].toString(),Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
