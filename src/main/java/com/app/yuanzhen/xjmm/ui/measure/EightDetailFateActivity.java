/*
 * Shows a reading fetched by one POST request. onCreate binds the views, attaches two list
 * adapters and calls postData. postData sends the intent's "id" with tag 0 to
 * Config.Url.UrlEightDetail, with this activity as the callback. onResponse checks the JSON result
 * code and parses the body into EightFateEntry. When data is present, it swaps the two shared
 * lists, notifies both adapters and fills the text and image views. The adapters read the
 * activity's mList and mbaList fields on every call, so replacing those fields and then notifying
 * is enough to refresh the lists.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.EightFateEntry;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 命宫神煞
 */

public class EightDetailFateActivity extends BaseActivity {

    /**
     * Request key taken from the launching intent's "id" extra; postData sends it unchanged, and
     * it is null when the extra was not supplied.
     */
    private String id;
    private ListViewCannotScroll fate_listview, bazi_listview;
    private TextView minggong_tv, lunming_tv, bazi_topMsg, bazi_desc,down_text;
    private ImageView minggong_img, bazi_image;
    private EightFateEntry eightFateEntry;
    /**
     * Rows for fate_listview. It starts empty, so getCount returns 0 before the response arrives,
     * and it is then replaced wholesale by the parsed shensha list.
     */
    private List<EightFateEntry.ContentBean.LunmingBean.ShenshaBean> mList = new ArrayList<>();
    /**
     * Rows for bazi_listview, handled the same way as mList but filled from the bazhixiongsha
     * list.
     */
    private List<EightFateEntry.ContentBean.LunmingBean.BazishenshaBean.BazhixiongshaBean> mbaList = new ArrayList<>();
    private MyCharacterAdater mMyCharacterAdater;
    private MyEightCharacterAdater mMyEightCharacterAdater;
    private LinearLayout baizi_line;
    private ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_fate_layout);
        id = getIntent().getStringExtra("id");
        fate_listview = (ListViewCannotScroll) findViewById(R.id.fate_listview);
        bazi_listview = (ListViewCannotScroll) findViewById(R.id.bazi_listview);
        minggong_tv = (TextView) findViewById(R.id.minggong_tv);
        minggong_img = (ImageView) findViewById(R.id.minggong_img);
        lunming_tv = (TextView) findViewById(R.id.lunming_tv);
        bazi_topMsg = (TextView) findViewById(R.id.bazi_topMsg);
        bazi_desc = (TextView) findViewById(R.id.bazi_desc);
        bazi_image = (ImageView) findViewById(R.id.bazi_image);
        baizi_line = (LinearLayout) findViewById(R.id.baizi_line);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        down_text=(TextView)findViewById(R.id.down_text);


        // The adapters are attached before postData, so both lists exist, empty, while the request
        // is in flight.
        mMyCharacterAdater = new MyCharacterAdater();
        fate_listview.setAdapter(mMyCharacterAdater);

        mMyEightCharacterAdater = new MyEightCharacterAdater();
        bazi_listview.setAdapter(mMyEightCharacterAdater);

        setTitle("命宫神煞");
        postData();

        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers launching the installed app named by Config.App.Rootxjfs. Otherwise it
                // opens a download link through an ACTION_VIEW intent, using the "url" saved in
                // mAppSharedper and falling back to Config.App.ZwtjdownloadUrl when none is saved.
                if(CommonUtil.isApplicationAvilible(EightDetailFateActivity.this, Config.App.Rootxjfs)){
                     CommonUtil.openApplication(EightDetailFateActivity.this,Config.App.Rootxjfs);
                }else {
                    String url = mAppSharedper.getString("url", Config.App.ZwtjdownloadUrl);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Shows the loading dialog and posts the id; tag 0 is what onResponse checks to recognise this
     * reply, and hideLoadDialog there closes the dialog.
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


    /**
     * Handles the reply to postData. The loading dialog is hidden first, whatever the outcome; a
     * result code other than 200 shows the server's description as a toast and leaves the screen
     * as it was.
     */
    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                eightFateEntry = JsonUtil.fromJson(result, EightFateEntry.class);

                // A havedata of "0" means no reading is available, and only its desc is shown; any
                // other value is treated as data present.
                if (eightFateEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightFateEntry.getContent().getDesc());
                } else {
                    // Replacing the fields, not their contents, is enough because both adapters
                    // look up mList and mbaList on each call; notifyDataSetChanged then makes the
                    // lists query them again.
                    mList = eightFateEntry.getContent().getLunming().getShensha();
                    mbaList = eightFateEntry.getContent().getLunming().getBazishensha().getBazhixiongsha();
                    mMyEightCharacterAdater.notifyDataSetChanged();
                    mMyCharacterAdater.notifyDataSetChanged();
                    minggong_tv.setText(eightFateEntry.getContent().getLunming().getMg().getDesc());
                    ImageLoadUtil.loadImg(this, eightFateEntry.getContent().getLunming().getMg().getCimg(), minggong_img);
                    lunming_tv.setText(eightFateEntry.getContent().getLunming().getLm());

                    bazi_topMsg.setText(eightFateEntry.getContent().getLunming().getBazishensha().getToptitle());
                    ImageLoadUtil.loadImg(this, eightFateEntry.getContent().getLunming().getBazishensha().getIcon(), bazi_image);

                    // Joins the bazhishensha entries as name:msg lines, with a newline between
                    // entries but not after the last. For entries (A, x) and (B, y) the text is
                    // "A:x\nB:y", and an empty list gives an empty string.
                    StringBuffer stringBuffer  = new StringBuffer();
                    for (int i=0;i<eightFateEntry.getContent().getLunming().getBazishensha().getBazhishensha().size();i++){
                        if(i==eightFateEntry.getContent().getLunming().getBazishensha().getBazhishensha().size()-1){
                            stringBuffer.append(eightFateEntry.getContent().getLunming().getBazishensha().getBazhishensha().get(i).getName()+":"+eightFateEntry.getContent().getLunming().getBazishensha().getBazhishensha().get(i).getMsg());
                        }else {
                            stringBuffer.append(eightFateEntry.getContent().getLunming().getBazishensha().getBazhishensha().get(i).getName()+":"+eightFateEntry.getContent().getLunming().getBazishensha().getBazhishensha().get(i).getMsg()).append("\n");
                        }
                    }
                    bazi_desc.setText(stringBuffer.toString());
                    // Returns the scroll view to the top after all content has been set.
                    scrollview.scrollTo(0,0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adapter for bazi_listview: one row per mbaList entry, with the title from getName and the
     * content from getMsg. Each getView call inflates a new row.
     */
    class MyEightCharacterAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return mbaList.size();
        }

        @Override
        public Object getItem(int position) {
            return mbaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(EightDetailFateActivity.this).inflate(R.layout.adapter_eight_shensha_layout, null);

            TextView title = (TextView) view.findViewById(R.id.title);
            TextView content = (TextView) view.findViewById(R.id.content);
            title.setText(mbaList.get(position).getName());
            content.setText(mbaList.get(position).getMsg());

            return view;
        }
    }

    /**
     * Adapter for fate_listview, built the same way over mList using the character_name and
     * wuxing_desc views.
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
            View view = LayoutInflater.from(EightDetailFateActivity.this).inflate(R.layout.adapter_eight_detail_character_layout, null);

            TextView character_name = (TextView) view.findViewById(R.id.character_name);
            TextView wuxing_desc = (TextView) view.findViewById(R.id.wuxing_desc);

            character_name.setText(mList.get(position).getName());
            wuxing_desc.setText(mList.get(position).getMsg());

            return view;
        }
    }
}
