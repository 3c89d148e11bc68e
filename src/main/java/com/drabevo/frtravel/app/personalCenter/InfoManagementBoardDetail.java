/*
 * Edits one guest entry. The caller passes its fields, list position and a type extra, and "new"
 * hides the delete controls and makes save add rather than update. Save runs checkInput, which
 * stops at the first failing rule with a dialog, then HandleGuest sends the entry to GuestManage
 * on a worker thread. Delete asks for confirmation and calls GuestManage.delGuest the same way.
 * Workers report to mHandler on the main thread with 2 for an error, SAVE_SUCCESS or
 * DELETE_SUCCESS, and the handler dismisses the shared progress dialog and finishes with a result
 * intent.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.GuestBean;
import com.drabevo.frtravel.model.member.GuestResult;
import com.drabevo.frtravel.net.member.GuestManage;

import java.util.List;

public class InfoManagementBoardDetail extends Activity implements View.OnClickListener {
	private GuestManage gm;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	private GuestResult gr;
	private GuestBean gb;
	/**
	 * These codes are kept apart from the error code 2 so the handler can tell the three outcomes
	 * apart.
	 */
	private final int SAVE_SUCCESS = 5;
	private final int DELETE_SUCCESS = 6;
	private Resources r;
	private EditText etName;
	private EditText etIdcard;
	private EditText etTel;
	private Spinner spType;
	private Button btnSave;
	private Button btnDelete;
	private TextView tvButtonSpace;
	private LinearLayout llDelete;
	private String strName = "";
	private String strIdcard = "";
	private String strCardType = "";
	private String strTel = "";
	private String strType = "";
	private String strId = "";
	/**
	 * This is the position of the entry in Constant.DEFAULT_BOARD_LIST, and it defaults to -1,
	 * which matches no entry.
	 */
	private int intIndex = -1;
	private final String MEMBER_ID = Constant.MEMBER_ID;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_mi_board_detail);
		r = getResources();
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2: {
					mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showErrorDialog(InfoManagementBoardDetail.this, msg.obj.toString(),true);
					}				
					break;
				}
				// Returns the id plus the fields as now entered, with cardType as the spinner
				// position written as a string, so the caller can update its row without
				// reloading.
				case SAVE_SUCCESS: {
					mProgressdDialog.cancel();
					Intent i = new Intent();
					i.putExtra("id", msg.obj.toString());
					i.putExtra("name", etName.getText().toString().trim());
					i.putExtra("idcard", etIdcard.getText().toString().trim());
					i.putExtra("cardType", String.valueOf(spType.getSelectedItemPosition()));
					i.putExtra("tel", etTel.getText().toString().trim());
					setResult(RESULT_OK, i);
					ToastMessage.showToast(InfoManagementBoardDetail.this, r.getString(R.string.save_success));
					finish();
					break;
				}
				case DELETE_SUCCESS: {
					mProgressdDialog.cancel();
					Intent i = new Intent();
					// Only the position is returned, so the caller can tell which entry was
					// removed.
					i.putExtra("index", intIndex);
					setResult(RESULT_OK, i);
					ToastMessage.showToast(InfoManagementBoardDetail.this, r.getString(R.string.delete_success));
					finish();
					break;
				}
				default:
					break;
				}
			}
		};
		gm = new GuestManage(this);
		// initialParams must run first, because initiali fills the views from the fields it sets.
		initialParams();
		initiali();
	}
	private void initiali(){
		etName = (EditText) findViewById(R.id.pmbd_et_name);
		etName.setText(strName);
		etIdcard = (EditText) findViewById(R.id.pmbd_et_idcard);
		etIdcard.setText(strIdcard);
		etTel = (EditText) findViewById(R.id.pmbd_et_tel);
		etTel.setText(strTel);
		spType = (Spinner) findViewById(R.id.pmbd_sp_type);
		// getSelectedType maps the stored position back to its label, so the spinner starts on the
		// saved type.
		new SpinnerHelper(spType, r.getStringArray(R.array.board_certification_type), this).bindSpinner().setSelectedItem(getSelectedType());
		btnSave = (Button) findViewById(R.id.pmbd_btn_save);
		btnSave.setOnClickListener(this);
		ImageView ivClose = (ImageView) findViewById(R.id.pmbd_iv_close);
		ivClose.setOnClickListener(this);
		// For "new", the delete row and its spacer are hidden and btnDelete gets no listener.
		if("new".equals(strType)){
			llDelete = (LinearLayout) findViewById(R.id.pmbd_ll_del);
			llDelete.setVisibility(View.GONE);
			tvButtonSpace = (TextView) findViewById(R.id.pmbd_tv_button_space);
			tvButtonSpace.setVisibility(View.GONE);
		}else{
			btnDelete = (Button) findViewById(R.id.pmbd_btn_delete);
			btnDelete.setOnClickListener(this);
		}
	}
	private String getSelectedType(){
		String s = "";
		try {
			// Any parse or index failure, such as an empty cardType or a position past the end of
			// the array, falls back to "".
			s = r.getStringArray(R.array.board_certification_type)[Integer.parseInt(strCardType)];
		} catch (Exception e) {
			s = "";
		}		
		return s;
	}
	private boolean checkInput(){
		if(CheckInput.isEmpty(etName.getText().toString().trim())){
			DialogHelper.showErrorDialog(this, r.getString(R.string.ho_name_c) + r.getString(R.string.cannot_empty),true);
			return false;
		}else{
			// Position 0 gets a full format check through CheckInput.isIdCardNo; every other type
			// only needs a non-empty number.
			if(spType.getSelectedItemPosition() == 0){
				if(!CheckInput.isIdCardNo(etIdcard.getText().toString().trim())){
					DialogHelper.showErrorDialog(this, r.getString(R.string.fo_card_no) + r.getString(R.string.format_error),true);
					return false;
				}
			}else{
				if(CheckInput.isEmpty(etIdcard.getText().toString().trim())){
					DialogHelper.showErrorDialog(this, r.getString(R.string.fo_card_no) + r.getString(R.string.cannot_empty),true);
					return false;
				}
			}
			// The duplicate check runs only after the number has passed, and before the mobile
			// check, so a duplicate is reported before a bad phone number.
			if(existsBoard(spType.getSelectedItemPosition(),etIdcard.getText().toString().trim())){
				DialogHelper.showErrorDialog(this, r.getString(R.string.im_board_exist), true);
				return false;
			}
			if(!CheckInput.isMobileNumber(etTel.getText().toString().trim())){
				DialogHelper.showErrorDialog(this, r.getString(R.string.foc_mobile_no) + r.getString(R.string.format_error), true);
				return false;
			}
		}		
		return true;
	}
	private void HandleGuest(){
		mProgressdDialog = ProgressDialog.show(
				InfoManagementBoardDetail.this, "", "请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				// Add and update build the bean from the same current field values; they differ
				// only in clkid ("" versus the passed id) and in the service call.
				if("new".equals(strType)){
					gb = new GuestBean();
					gb.setClkid("");
					gb.setHyid(MEMBER_ID);
					gb.setLkxm(etName.getText().toString().trim());
					gb.setSj(etTel.getText().toString().trim());
					gb.setZjhm(etIdcard.getText().toString().trim());
					gb.setZjlx(String.valueOf(spType.getSelectedItemPosition()));
					gr = gm.addGuest(gb);
					// An empty message from addGuest means success, and the new clkid from the
					// response becomes the returned id.
					if (!"".equals(gr.getMessage())) {
						mHandler.obtainMessage(2, gr.getMessage()).sendToTarget();
					} else {
						mHandler.obtainMessage(SAVE_SUCCESS, gr.getClkid()).sendToTarget();// 保存成功
					}
				}else{
					gb = new GuestBean();
					gb.setClkid(strId);
					gb.setHyid(MEMBER_ID);
					gb.setLkxm(etName.getText().toString().trim());
					gb.setSj(etTel.getText().toString().trim());
					gb.setZjhm(etIdcard.getText().toString().trim());
					gb.setZjlx(String.valueOf(spType.getSelectedItemPosition()));
					String result = gm.updateGuest(gb);
					// For updates, the returned string is itself the error text and is empty on
					// success, in which case the original id is returned.
					if (!"".equals(result)) {
						mHandler.obtainMessage(2, result).sendToTarget();
					} else {
						mHandler.obtainMessage(SAVE_SUCCESS, strId)
								.sendToTarget();// 保存成功
					}
				}		
			}
		}).start();
	}
	private boolean existsBoard(int cardType,String cardno){
		boolean isExists = false;
		String type = String.valueOf(cardType);
		List<GuestBean> lBoard = Constant.DEFAULT_BOARD_LIST;
		// The shared list stays null after a failed load, so there is nothing to compare with.
		if(lBoard == null)
			return isExists;
		for(int i = 0;i<lBoard.size();i++){
			// Skipping intIndex stops an edited entry from matching itself, and a new entry with
			// -1 is compared to every row. For example, editing row 2 while keeping its own number
			// and type passes, but matching row 0 fails.
			if(i != intIndex){
				// A match needs both the same number and the same type, so one number saved under
				// two different types is allowed.
				if(cardno.trim().equals(lBoard.get(i).getZjhm()) && type.trim().equals(lBoard.get(i).getZjlx())){
					isExists = true;
					break;
				}				
			}
		}
		return isExists;
	}
	private void initialParams(){
		strName = getIntent().getStringExtra("name");
		strIdcard = getIntent().getStringExtra("idcard");
		strCardType = Common.ObjectToString(getIntent().getStringExtra("cardType"));
		strTel = getIntent().getStringExtra("tel");
		strType = getIntent().getStringExtra("type");
		strId = getIntent().getStringExtra("id");
		intIndex = getIntent().getIntExtra("index", -1);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pmbd_btn_save:
			if(checkInput()){
				HandleGuest();
			}
			break;
		case R.id.pmbd_iv_close:
			finish();
			break;
		case R.id.pmbd_btn_delete:
			// Deletion waits for confirmation; the cancel button only closes the dialog.
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage(r.getString(R.string.ensure_delete));
			ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProgressdDialog = ProgressDialog.show(
							InfoManagementBoardDetail.this, "", "请稍候....", true, false);
					new Thread(new Runnable() {
						public void run() {
							// The entry is deleted by strId with Constant.LOGINNAME, and an empty
							// result means success.
							String result = gm.delGuest(strId, Constant.LOGINNAME);
							if (!"".equals(result)) {
								mHandler.obtainMessage(2, result).sendToTarget();
							} else {
								mHandler.obtainMessage(DELETE_SUCCESS, result).sendToTarget();// 删除成功
							}
						}
					}).start();					
				}
			});
			ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ab.create().show();
			break;
		}		
	}
}
