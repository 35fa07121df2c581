/*
 * Sets the subclass's layout, binds its views with ButterKnife, then runs the init hooks once:
 * init, initViews, initView and initData, each empty unless the subclass fills it.
 */
package jzfd.hbgrzn.aktsgxm.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseActivity extends BaseCompatActivity {
    protected Context context;
    protected Context activityContext;
    protected Activity hostActivity;
    protected BaseCompatActivity mActivity;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activityContext = hostActivity = mActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
        initViews();
        initView();
        initData();
    }

    protected void init() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }
}
