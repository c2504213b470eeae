/*
 * Shows the yearly-luck screen for the record named by the intent's "id" extra. onCreate binds the
 * views, attaches the list adapter, and prepares a BuyDialog whose button and key events both
 * leave the screen. It then calls postData, whose tag-0 reply arrives in onResponse. When the
 * parsed EightFlowLuckEntry reports data, onResponse swaps in the siyun and list collections,
 * notifies the adapter, and fills the title, two images and a text block built from siyun. The
 * adapter reads mList2 on every call, so replacing that field and notifying refreshes the list.
 */
package com.app.yuanzhen.xjmm.ui.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.app.yuanzhen.xjmm.models.EightFlowLuckEntry;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 流年运势
 */

public class EightDetailFlowLuckActivity extends BaseActivity {

    private String id;
    private TextView down_text,liu_title, liushi_text;
    private ImageView liu_image, luck_image;
    private BuyDialog mCommonDialog;
    private EightFlowLuckEntry mEightFlowLuckEntry;
    private ListViewCannotScroll liu_luck_listview;
    /**
     * Source for the liushi_text block only; no adapter displays it.
     */
    private List<EightFlowLuckEntry.ContentBean.LiunianinfoBean.SiyunBean> mList1 = new ArrayList<>();
    /**
     * Rows for liu_luck_listview; it stays empty until a response with data replaces it.
     */
    private List<EightFlowLuckEntry.ContentBean.LiunianinfoBean.ListBean> mList2 = new ArrayList<>();
    private MyCharacterAdater mMyCharacterAdater;
    private String info = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_flow_luck_layout);
        id = getIntent().getStringExtra("id");

        liu_title = (TextView) findViewById(R.id.liu_title);
        liushi_text = (TextView) findViewById(R.id.liushi_text);
        liu_image = (ImageView) findViewById(R.id.liu_image);
        liu_luck_listview = (ListViewCannotScroll) findViewById(R.id.liu_luck_listview);
        luck_image = (ImageView) findViewById(R.id.luck_image);
        down_text = (TextView)findViewById(R.id.down_text);


        mMyCharacterAdater = new MyCharacterAdater();
        liu_luck_listview.setAdapter(mMyCharacterAdater);

        setTitle("流年运势");



        mCommonDialog = new BuyDialog(this);

        // Whatever type the dialog reports, the listener backs out of the activity.
        mCommonDialog.setmDialogLisTener(new BuyDialog.CustomBuyDialogLisTener() {
            @Override
            public void onClick(int type) {
                onBackPressed();
            }
        });
        // Every key event on the dialog, not only Back, triggers onBackPressed and is consumed by
        // returning true.
        mCommonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                onBackPressed();
                return true;
            }
        });

        postData();

        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app named by Config.App.Rootxjfs if it is installed; otherwise it
                // views Config.App.ZwtjdownloadUrl directly, without consulting saved preferences.
                if(CommonUtil.isApplicationAvilible(EightDetailFlowLuckActivity.this, Config.App.Rootxjfs)){
                    CommonUtil.openApplication(EightDetailFlowLuckActivity.this,Config.App.Rootxjfs);
                }else {
                    Uri uri = Uri.parse(Config.App.ZwtjdownloadUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Posts the id with tag 0, the tag onResponse filters on; the loading dialog shown here is
     * hidden when the reply arrives.
     */
    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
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
        LogUtil.e(packageParams.getUrlFull());
        // A non-200 code shows the server description and leaves the screen unchanged.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mEightFlowLuckEntry = JsonUtil.fromJson(result, EightFlowLuckEntry.class);

                // Only "0" and "1" are acted on: "0" shows desc as a toast, "1" fills the screen,
                // and any other value leaves the views untouched.
                if (mEightFlowLuckEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(mEightFlowLuckEntry.getContent().getDesc());
                } else if (mEightFlowLuckEntry.getContent().getHavedata().equals("1")) {
                    mList1 = mEightFlowLuckEntry.getContent().getLiunianinfo().getSiyun();
                    mList2 = mEightFlowLuckEntry.getContent().getLiunianinfo().getList();
                    mMyCharacterAdater.notifyDataSetChanged();
                    liu_title.setText(mEightFlowLuckEntry.getContent().getLiunianinfo().getDesc());
                    ImageLoadUtil.loadImg(this, mEightFlowLuckEntry.getContent().getLiunianinfo().getCimg(), liu_image);
                    ImageLoadUtil.loadImg(this, mEightFlowLuckEntry.getContent().getLiunianinfo().getSimg(), luck_image);
                    // Each siyun entry becomes one title：desc line with a full-width colon and a
                    // trailing newline. One entry (T, D) yields "T：D\n", and an empty list yields
                    // an empty string.
                    StringBuffer stringBuffer  = new StringBuffer();
                    for (int i=0;i<mList1.size();i++){
                        stringBuffer.append(mList1.get(i).getTitle()+"："+mList1.get(i).getDesc()+"\n");
                    }
                    liushi_text.setText(stringBuffer.toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adapter over mList2: each row shows the time, its description, and the yunshi value prefixed
     * with 运势：. A new row view is inflated on every call.
     */
    class MyCharacterAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return mList2.size();
        }

        @Override
        public Object getItem(int position) {
            return mList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(EightDetailFlowLuckActivity.this).inflate(R.layout.adapter_eight_detail_liu_layout, null);
            TextView character_name = (TextView) view.findViewById(R.id.character_name);
            TextView wuxing_desc = (TextView) view.findViewById(R.id.wuxing_desc);
            TextView desc = (TextView) view.findViewById(R.id.desc);

            character_name.setText(mList2.get(position).getTime());
            wuxing_desc.setText(mList2.get(position).getTime_desc());
            desc.setText("运势："+mList2.get(position).getYunshi());

            return view;
        }
    }
}
