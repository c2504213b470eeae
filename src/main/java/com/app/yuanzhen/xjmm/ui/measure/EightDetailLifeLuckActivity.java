/*
 * Shows a life-fortune detail screen for the record whose "id" comes in the starting Intent. The
 * screen has two titled sections, each with an image and a list. onCreate binds the views,
 * attaches one adapter per section and posts the id with tag 0. onResponse parses the reply into
 * EightLifeLuckEntry and fills a section only when that part of the reply is present. Both
 * adapters read their list fields at call time, so onResponse swaps the lists and then notifies.
 * The footer text launches another installed app or opens its download address.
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
import android.widget.ListView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.EightLifeLuckEntry;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.ui.widgets.PolygonView;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EightDetailLifeLuckActivity extends BaseActivity {

    private TextView life_luck_title1, life_luck_title2, life_tv;
    private ImageView life_luck_image1, life_luck_image2;
    private PolygonView polygonview;
    private ListView luck_listview;
    private ListViewCannotScroll life_luck_listview1, life_luck_listview2;
    private TextView down_text;
    private MyLifeLuckAdapter mMyLifeLuckAdapter;
    private MyLifeLuckTwoAdapter mMyLifeLuckTwoAdapter;
    /**
     * Holds the first section's rows for MyLifeLuckAdapter. It starts empty, so the list shows no
     * rows before a reply, and it stays empty if the rensheng part is null.
     */
    private List<EightLifeLuckEntry.ContentBean.DayunBean.RenshengBean.ListBean> mList1 = new ArrayList<>();
    /**
     * Plays the same role for the second section and MyLifeLuckTwoAdapter, filled from the
     * xianxing part.
     */
    private List<EightLifeLuckEntry.ContentBean.DayunBean.XianxingBean.ListBeanX> mList2 = new ArrayList<>();
    private BuyDialog mCommonDialog;
    private EightLifeLuckEntry eightLifeLuckEntry;
    private View eightHeadView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_life_luck_layout);
        // Read before postData, which sends it as the request's only parameter.
        id = getIntent().getStringExtra("id");
        setTitle("人生大运");
        life_luck_title1 = (TextView) findViewById(R.id.life_luck_title1);
        life_luck_image1 = (ImageView) findViewById(R.id.life_luck_image1);
        life_luck_listview1 = (ListViewCannotScroll) findViewById(R.id.life_luck_listview1);
        life_luck_title2 = (TextView) findViewById(R.id.life_luck_title2);
        life_luck_image2 = (ImageView) findViewById(R.id.life_luck_image2);
        life_luck_listview2 = (ListViewCannotScroll) findViewById(R.id.life_luck_listview2);
        down_text = (TextView) findViewById(R.id.down_text);
        mMyLifeLuckAdapter = new MyLifeLuckAdapter();
        mMyLifeLuckTwoAdapter = new MyLifeLuckTwoAdapter();
        // Both adapters are attached before the request, so the later notifyDataSetChanged calls
        // have lists to refresh.
        life_luck_listview1.setAdapter(mMyLifeLuckAdapter);
        life_luck_listview2.setAdapter(mMyLifeLuckTwoAdapter);
        postData();
        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the configured package is installed, it is launched; otherwise the download
                // URL is opened with an ACTION_VIEW intent.
                if (CommonUtil.isApplicationAvilible(EightDetailLifeLuckActivity.this, Config.App.Rootxjfs)) {
                    CommonUtil.openApplication(EightDetailLifeLuckActivity.this, Config.App.Rootxjfs);
                } else {
                    Uri uri1 = Uri.parse(Config.App.ZwtjdownloadUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Rows for the first section. The adapter reads the outer mList1 field on every call, so a
     * replaced list is picked up after notifyDataSetChanged.
     */
    class MyLifeLuckAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList1.size();
        }

        @Override
        public Object getItem(int i) {
            return mList1.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for each position instead of reusing the passed-in view; the
            // time, the time description and a fortune line with a fixed label come from item i.
            view = LayoutInflater.from(EightDetailLifeLuckActivity.this).inflate(R.layout.adapter_eight_detail_life_luck_layout, null);
            TextView character_name = (TextView) view.findViewById(R.id.character_name);
            TextView wuxing_desc = (TextView) view.findViewById(R.id.wuxing_desc);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            character_name.setText(mList1.get(i).getTime());
            wuxing_desc.setText(mList1.get(i).getTime_desc());
            desc.setText("运势：" + mList1.get(i).getYunshi());
            return view;
        }
    }

    /**
     * Works like MyLifeLuckAdapter and uses the same row layout, but reads mList2, whose items are
     * ListBeanX rather than ListBean, so the same getters come from a different type.
     */
    class MyLifeLuckTwoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList2.size();
        }

        @Override
        public Object getItem(int i) {
            return mList2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(EightDetailLifeLuckActivity.this).inflate(R.layout.adapter_eight_detail_life_luck_layout, null);
            TextView character_name = (TextView) view.findViewById(R.id.character_name);
            TextView wuxing_desc = (TextView) view.findViewById(R.id.wuxing_desc);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            character_name.setText(mList2.get(i).getTime());
            wuxing_desc.setText(mList2.get(i).getTime_desc());
            desc.setText("运势：" + mList2.get(i).getYunshi());
            return view;
        }
    }

    /**
     * Shows the loading dialog, then posts {"id": id} with tag 0 to the same detail URL that the
     * health and love screens use.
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
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                eightLifeLuckEntry = JsonUtil.fromJson(result, EightLifeLuckEntry.class);
                // Unlike the health and love screens, havedata is tested for both "0" and "1": "0"
                // shows the description, "1" fills the screen, and any other value leaves the
                // screen unchanged with no message.
                if (eightLifeLuckEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightLifeLuckEntry.getContent().getDesc());
                } else if (eightLifeLuckEntry.getContent().getHavedata().equals("1")) {
                    // Each section is checked separately. For example, a reply with rensheng
                    // present and xianxing null fills the first list and title, while the second
                    // list keeps zero rows and title2 keeps its layout text.
                    if (eightLifeLuckEntry.getContent().getDayun().getRensheng() != null) {
                        mList1 = eightLifeLuckEntry.getContent().getDayun().getRensheng().getList();
                        mMyLifeLuckAdapter.notifyDataSetChanged();
                        life_luck_title1.setText(eightLifeLuckEntry.getContent().getDayun().getRensheng().getDesc());
                    }
                    if (eightLifeLuckEntry.getContent().getDayun().getXianxing() != null) {
                        mList2 = eightLifeLuckEntry.getContent().getDayun().getXianxing().getList();
                        mMyLifeLuckTwoAdapter.notifyDataSetChanged();
                        life_luck_title2.setText(eightLifeLuckEntry.getContent().getDayun().getXianxing().getDesc());
                    }
                    // Both images come from the dayun part itself, not from the sections, so they
                    // load whenever havedata is "1", even if both sections are null.
                    ImageLoadUtil.loadImg(EightDetailLifeLuckActivity.this, eightLifeLuckEntry.getContent().getDayun().getCimg(), life_luck_image1);
                    ImageLoadUtil.loadImg(EightDetailLifeLuckActivity.this, eightLifeLuckEntry.getContent().getDayun().getSimg(), life_luck_image2);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
