/*
 * Shows a message, with an optional title, in an activity that touches outside the window do not
 * close, and offers Cancel and OK buttons. onCreate binds the views, then fills them and the
 * next-activity fields from the launching intent's extras; onNewIntent refills them from a later
 * intent. Clicks reach onCancelClick or onOkClick through GlobalMsgClickListener, which compares
 * the clicked view with mCancelView and mOkView. OK finishes the activity and then starts the
 * activity named by the stored action, or by the package and class pair.
 */
package com.baidu.lbs.uilib.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class GlobalMsgActivity extends Activity {
    public static final String KEY_MSG_TITLE = "key_msg_title";
    public static final String KEY_MSG_CONTENT = "key_msg_content";

    /**
     * Extras naming the activity that OK opens; a non-empty action wins over the package and class
     * pair.
     */
    public static final String KEY_NEXT_ACTIVITY_ACTION = "key_next_activity_action";
    public static final String KEY_NEXT_ACTIVITY_PKG = "key_next_activity_pkg";
    public static final String KEY_NEXT_ACTIVITY_NAME = "key_next_activity_name";

    protected TextView mTitleView;
    protected TextView mCancelView;
    protected TextView mOkView;
    protected TextView mMsgView;

    protected String mNextActivityAction;
    protected String mNextActivityPkg;
    protected String mNextActivityName;

    /**
     * Field initializers run before onCreate, so the listener exists when init attaches it to both
     * buttons.
     */
    private View.OnClickListener mOnClickListener = new GlobalMsgClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.global_msg_activity);
        // init must follow setContentView, because its findViewById calls search the layout just
        // set.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launching intent while the
        // views and target show the new one.
        initReceivedData(intent);
    }

    protected void onCancelClick() {
        finish();
    }

    protected void onOkClick() {
        finish();
        // The runnable is posted after finish() on a Handler bound to the calling thread's looper,
        // so the next activity starts 100 ms later from the finishing activity.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startNextActivity();
            }
        }, 100);
    }

    protected void initReceivedData(Intent intent) {
        // A null intent leaves the text and the target fields as they were; a missing extra gives
        // null, which clears that text or target.
        if (intent != null) {
            String msgContent = intent.getStringExtra(KEY_MSG_CONTENT);
            mMsgView.setText(msgContent);
            String title = intent.getStringExtra(KEY_MSG_TITLE);
            mTitleView.setText(title);
            // The title row is GONE for a null or empty title, so a message without KEY_MSG_TITLE
            // shows only its content.
            if(!TextUtils.isEmpty(title)) {
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
            mNextActivityAction = intent.getStringExtra(KEY_NEXT_ACTIVITY_ACTION);
            mNextActivityPkg = intent.getStringExtra(KEY_NEXT_ACTIVITY_PKG);
            mNextActivityName = intent.getStringExtra(KEY_NEXT_ACTIVITY_NAME);
        }
    }

    protected Intent createNextActivityIntent() {
        Intent intent = new Intent();
        // With action "x" plus a package and class, only the action is used; with neither, the
        // intent has no target, and startNextActivity catches whatever startActivity throws.
        if (!TextUtils.isEmpty(mNextActivityAction)) {
            intent.setAction(mNextActivityAction);
        } else if (!TextUtils.isEmpty(mNextActivityPkg) && !TextUtils
            .isEmpty(mNextActivityName)) {
            // Both parts must be non-empty; a package without a class name is ignored.
            intent.setClassName(mNextActivityPkg, mNextActivityName);
        }
        return intent;
    }

    private void init() {
        mTitleView = (TextView)findViewById(R.id.title);
        mMsgView = (TextView)findViewById(R.id.content);
        mCancelView = (TextView)findViewById(R.id.cancel);
        mOkView = (TextView)findViewById(R.id.ok);
        mCancelView.setOnClickListener(mOnClickListener);
        mOkView.setOnClickListener(mOnClickListener);
        // Extras are read only after the views are bound, because initReceivedData writes into
        // them.
        initReceivedData(getIntent());
    }

    protected void startNextActivity() {
        Intent intent = createNextActivityIntent();
        // A failed start is printed and dropped; the message activity is already finishing either
        // way.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
