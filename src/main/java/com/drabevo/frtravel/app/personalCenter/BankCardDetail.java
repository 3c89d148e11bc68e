/*
 * Lets the user add a bank card, or edit or delete a stored one, with the mode set by the "type"
 * extra of the launching intent. onCreate builds a main-thread Handler, reads that mode, then
 * fills the spinners and text fields, prefilling them from intent extras when editing. Saving runs
 * checkInput and, only if it passes, HandleBank sends a BankCardBean through MemberManage on a
 * worker thread. Deleting asks for confirmation first, then sends the card's original extras
 * marked with the delete state. Both workers report back only through mHandler, which closes the
 * shared progress dialog and then either shows the error text or sets RESULT_OK and finishes.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.app.util.StaticData;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.BankCardBean;
import com.drabevo.frtravel.net.member.MemberManage;

import java.util.ArrayList;

/**
 * Also returns RESULT_OK with a pageIndex extra when one of the three navigation buttons is
 * pressed, leaving the caller to switch pages.
 */
public class BankCardDetail extends TempusActivity implements View.OnClickListener {
    private TempusActivity activity;
    private Resources r;
    private LinearLayout llCreditCard;
    private Spinner spBank;
    private Spinner spCardType;
    private Spinner spMonth;
    private Spinner spYear;
    private Spinner spProvince;
    private Spinner spCity;
    private EditText etAccountName;
    private EditText etCardNo;
    private EditText etIdCard;
    private EditText etCvv1;
    private EditText etCvv2;
    private EditText etBranch;
    private Intent intent;
    private CheckBox cbDefault;
    /**
     * Created by HandleBank or DeleteBank just before their worker starts and cancelled by
     * mHandler, so every message sent to mHandler must follow one of those shows.
     */
    private ProgressDialog mProgressdDialog;
    private Handler mHandler;
    private StaticData sd;
    /**
     * Bank name preselected in the bank spinner, in new mode only.
     */
    private final String DEFAULT_BANK = "平安银行";
    private final String IS_DEFAULT_BANKCARD = "1";
    /**
     * State and card-type codes share one string space: "2" means both a non-default state and the
     * credit-card type, and "3" as a state marks the card for deletion through updateBankCard.
     */
    private final String IS_NOT_DEFAULT_BANKCARD = "2";
    private final String IS_CREDITCARD = "2";
    private final String DELETE_BANKCARD = "3";
    /**
     * Message codes for mHandler; failures use the literal code 2, which differs from both.
     */
    private final int SAVE_SUCCESS = 5;
    private final int DELETE_SUCCESS = 6;
    private String strBank = "";
    /**
     * Only "new" and "edit" are tested, and not the same way everywhere: initialControls prefills
     * only on "edit" and hides delete otherwise, while bindSpinner and HandleBank treat anything
     * other than "new", including a missing extra, as an edit.
     */
    private String strEditType = "";// 给intent传过来的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_mi_bankcard_detail);
        
        activity = this;
        r = getResources();
        sd = new StaticData(this);
        // Runs on the main thread, so the workers in HandleBank and DeleteBank hand their result
        // here instead of touching dialogs themselves.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SAVE_SUCCESS:
                        mProgressdDialog.cancel();
                        setResult(RESULT_OK);
                        ToastMessage.showToast(activity, r.getString(R.string.save_success));
                        ExitApplication.getInstance().remove(activity);
                        finish();
                        break;
                    case DELETE_SUCCESS:
                        mProgressdDialog.cancel();
                        setResult(RESULT_OK);
                        ToastMessage.showToast(activity, r.getString(R.string.delete_success));
                        ExitApplication.getInstance().remove(activity);
                        finish();
                        break;
                    // Failure path: msg.obj carries the non-empty message returned by
                    // MemberManage, and the activity stays open so the user can correct the form
                    // and retry.
                    case 2:// 网络操作失败
                    	mProgressdDialog.cancel();
                        if (!ObjectIsNull.check(msg.obj)) {
                            DialogHelper.showErrorDialog(activity, msg.obj.toString(),true);
                        }
                        break;
                }
            }
        };
        // initialParams must run first because initialControls and bindSpinner read strEditType
        // and intent.
        initialParams();
        initialControls();
    }

    private void initialParams() {
        intent = getIntent();
        strEditType = intent.getStringExtra("type");
    }

    private void initialControls() {
        llCreditCard = (LinearLayout) findViewById(R.id.pmbd_ll_credit_card);
        // bindSpinner needs llCreditCard already found, since its card-type listener shows or
        // hides that layout.
        bindSpinner();
        etCardNo = (EditText) findViewById(R.id.pmbd_et_card_no);
        etAccountName = (EditText) findViewById(R.id.pmbd_et_accounter);
        etIdCard = (EditText) findViewById(R.id.pmbd_et_idcard_no);
        etCvv1 = (EditText) findViewById(R.id.pmbd_et_cvv1);
        etCvv2 = (EditText) findViewById(R.id.pmbd_et_cvv2);
        etBranch = (EditText) findViewById(R.id.pmbd_et_site_name);
        if ("edit".equals(strEditType)) {
            etCardNo.setText(intent.getStringExtra("cardno"));
            etAccountName.setText(intent.getStringExtra("accountName"));
            etIdCard.setText(intent.getStringExtra("idCard"));
            // CVV fields are prefilled only when the stored card type is "2", the credit-card
            // code.
            if (IS_CREDITCARD.equals(intent.getStringExtra("cardtype"))) {
                etCvv1.setText(intent.getStringExtra("cvv1"));
                etCvv2.setText(intent.getStringExtra("cvv2"));
            }
            etBranch.setText(intent.getStringExtra("branch"));
        } else {
            // Delete is hidden for every type except "edit", as there is no stored card to remove.
            LinearLayout llDelete = (LinearLayout) findViewById(R.id.pmbd_ll_del);
            TextView tvSpace = (TextView) findViewById(R.id.pmbd_tv_button_space);
            llDelete.setVisibility(View.GONE);
            tvSpace.setVisibility(View.GONE);
        }
        TextView tvCvv1Hint = (TextView) findViewById(R.id.pmbd_tv_cvv1_hint);
        TextView tvCvv2Hint = (TextView) findViewById(R.id.pmbd_tv_cvv2_hint);
        tvCvv1Hint.setOnClickListener(this);
        tvCvv2Hint.setOnClickListener(this);

        cbDefault = (CheckBox) findViewById(R.id.pmbd_cb_default);
        // 这里默认是不为默认卡
        cbDefault.setChecked(IS_DEFAULT_BANKCARD.equals(intent.getStringExtra("state")) ? true : false);
        
        Button btnSave = (Button) findViewById(R.id.pmbd_btn_save);
        btnSave.setOnClickListener(this);
        Button btnDelete = (Button) findViewById(R.id.pmbd_btn_delete);
        btnDelete.setOnClickListener(this);
        
        Button btnPersonal = (Button) findViewById(R.id.pmbd_btn_personalinfo);
        btnPersonal.setOnClickListener(this);
        Button btnInfoManagement = (Button) findViewById(R.id.pmbd_btn_info_management);
        btnInfoManagement.setOnClickListener(this);
        Button btnFavManagement = (Button) findViewById(R.id.pmbd_btn_fav_management);
        btnFavManagement.setOnClickListener(this);
    }

    /**
     * 绑定Spinner
     */
    private void bindSpinner() {
        final String[] cardType = r.getStringArray(R.array.bank_card_type);
        spBank = (Spinner) findViewById(R.id.pmbd_sp_bank);
        spCardType = (Spinner) findViewById(R.id.pmbd_sp_card_type);
        spCity = (Spinner) findViewById(R.id.pmbd_sp_city);
        spProvince = (Spinner) findViewById(R.id.pmbd_sp_province);
        spYear = (Spinner) findViewById(R.id.pmbd_sp_year);
        int currentYear = Common.getCurrentYear();
        ArrayList<String> yearSource = new ArrayList<String>();
        // Twenty entries, from the current year through nineteen years ahead, for the expiry year.
        for (int i = currentYear; i < currentYear + 20; i++) {
            yearSource.add(String.valueOf(i));
        }
        spMonth = (Spinner) findViewById(R.id.pmbd_sp_month);
        SpinnerHelper shProvince = new SpinnerHelper(spProvince, getProvince(), this).bindSpinner();
        SpinnerHelper shCardType = new SpinnerHelper(spCardType, r.getStringArray(R.array.bank_card_type), this)
                .bindSpinner();
        if ("new".equals(strEditType)) {
            new SpinnerHelper(spBank, getBank(), this).bindSpinner().setSelectedItem(DEFAULT_BANK);
            new SpinnerHelper(spYear, yearSource, this).bindSpinnerByList();
            new SpinnerHelper(spMonth, r.getStringArray(R.array.month), this).bindSpinner();
        } else {
            // Edit mode selects the stored bank, year and month from the intent extras.
            new SpinnerHelper(spBank, getBank(), this).bindSpinner().setSelectedItem(intent.getStringExtra("bankName"));
            new SpinnerHelper(spYear, yearSource, this).bindSpinnerByList().setSelectedItemByList(
                    intent.getStringExtra("year"));
            new SpinnerHelper(spMonth, r.getStringArray(R.array.month), this).bindSpinner().setSelectedItem(
                    intent.getStringExtra("month"));
        }

        spCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(Color.BLACK);
                }
                // Position 0 hides the credit-card section and any other position shows it;
                // position 1 is the one checkInput and HandleBank treat as a credit card.
                if (position == 0) {
                    llCreditCard.setVisibility(LinearLayout.GONE);
                } else {
                    llCreditCard.setVisibility(LinearLayout.VISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //把intent的bankcardtype转换成text
        try {
            // The cardtype extra is 1-based while the array is 0-based, so "2" selects
            // cardType[1], the credit-card entry. A missing extra makes parseInt throw, as does a
            // value outside the array; both are swallowed and the spinner keeps its default.
            shCardType.setSelectedItem(cardType[Integer.parseInt(intent.getStringExtra("cardtype")) - 1]);
        } catch (Exception ex) {//如果没有attribute
        }
        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(Color.BLACK);
                    // The city list is rebuilt for each selected province; in edit mode the stored
                    // city is reselected, which can only match when the new list contains it.
                    if ("new".equals(strEditType)) {
                        new SpinnerHelper(spCity, getCityByProvinceName(tv.getText().toString().trim()), activity)
                                .bindSpinner();
                    }else{
                    	new SpinnerHelper(spCity, getCityByProvinceName(tv.getText().toString().trim()), activity)
                    	.bindSpinner().setSelectedItem(intent.getStringExtra("city"));
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The stored province is selected after the listener is attached, so the listener fills
        // the city spinner for that province.
        shProvince.setSelectedItem(intent.getStringExtra("province"));
    }

    private String[] getBank() {
        return sd.getBank();
    }

    private String[] getProvince() {
        return sd.getProvince();
    }

    private String[] getCityByProvinceName(String provinceName) {
        return sd.getCityByProvince(provinceName);
    }

    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, showing one error dialog that
        // names the field, then returning false.
        if (!CheckInput.isBankCard(etCardNo.getText().toString().trim())) {
            DialogHelper.showErrorDialog(activity, r.getString(R.string.pi_gc_card_no_c) + r.getString(R.string.format_error),true);
            return false;
        } else if (CheckInput.isEmpty(etAccountName.getText().toString().trim())) {
            DialogHelper.showErrorDialog(activity, r.getString(R.string.pm_bc_accounter_c) + r.getString(R.string.cannot_empty),true);
            return false;
        } else if (!CheckInput.isIdCardNo(etIdCard.getText().toString().trim())) {
            DialogHelper.showErrorDialog(activity, r.getString(R.string.pm_bc_idcard_no_c)  + r.getString(R.string.format_error),true);
            return false;
        } else {
            // CVV rules apply only at position 1: the first CVV field is checked with length 4 and
            // the second with length 3.
            if (spCardType.getSelectedItemPosition() == 1) {
                if (!CheckInput.isIntLength(etCvv1.getText().toString().trim(), 4)) {
                    DialogHelper.showErrorDialog(activity, r.getString(R.string.pm_bc_cvv1_c) + r.getString(R.string.format_error),true);
                    return false;
                }
                if (!CheckInput.isIntLength(etCvv2.getText().toString().trim(), 3)) {
                    DialogHelper.showErrorDialog(activity, r.getString(R.string.pm_bc_cvv2_c) + r.getString(R.string.format_error),true);
                    return false;
                }
            }
            // Branch is checked last, for every card type.
            if (CheckInput.isEmpty(etBranch.getText().toString().trim())) {
                DialogHelper.showErrorDialog(activity, r.getString(R.string.pm_bc_site_name_c) + r.getString(R.string.cannot_empty),true);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pmbd_btn_save:
                // Nothing is sent unless every field passes.
                if (checkInput()) {
                    HandleBank();
                }
                break;
            case R.id.pmbd_btn_delete:
                DeleteBank();
            	break;
            case R.id.pmbd_btn_personalinfo:
                // The three navigation buttons all return RESULT_OK and close the page; only the
                // pageIndex extra, "0", "" or "2", tells the caller where to go.
                Intent i = new Intent();
                i.putExtra("pageIndex", "0");
                setResult(RESULT_OK, i);
                ExitApplication.getInstance().remove(activity);
                finish();
                break;
            case R.id.pmbd_btn_info_management:
                Intent n = new Intent();
                n.putExtra("pageIndex", "");
                setResult(RESULT_OK, n);
                ExitApplication.getInstance().remove(activity);
                finish();
                break;
            case R.id.pmbd_btn_fav_management:
                Intent o = new Intent();
                o.putExtra("pageIndex", "2");
                setResult(RESULT_OK, o);
                ExitApplication.getInstance().remove(activity);
                finish();
                break;
            case R.id.pmbd_tv_cvv1_hint:
                showHintPic(r.getDrawable(R.drawable.cvv1));
                break;
            case R.id.pmbd_tv_cvv2_hint:
                showHintPic(r.getDrawable(R.drawable.cvv2));
                break;
            default:
        }
    }

    /**
     * Shows the drawable in a titled dialog; the close button's empty listener relies on the
     * dialog dismissing itself when a button is pressed.
     */
    private void showHintPic(Drawable drawable) {
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        ImageView iv = new ImageView(this);
        iv.setBackgroundDrawable(drawable);
        d.setTitle("示意图");
        // 设置预览图像
        d.setView(iv);
        // 为对话框设置一个“关闭”按钮
        d.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 创建、并显示对话框
        d.create().show();
    }

    private void HandleBank() {
        // Non-cancelable, so the user cannot back out or press save again while the request runs;
        // mHandler cancels it.
        mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....",true,false);
        new Thread(new Runnable() {
            public void run() {
                BankCardBean bean = new BankCardBean();
                bean.setAccountName(etAccountName.getText().toString().trim());
                bean.setBankName(spBank.getSelectedItem().toString());
                bean.setBranch(etBranch.getText().toString().trim());
                bean.setCardNo(etCardNo.getText().toString().trim());
                // Spinner position is 0-based and the stored type 1-based, so position 1, the
                // credit card, becomes "2".
                bean.setCardType(String.valueOf(spCardType.getSelectedItemPosition() + 1));
                bean.setCity(spCity.getSelectedItem().toString());
                // Expiry and CVV are set only for the credit-card position and are otherwise left
                // unset on the bean.
                if (spCardType.getSelectedItemPosition() == 1) {
                    bean.setValidMonth(spMonth.getSelectedItem().toString());
                    bean.setValidYear(spYear.getSelectedItem().toString());
                    bean.setCvv1(etCvv1.getText().toString().trim());
                    bean.setCvv2(etCvv2.getText().toString().trim());
                }
                bean.setIdCard(etIdCard.getText().toString().trim());
                bean.setProvince(spProvince.getSelectedItem().toString());
                bean.setState(cbDefault.isChecked() ? IS_DEFAULT_BANKCARD : IS_NOT_DEFAULT_BANKCARD);
                MemberManage manager = new MemberManage(activity);
                String message = "";
                // New cards are tied to the member id in Constant; edits instead carry the stored
                // card id so updateBankCard targets that record.
                if ("new".equals(strEditType)){
                	bean.setMemberId(Constant.MEMBER_ID);
                	message = manager.addBankCard(bean);
                }else{
                	// 添加Id值
                	bean.setId(intent.getStringExtra("id"));
                	message = manager.updateBankCard(bean);
                }
                	
                // 返回信息为空表示操作成功
                if (!"".equals(message)) {
                    mHandler.obtainMessage(2, message).sendToTarget();
                } else {
                    mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Deletion goes through updateBankCard instead of a separate call, with the state set to
     * DELETE_BANKCARD.
     */
    private void DeleteBank() {
    	AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setTitle(r.getString(R.string.hint));
        ab.setMessage(r.getString(R.string.ensure_delete));
        ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
	        	mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....",true,false);
	            new Thread(new Runnable() {
	                public void run() {   
	                    BankCardBean bean = new BankCardBean();
	                    // The bean is built from the original intent extras, not from the form, so
	                    // unsaved changes in the fields play no part in a delete.
	                    bean.setAccountName(intent.getStringExtra("accountName"));
	                    bean.setBankName(intent.getStringExtra("bankName"));
	                    bean.setBranch(intent.getStringExtra("branch"));
	                    bean.setCardNo(intent.getStringExtra("cardno"));
	                    bean.setCardType(intent.getStringExtra("cardtype"));
	                    bean.setCity(intent.getStringExtra("city"));
	                    // Whether expiry and CVV are copied depends on the spinner's current
	                    // position, not on the stored cardtype extra.
	                    if (spCardType.getSelectedItemPosition() == 1) {
	                        bean.setValidMonth(intent.getStringExtra("month"));
	                        bean.setValidYear(intent.getStringExtra("year"));
	                        bean.setCvv1(intent.getStringExtra("cvv1"));
	                        bean.setCvv2(intent.getStringExtra("cvv2"));
	                    }
	                    bean.setIdCard(intent.getStringExtra("idCard"));
	                    bean.setProvince(intent.getStringExtra("province"));
	                    bean.setState(DELETE_BANKCARD);
	                    bean.setId(intent.getStringExtra("id"));
	                    MemberManage manager = new MemberManage(activity);
	                    String message = manager.updateBankCard(bean);
	                    // 返回信息为空表示操作成功
	                    if (!"".equals(message)) {
	                        mHandler.obtainMessage(2, message).sendToTarget();
	                    } else {
	                        // Success closes the page with RESULT_OK just as a save does, but
	                        // shows the delete message.
	                        mHandler.obtainMessage(DELETE_SUCCESS).sendToTarget();
	                    }
	                }
	            }).start();
            }
        });
        ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        ab.create().show();
    }
}
