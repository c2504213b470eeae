/*
 * Shows a health-advice detail screen for the record whose "id" arrives in the starting Intent.
 * onCreate binds the views, attaches an adapter that reads the mList field, and posts the id with
 * request tag 0; the reply comes back through onResponse, which this activity overrides.
 * onResponse checks the status code, then the havedata flag, and then copies the texts and image
 * URLs into the views. It also swaps mList for the reply's advice list and tells the adapter to
 * redraw. A footer text either opens another installed app or sends the user to a download
 * address.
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
import com.app.yuanzhen.xjmm.models.EightHeathyEntry;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EightDetailHealthActivity extends BaseActivity {

    private TextView heathy_tv;
    private ImageView heathy_img;
    private TextView yangshen_tv,shenghuo_tv,yinshi_tv,baojian_tv;
    private ListViewCannotScroll healthy_listview;
    private MyCharacterAdater mMyCharacterAdater;
    /**
     * Starts empty, so the adapter reports zero rows until a reply with data arrives; onResponse
     * replaces this reference rather than adding to the list.
     */
    private List<EightHeathyEntry.ContentBean.BaojianBean.ListAdviceBean> mList = new ArrayList<>();
    private EightHeathyEntry eightHeathyEntry;
    private TextView down_text;
    private String id;
    private ImageView shenghuo_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_healty_layout);
        // Must be read before postData, which sends it as the request's only parameter.
        id=getIntent().getStringExtra("id");
        heathy_tv= (TextView) findViewById(R.id.heathy_tv);
        heathy_img= (ImageView) findViewById(R.id.heathy_img);
        yangshen_tv= (TextView) findViewById(R.id.yangshen_tv);
        shenghuo_tv= (TextView) findViewById(R.id.shenghuo_tv);
        shenghuo_img= (ImageView) findViewById(R.id.shenghuo_img);
        yinshi_tv= (TextView) findViewById(R.id.yinshi_tv);
        baojian_tv= (TextView) findViewById(R.id.baojian_tv);
        down_text= (TextView) findViewById(R.id.down_text);
        healthy_listview= (ListViewCannotScroll) findViewById(R.id.healthy_listview);
        mMyCharacterAdater=new MyCharacterAdater();
        // The adapter is attached before the request is sent, so the notifyDataSetChanged call in
        // onResponse has a list to refresh.
        healthy_listview.setAdapter(mMyCharacterAdater);
        setTitle("养生保健");
        postData();
        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the package named by Config.App.Rootxjfs is installed, it is launched
                // directly; otherwise an ACTION_VIEW intent on the download URL hands the link to
                // whatever app handles it.
                if(CommonUtil.isApplicationAvilible(EightDetailHealthActivity.this, Config.App.Rootxjfs)){
                    CommonUtil.openApplication(EightDetailHealthActivity.this,Config.App.Rootxjfs);
                }else{
                    Uri uri1=Uri.parse(Config.App.ZwtjdownloadUrl);
                    Intent it=new Intent(Intent.ACTION_VIEW,uri1);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Adapter for the advice rows. Each method reads the outer mList field at call time, so
     * reassigning mList and then calling notifyDataSetChanged is enough to show new data.
     */
    class MyCharacterAdater extends BaseAdapter {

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
            // A new row view is inflated for each position instead of reusing the passed-in view;
            // the title and message come from the item at position i.
            view=LayoutInflater.from(EightDetailHealthActivity.this).inflate(R.layout.adapter_eight_detail_character_layout,null);
            TextView character_name= (TextView) view .findViewById(R.id.character_name);
            TextView wuxing_desc= (TextView) view .findViewById(R.id.wuxing_desc);
            character_name.setText(mList.get(i).getTitle());
            wuxing_desc.setText(mList.get(i).getMsg());
            return view;
        }
    }

    /**
     * Shows the loading dialog, then posts {"id": id} to the detail URL with tag 0; onResponse
     * hides the dialog and uses the tag to recognise this request.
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
                eightHeathyEntry = JsonUtil.fromJson(result, EightHeathyEntry.class);
                // A havedata of "0" means there is no content: only the description is shown, and
                // the views keep their layout defaults, so the advice list stays at zero rows.
                if (eightHeathyEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightHeathyEntry.getContent().getDesc());
                } else {
                    heathy_tv.setText(eightHeathyEntry.getContent().getBaojian().getTitleDesc());
                    ImageLoadUtil.loadImg(EightDetailHealthActivity.this, eightHeathyEntry.getContent().getBaojian().getCimg(), heathy_img);
                    yangshen_tv.setText(eightHeathyEntry.getContent().getBaojian().getYangs());
                    shenghuo_tv.setText(eightHeathyEntry.getContent().getBaojian().getShengh());
                    ImageLoadUtil.loadImg(EightDetailHealthActivity.this, eightHeathyEntry.getContent().getBaojian().getSimg(), shenghuo_img);
                    yinshi_tv.setText(eightHeathyEntry.getContent().getBaojian().getYins());
                    baojian_tv.setText(eightHeathyEntry.getContent().getBaojian().getBaoj());
                    // The list is replaced, not appended to, so a later reply would show only its
                    // own advice items.
                    mList = eightHeathyEntry.getContent().getBaojian().getListAdvice();
                    mMyCharacterAdater.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
