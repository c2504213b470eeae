/*
 * Shows the system messages in a list. iniView sets up the adapter and fetches once with tag 0.
 * onResponse parses the reply into SystemNewsEntry, replaces the contents of the shared mList and
 * refreshes the adapter. The adapter reads mList directly, so every change to it must be followed
 * by notifyDataSetChanged.
 */
package com.app.yuanzhen.xjmm.ui.activities.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.SystemNewsEntry;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息（拉取后服务端标记为已读，我的页面未读数随之清零）
 */
public class SystemNewsActivity extends BaseActivity {

    private ListView listview;
    private TextView empty_view;

    /**
     * Owned by the activity and read by NewsAdapter on every call; it is never reassigned, only
     * cleared and refilled.
     */
    private List<SystemNewsEntry.ContentBean.ListBean> mList = new ArrayList<>();
    private NewsAdapter mAdapter;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_system_news);
        setTitle("系统消息");

        listview = (ListView) findViewById(R.id.listview);
        empty_view = (TextView) findViewById(R.id.empty_view);

        mAdapter = new NewsAdapter();
        listview.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // An empty map: the request carries no fields of its own.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlSystemNews, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // On an error reply, the list and the empty view are left as they were.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                SystemNewsEntry entry = JsonUtil.fromJson(result, SystemNewsEntry.class);
                // Cleared before refilling so that a reply replaces earlier rows; a reply with no
                // list leaves the list empty rather than keeping old rows.
                mList.clear();
                // Each level is checked so that a reply missing content or list yields an empty
                // list instead of an exception.
                if (entry != null && entry.getContent() != null && entry.getContent().getList() != null) {
                    mList.addAll(entry.getContent().getList());
                }
                mAdapter.notifyDataSetChanged();
                //加载完成后才显示“暂无消息”，避免请求中闪现
                listview.setEmptyView(empty_view);
            }
        }
    }

    /**
     * 每行一条消息：标题、内容、时间
     */
    class NewsAdapter extends BaseAdapter {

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
            // The position doubles as the id, since messages carry no id field.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each scroll step
            // builds fresh views.
            View view = LayoutInflater.from(SystemNewsActivity.this).inflate(R.layout.adapter_system_news, null);
            SystemNewsEntry.ContentBean.ListBean bean = mList.get(position);
            ((TextView) view.findViewById(R.id.title)).setText(StrUtil.nullToStr(bean.getTitle()));
            ((TextView) view.findViewById(R.id.content)).setText(StrUtil.nullToStr(bean.getContent()));
            ((TextView) view.findViewById(R.id.time)).setText(StrUtil.nullToStr(bean.getTime()));
            return view;
        }
    }
}
