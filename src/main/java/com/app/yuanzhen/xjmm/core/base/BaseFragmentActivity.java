package com.app.yuanzhen.xjmm.core.base;

/**
 * 带 Fragment 的界面基类（getSupportFragmentManager 来自 AppCompatActivity）
 */
public class BaseFragmentActivity extends BaseActivity {
}
