/*
 * Shows a shishen list and a xingge text for the record whose id arrives as the "id" Intent extra.
 * onCreate binds the views and attaches MyCharacterAdater while mList is still empty, so the list
 * starts with no rows. postData then posts the id with tag 0. onResponse swaps mList for the
 * server's list and notifies the adapter, joins the xingge messages into one text, and loads two
 * images. The adapter reads the outer mList field on every call, so the list reassigned in
 * onResponse is what it shows. The down_text link either opens the app named by
 * Config.App.Rootxjfs or opens the download URL.
 */
package com.app.yuanzhen.xjmm.ui.measure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.EightCharacterEntry;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 8字详情   十神性格
 */

public class EightDetailTenActivity extends BaseActivity {
    private String id;
    /**
     * Starts as an empty list rather than null so getCount can return 0 before any response
     * arrives; onResponse later replaces the reference.
     */
    private List<EightCharacterEntry.ContentBeanX.ShishenBean.DescBean> mList = new ArrayList<>();
    private TextView xingge_tv;
    private ImageView xingge_img;
    private TextView topmsg;
    private ImageView tem_img;
    private EightCharacterEntry eightCharacterEntry;
    private ListViewCannotScroll character_listview;
    private MyCharacterAdater mMyCharacterAdater;
    private TextView down_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_character_layout);
        id = getIntent().getStringExtra("id");
        xingge_tv = (TextView) findViewById(R.id.xingge_tv);
        xingge_img = (ImageView) findViewById(R.id.xingge_img);
        topmsg = (TextView) findViewById(R.id.topmsg);
        tem_img = (ImageView) findViewById(R.id.tem_img);
        down_text = (TextView) findViewById(R.id.down_text);
        character_listview = (ListViewCannotScroll) findViewById(R.id.character_listview);
        // The adapter is attached before loading, so the ListView is already bound when the data
        // comes back and only needs a notify.
        mMyCharacterAdater = new MyCharacterAdater();
        character_listview.setAdapter(mMyCharacterAdater);
        setTitle("十神解析");
        postData();
        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the package if it is installed, otherwise opens the download URL with
                // an ACTION_VIEW Intent.
                if (CommonUtil.isApplicationAvilible(EightDetailTenActivity.this, Config.App.Rootxjfs)) {
                    CommonUtil.openApplication(EightDetailTenActivity.this, Config.App.Rootxjfs);
                } else {
                    Uri uri1 = Uri.parse(Config.App.ZwtjdownloadUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(it);
                }
            }
        });
    }

    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Tag 0 is the only tag that onResponse handles.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlEightDetail, params, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        hideLoadDialog();
        // Logs the full request URL of every reply, including failed ones.
        LogUtil.e(packageParams.getUrlFull());
        // Any result code other than 200 is shown as a toast of the server's description, and the
        // views stay unchanged.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                eightCharacterEntry = JsonUtil.fromJson(result, EightCharacterEntry.class);
                // A havedata of "0" means there is nothing to show, so only the desc is toasted.
                if (eightCharacterEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightCharacterEntry.getContent().getDesc());
                } else {
                    // The field is reassigned to the server's list, not copied into the old one.
                    // This works because every adapter method reads mList afresh, and
                    // notifyDataSetChanged makes the ListView query it again.
                    mList = eightCharacterEntry.getContent().getShishen().getDesc();
                    mMyCharacterAdater.notifyDataSetChanged();
                    StringBuffer xinggeStr = new StringBuffer();
                    // Joins each xingge entry's msg with a blank line between entries and none
                    // after the last, e.g. messages "A" and "B" give "A\n\nB".
                    for (int i = 0; i < eightCharacterEntry.getContent().getXingge().getContent().size(); i++) {
                        if (i == eightCharacterEntry.getContent().getXingge().getContent().size() - 1) {
                            xinggeStr.append(eightCharacterEntry.getContent().getXingge().getContent().get(i).getMsg());
                        } else {
                            xinggeStr.append(eightCharacterEntry.getContent().getXingge().getContent().get(i).getMsg()).append("\n\n");
                        }
                    }
                    // The StringBuffer is passed directly because it is a CharSequence.
                    xingge_tv.setText(xinggeStr);
                    topmsg.setText(eightCharacterEntry.getContent().getShishen().getMiaoshu());
                    ImageLoadUtil.loadImg(this, eightCharacterEntry.getContent().getXingge().getCimg(), xingge_img);
                    ImageLoadUtil.loadImg(this, eightCharacterEntry.getContent().getShishen().getImg(), tem_img);

                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A row adapter over the outer mList, whose size, items and ids come straight from that list's
     * positions.
     */
    class MyCharacterAdater extends BaseAdapter {


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no recycled row can
            // keep text from another position.
            View view = LayoutInflater.from(EightDetailTenActivity.this).inflate(R.layout.adapter_eight_detail_character_layout, null);
            TextView character_name = (TextView) view.findViewById(R.id.character_name);
            TextView wuxing_desc = (TextView) view.findViewById(R.id.wuxing_desc);
            character_name.setText(mList.get(position).getName());
            List<String> list = mList.get(position).getJieshi();
            StringBuffer stringBuff = new StringBuffer();
            // Joins the jieshi lines with a single newline, unlike the blank-line joins elsewhere.
            // For example, ["x","y"] becomes "x\ny".
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuff.append(list.get(i));
                } else {
                    stringBuff.append(list.get(i)).append("\n");
                }
            }
            wuxing_desc.setText(stringBuff.toString());
            return view;
        }
    }
}
