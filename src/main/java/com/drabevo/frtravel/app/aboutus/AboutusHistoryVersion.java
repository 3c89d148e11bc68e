/*
 * Shows a hard-coded release history and an update button. onCreate first builds the list of
 * HistoryVersion entries in initialParams, then initialControls turns each entry into views
 * appended to one LinearLayout, in list order. Each entry gets a header row with its name and
 * date, up to three titled description sections via loadFunction, and a separator before the next
 * entry. The button click is passed to the inherited beginUpdate.
 */
package com.drabevo.frtravel.app.aboutus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Title: 关于我们 - 更新历史<br>
 */
public class AboutusHistoryVersion extends TempusActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is assigned in onCreate before initialControls, because every view
     * built in code is created with it.
     */
    private Context context;

    /**
     * Filled only by initialParams; its order is the top-to-bottom display order, so initialParams
     * must run before initialControls reads it.
     */
    private List<HistoryVersion> versions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aboutus_history);
        context = this;

        initialParams();
        initialControls();
    }


    /**
     * 初始化参数
     */
    private void initialParams() {
        // The entry object is reused by reassigning the variable to a new instance after each add,
        // so the list never holds the same object twice.
        versions = new ArrayList<HistoryVersion>();

        HistoryVersion version = new HistoryVersion();
        version.setVersionName("飞人旅行 2.6.6版本");
        version.setUpdateDate("更新时间 : 2012-2-22");
        version.setMajorDesc("(1) 首页界面风格全新升级，全新WIN8风格体验\n"
                + "(2) \"关于我们\"界面全新升级\n"
                + "(3) 新增分享微博功能\n"
                + "(4) 优化了机票查询界面，机票填写订单界面和酒店查询界面\n"
                + "(5) 解决部分Android系统因内嵌地图原因无法安装的问题\n"
                + "(6) 优化担保酒店订单提交\n"
                + "(7) 修复部分手机wifi网络不能连上飞人旅行终端进行查询机票和酒店的bug");
        versions.add(version);

        version = new HistoryVersion();
        version.setVersionName("飞人旅行 2.4.1版本");
        version.setUpdateDate("更新时间：2012-1-10");
        version.setNewDesc("(1) 返现明细\n"
                + "(2) 个人资料\n"
                + "(3) 积分明细\n"
                + "(4) 提现明细\n"
                + "(5) 我的现金\n"
                + "(6) 常旅客管理\n"
                + "(7) 银行卡号管理");
        version.setModifyDesc("(1) 修复了酒店列表排序问题\n"
                + "(2) 修复了酒店担保相关问题\n"
                + "(3) 修复了酒店地图在GPRS网络下不能正常显示的bug\n"
                + "(4) 修复了航班设置中新用户第一次设置报错bug\n"
                + "(5) 优化了酒店列表显示");

        versions.add(version);

        version = new HistoryVersion();
        version.setVersionName("飞人旅行 2.1.1版本");
        version.setUpdateDate("更新时间：2011-12-22");
        version.setMajorDesc("(1) 添加机票返现 \n" + "(2) 支持更多乘机人，团队购票可直接呼叫预订\n" + "(3) 添加航班信息发送给秘书功能\n" + "(4) 支持多证件预订机票");

        versions.add(version);

        version = new HistoryVersion();
        version.setVersionName("飞人旅行2.0.1版本");
        version.setUpdateDate("更新时间：2011-11-28");
        version.setMajorDesc("(1) 机票查询，下单，支付功能\n(2) 酒店查询，下单功能\n(3) 会员信息管理功能\n(4) 系统设置功能");
        versions.add(version);
    }


    /**
     * 初始化控件
     */
    private void initialControls() {
        TextView tvVersion = (TextView) findViewById(R.id.auh_tv_version);
        // Fake bold draws a heavier stroke on the existing typeface without needing a bold font.
        tvVersion.getPaint().setFakeBoldText(true);

        Button btnUpdate = (Button) findViewById(R.id.auh_btn_update);
        btnUpdate.setOnClickListener(this);

        LinearLayout llHistoryVersions = (LinearLayout) findViewById(R.id.auh_ll_history_version);
        HistoryVersion version;

        // The index is used instead of a for-each loop because the separator check below compares
        // j with the list size.
        for (int j = 0; j < versions.size(); j++) {

            version = versions.get(j);

            TextView tvVersionName = new TextView(context);
            tvVersionName.setTextColor(context.getResources().getColor(R.color.tempus_aboutus_blue));
            tvVersionName.setTextSize(16);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvVersionName.setLayoutParams(rp);
            tvVersionName.getPaint().setFakeBoldText(true);
            tvVersionName.setText(version.getVersionName());

            TextView tvUpdateDate = new TextView(context);
            tvUpdateDate.setTextColor(Color.GRAY);
            tvUpdateDate.setTextSize(16);
            RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The date is pinned to the right edge while the name keeps the default top-left
            // position, so both share a single row at opposite ends.
            rp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvUpdateDate.setLayoutParams(rp1);
            tvUpdateDate.setText(version.getUpdateDate());

            // The row's 10 px side padding matches the padding of the section headings added by
            // loadFunction, so they line up.
            RelativeLayout rl = new RelativeLayout(context);
            rl.setPadding(10, 0, 10, 0);
            rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rl.addView(tvVersionName);
            rl.addView(tvUpdateDate);

            llHistoryVersions.addView(rl);

            // Description fields default to an empty string in HistoryVersion, so a section whose
            // setter was never called is skipped; for example the second entry sets only the new
            // and modify texts and so gets two sections, not three.
            if (!"".equals(version.getMajorDesc())) {
                loadFunction(llHistoryVersions, context.getResources().getString(R.string.aboutus_major_function),
                        version.getMajorDesc());
            }

            if (!"".equals(version.getNewDesc())) {
                loadFunction(llHistoryVersions, context.getResources().getString(R.string.aboutus_new_function),
                        version.getNewDesc());
            }

            if (!"".equals(version.getModifyDesc())) {
                loadFunction(llHistoryVersions, context.getResources().getString(R.string.aboutus_modify_function),
                        version.getModifyDesc());
            }

            // Adds a separator only when another entry follows: with four entries j runs 0 to 3
            // and lines appear after entries 0, 1 and 2, never after the last.
            if (versions.size() > j + 1) {
                View split = new View(context);
                // A full-width view 1 px high with 10 px above and below acts as the dividing
                // line, drawn by its background drawable.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
                lp.setMargins(0, 10, 0, 10);
                split.setLayoutParams(lp);
                split.setBackgroundResource(R.drawable.gray_spliter);
                llHistoryVersions.addView(split);
            }
        }
    }

    /**
     * 加载功能
     */
    private void loadFunction(LinearLayout llHistoryVersions, String funcType, String desc) {
        // Adds two views to the shared layout: a bold heading from funcType, then the desc text.
        // The order of the two addView calls decides that the heading sits above its text.
        TextView tvFunction = new TextView(context);
        tvFunction.setTextColor(Color.BLACK);
        tvFunction.setTextSize(16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFunction.setLayoutParams(lp);
        tvFunction.setPadding(10, 0, 10, 0);
        tvFunction.getPaint().setFakeBoldText(true);
        tvFunction.setText(funcType);

        TextView tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setTextSize(16);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDesc.setLayoutParams(lp1);
        // The 30 px left padding, against 10 px on the heading, indents the description under its
        // heading.
        tvDesc.setPadding(30, 0, 10, 0);
        tvDesc.setText(desc);

        llHistoryVersions.addView(tvFunction);
        llHistoryVersions.addView(tvDesc);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // The empty string is the only argument beginUpdate receives from this screen.
            case R.id.auh_btn_update:// 立即升级
                beginUpdate("");
                break;
        }
    }

    /**
     * A plain holder for one history entry; every field starts as an empty string, which
     * initialControls relies on to tell which sections to show.
     */
    class HistoryVersion {
        private String versionName = "";
        private String updateDate = "";
        private String newDesc = "";
        private String modifyDesc = "";
        private String majorDesc = "";

        public HistoryVersion() {
            super();
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getNewDesc() {
            return newDesc;
        }

        public void setNewDesc(String newDesc) {
            this.newDesc = newDesc;
        }

        public String getModifyDesc() {
            return modifyDesc;
        }

        public void setModifyDesc(String modifyDesc) {
            this.modifyDesc = modifyDesc;
        }

        public String getMajorDesc() {
            return majorDesc;
        }

        public void setMajorDesc(String majorDesc) {
            this.majorDesc = majorDesc;
        }

    }

}
