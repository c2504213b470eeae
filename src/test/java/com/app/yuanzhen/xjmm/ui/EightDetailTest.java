/*
 * Drives the eight horoscope detail screens against the in-process backend. record logs in,
 * optionally saves a birthday, reads the user's record id and fetches the raw detail JSON. Each
 * screen is then started with that id, and its texts and list rows are compared with the same JSON
 * parsed into that screen's model. The first test checks filled screens and their download links;
 * the second checks that a user without a birthday gets the server's description as a toast and
 * blank screens.
 */
package com.app.yuanzhen.xjmm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.app.yuanzhen.xjmm.AppTestBase;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.models.*;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedper;
import com.app.yuanzhen.xjmm.ui.measure.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import okhttp3.*;

import static android.view.View.MeasureSpec.*;
import static com.app.yuanzhen.xjmm.R.id.*;
import static com.app.yuanzhen.xjmm.components.json.JsonUtil.fromJson;
import static com.app.yuanzhen.xjmm.components.net.NetHelper.getDataByJsonInContent;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EightDetailTest extends AppTestBase {
    /**
     * Record id passed to every screen, and the detail JSON the expectations are parsed from;
     * record sets both.
     */
    private String mid, json;
    /**
     * Activity under test, replaced by each load.
     */
    private Activity a;

    @Test
    public void screensShowTheirPartOfTheChart() throws Exception {
        record(true);
        // Some screens' link is the stored url preference; the others use the configured download
        // address.
        String url = "http://stored/url", dl = Config.App.ZwtjdownloadUrl;
        new AppSharedper(RuntimeEnvironment.getApplication()).putString("url", url);

        open(EightDetailFateActivity.class, "命宫神煞", url, fate_listview, bazi_listview);
        EightFateEntry.ContentBean.LunmingBean lm = m(EightFateEntry.class).getContent().getLunming();
        assertEquals(lm.getMg().getDesc() + lm.getLm() + lm.getBazishensha().getToptitle() + lm.getBazishensha().getBazhishensha().stream()
                .map(x -> x.getName() + ":" + x.getMsg()).collect(joining("\n")), t(minggong_tv) + t(lunming_tv) + t(bazi_topMsg) + t(bazi_desc));

        open(EightDetailFlowLuckActivity.class, "流年运势", dl, liu_luck_listview);
        EightFlowLuckEntry.ContentBean.LiunianinfoBean ln = m(EightFlowLuckEntry.class).getContent().getLiunianinfo();
        assertEquals(ln.getDesc() + ln.getSiyun().stream().map(x -> x.getTitle() + "：" + x.getDesc() + "\n").collect(joining()),
                t(liu_title) + t(liushi_text));
        // row reads the second child, so this checks the row the adapter built from list entry 1.
        assertEquals("运势：" + ln.getList().get(1).getYunshi(), row(liu_luck_listview, desc));

        open(EightDetailFourActivity.class, "四柱算命", url);
        assertEquals(m(EightFourEntry.class).getContent().getSizhu().stream().map(x -> x.getContent()).collect(joining()),
                t(shengnian_title) + t(shengyue_title) + t(shengri_title) + t(shengshi_title));

        open(EightDetailHealthActivity.class, "养生保健", dl, healthy_listview);
        EightHeathyEntry.ContentBean.BaojianBean bj = m(EightHeathyEntry.class).getContent().getBaojian();
        assertEquals(bj.getTitleDesc() + bj.getYangs() + bj.getShengh() + bj.getYins() + bj.getBaoj(), t(heathy_tv)
                + t(yangshen_tv) + t(shenghuo_tv) + t(yinshi_tv) + t(baojian_tv));

        open(EightDetailLifeLuckActivity.class, "人生大运", dl, life_luck_listview1, life_luck_listview2);
        EightLifeLuckEntry.ContentBean.DayunBean dy = m(EightLifeLuckEntry.class).getContent().getDayun();
        assertEquals(dy.getRensheng().getDesc() + dy.getXianxing().getDesc(), t(life_luck_title1) + t(life_luck_title2));
        assertEquals("运势：" + dy.getRensheng().getList().get(1).getYunshi(), row(life_luck_listview1, desc));

        open(EightDetailLoveActivity.class, "婚姻爱情", dl, jinyu_listview);
        EightLoveEntry.ContentBean lv = m(EightLoveEntry.class).getContent();
        assertEquals(lv.getAiqing().getWomen() + lv.getAiqing().getMen() + lv.getHunpei().getTitleDesc(),
                t(nvxing_text) + t(nanxing_text) + t(jinyu_title_text));

        open(EightDetailMonWorkLuckActivity.class, "事业财运", dl);
        EightWordMonEntry.ContentBean.ShicaiBean sc = m(EightWordMonEntry.class).getContent().getShicai();
        assertEquals(String.join("\n\n", sc.getShiye()) + sc.getCaiyun(), t(shiye_text) + t(caiyun_text));

        open(EightDetailTenActivity.class, "十神解析", dl, character_listview);
        EightCharacterEntry.ContentBeanX tn = m(EightCharacterEntry.class).getContent();
        assertEquals(tn.getXingge().getContent().stream().map(x -> x.getMsg()).collect(joining("\n\n")) + tn.getShishen().getMiaoshu(),
                t(xingge_tv) + t(topmsg));
        assertEquals(String.join("\n", tn.getShishen().getDesc().get(1).getJieshi()), row(character_listview, wuxing_desc));
    }

    @Test
    public void noBirthdayToastsDescAndLeavesScreensEmpty() throws Exception {
        record(false);
        // The description is read through the four-pillar model and is the toast expected from
        // every screen.
        String desc = m(EightFourEntry.class).getContent().getDesc();
        for (Class cls : new Class[]{EightDetailFateActivity.class, EightDetailFlowLuckActivity.class,
                EightDetailFourActivity.class, EightDetailHealthActivity.class, EightDetailLifeLuckActivity.class,
                EightDetailLoveActivity.class, EightDetailMonWorkLuckActivity.class, EightDetailTenActivity.class}) {
            ShadowToast.reset();
            load(cls);
            // The class name is the assertion message, so a failure names the screen.
            assertEquals(cls.getSimpleName(), desc, ShadowToast.getTextOfLatestToast());
            empty(a.findViewById(android.R.id.content));
        }
    }

    private void empty(View v) {
        // Lists must be empty, and other text views must be blank, except down_text, title_tv and
        // views without an id.
        if (v instanceof ListView) assertEquals(0, ((ListView) v).getCount());
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) empty(((ViewGroup) v).getChildAt(i));
        else if (v instanceof TextView && v.getId() != down_text && v.getId() != title_tv && v.getId() > 0)
            assertEquals("", "" + ((TextView) v).getText());
    }

    private void load(Class<? extends Activity> cls) throws Exception {
        // setup takes the activity through create, start and resume, so its request is sent.
        a = Robolectric.buildActivity(cls, new Intent().putExtra("id", mid)).setup().get();
        // The screen counts as loaded once the most recent dialog shown is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the screen as the host does; checks title, lists at full height, down_text. */
    private void open(Class<? extends Activity> cls, String name, String link, int... lists) throws Exception {
        load(cls);
        assertEquals(name, t(title_tv));
        View root = a.getWindow().getDecorView();
        // Measures and lays out at 720 by 720 pixels so the list views create child rows.
        root.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(720, EXACTLY));
        root.layout(0, 0, 720, 720);
        for (int id : lists) {
            ListView l = a.findViewById(id);
            assertTrue(l.getCount() >= 2);
            // A child view for every item shows the list was measured to its full height rather
            // than to a 720-pixel window.
            assertEquals(l.getCount(), l.getChildCount());
        }
        a.findViewById(down_text).performClick();
        // down_text must start a VIEW intent whose data is the expected link; action and data are
        // joined so one assertion checks both.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + link, it.getAction() + it.getDataString());
    }

    private <T> T m(Class<T> c) {
        return fromJson(json, c);
    }

    private String t(int id) {
        return "" + ((TextView) a.findViewById(id)).getText();
    }

    private String row(int list, int id) {
        // Reads the second child row, so the list needs at least two rows, which open checks.
        return "" + ((TextView) ((ListView) a.findViewById(list)).getChildAt(1).findViewById(id)).getText();
    }

    private void record(boolean birthday) throws Exception {
        String in = post("user/login", "mobile", "139", "password", "pw");
        // uid and sessionid come from the content of the login reply and authorize the later
        // calls.
        String uid = (String) getDataByJsonInContent(in, "uid", false), sid = (String) getDataByJsonInContent(in, "sessionid", false);
        // Skipped for the no-birthday case, so that record keeps no birth data.
        if (birthday) post("user/save", "uid", uid, "sessionid", sid, "username", "张三", "sex", "1",
                "birthday", "1990-05-12 08:00:00", "birthday_type", "2", "isleap", "0");
        mid = (String) getDataByJsonInContent(post("user/info", "uid", uid, "sessionid", sid), "mid", false);
        // The raw JSON is kept so m can parse each screen's model from it.
        json = post("bazi/detail", "id", mid);
    }

    private static String post(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        // A synchronous form POST on the calling thread that returns the reply body as text.
        return new OkHttpClient().newCall(new Request.Builder().url(Config.App.HttpRoot + path).post(b.build()).build()).execute().body().string();
    }
}
