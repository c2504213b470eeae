/*
 * Shows a marriage-and-love detail screen for the record whose "id" comes in the starting Intent.
 * onCreate binds the views, attaches the advice adapter, reads the id and posts it with tag 0.
 * onResponse parses the reply into EightLoveEntry and fills the screen from two parts: aiqing
 * supplies the two texts and images, and hunpei supplies the advice list and its heading. The
 * adapter reads mList on every call, so onResponse swaps the list and then notifies. The footer
 * text launches another installed app or opens its download address.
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
import com.app.yuanzhen.xjmm.models.EightLoveEntry;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EightDetailLoveActivity extends BaseActivity {

    private TextView nvxing_text,nanxing_text,jinyu_title_text;
    private ImageView nvxing_image,nanxing_image;
    private ListViewCannotScroll jinyu_listview;
    private TextView down_text;
    private String id;
    private MyCharacterAdater mMyCharacterAdater;
    /**
     * Stays empty until a reply with data arrives; onResponse then replaces the reference with the
     * hunpei advice list.
     */
    private List<EightLoveEntry.ContentBean.HunpeiBean.ListAdviceBean> mList=new ArrayList<>();
    private EightLoveEntry eightLoveEntry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_love_layout);
        nvxing_text= (TextView) findViewById(R.id.nvxing_text);
        nvxing_image= (ImageView) findViewById(R.id.nvxing_image);
        nanxing_text= (TextView) findViewById(R.id.nanxing_text);
        nanxing_image= (ImageView) findViewById(R.id.nanxing_image);
        jinyu_title_text= (TextView) findViewById(R.id.jinyu_title_text);
        down_text= (TextView) findViewById(R.id.down_text);
        jinyu_listview= (ListViewCannotScroll) findViewById(R.id.jinyu_listview);
        mMyCharacterAdater=new MyCharacterAdater();
        jinyu_listview.setAdapter(mMyCharacterAdater);
        // Read after the views are bound but before postData, which sends it as the request's only
        // parameter.
        id=getIntent().getStringExtra("id");
        setTitle("婚姻爱情");
        postData();
        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the configured package is installed, it is launched; otherwise the download
                // URL is opened through an ACTION_VIEW intent.
                if(CommonUtil.isApplicationAvilible(EightDetailLoveActivity.this, Config.App.Rootxjfs)){
                    CommonUtil.openApplication(EightDetailLoveActivity.this,Config.App.Rootxjfs);
                }else{
                    Uri uri1=Uri.parse(Config.App.ZwtjdownloadUrl);
                    Intent it=new Intent(Intent.ACTION_VIEW,uri1);
                    startActivity(it);
                }
            }
        });
    }
    /**
     * Adapter for the advice rows. getCount and getView read the outer mList field each time, so
     * reassigning it and calling notifyDataSetChanged shows the new rows.
     */
    class  MyCharacterAdater extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row for each position rather than reusing the passed-in view.
            view=LayoutInflater.from(EightDetailLoveActivity.this).inflate(R.layout.adapter_eight_detail_love_layout,null);
            TextView love_text= (TextView) view .findViewById(R.id.love_text);
            TextView love_yi= (TextView) view .findViewById(R.id.love_yi);
            TextView love_ji= (TextView) view .findViewById(R.id.love_ji);
            love_text.setText(mList.get(i).getTitle());
            // The fixed label and the item's text are each passed to CommonUtil.getHtmlFromStrs
            // with its own colour code, giving one styled line per row for the yi field here and
            // the ji field below.
            love_yi.setText(CommonUtil.getHtmlFromStrs("宜：","#333333",mList.get(i).getYi(),"#999999"));
            love_ji.setText(CommonUtil.getHtmlFromStrs("忌：","#333333",mList.get(i).getJi(),"#999999"));
            return view;
        }
    }
    /**
     * Shows the loading dialog and posts {"id": id} to the detail URL with tag 0, which is the tag
     * onResponse checks.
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        hideLoadDialog();
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                eightLoveEntry = JsonUtil.fromJson(result, EightLoveEntry.class);
                // Only a havedata of "0" shows the description; any other value, not just "1",
                // fills the screen.
                if (eightLoveEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightLoveEntry.getContent().getDesc());
                } else {
                    // The list is swapped and the adapter notified before the text fields are set;
                    // the list and heading come from hunpei, while the two texts and two images
                    // come from aiqing.
                    mList=eightLoveEntry.getContent().getHunpei().getListAdvice();
                    mMyCharacterAdater.notifyDataSetChanged();
                    nvxing_text.setText(eightLoveEntry.getContent().getAiqing().getWomen());
                    ImageLoadUtil.loadImg(EightDetailLoveActivity.this,eightLoveEntry.getContent().getAiqing().getCimg(),nvxing_image);
                    nanxing_text.setText(eightLoveEntry.getContent().getAiqing().getMen());
                    ImageLoadUtil.loadImg(EightDetailLoveActivity.this,eightLoveEntry.getContent().getAiqing().getSimg(),nanxing_image);
                    jinyu_title_text.setText(eightLoveEntry.getContent().getHunpei().getTitleDesc());
                }
            }
        }
    }
}
