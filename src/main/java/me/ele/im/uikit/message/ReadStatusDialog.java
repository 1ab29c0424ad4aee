package me.ele.im.uikit.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.dingpaas.aim.AIMMsgReadStatus;
import com.alibaba.dingpaas.base.DPSUserId;

import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;

/**
 * 一条消息的已读、未读成员（以对话框样式打开）
 */
public class ReadStatusDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_layout_read_status);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        AIMMsgReadStatus status = bundle == null ? null : (AIMMsgReadStatus) bundle.getSerializable("data");
        List<DPSUserId> read = status == null ? null : status.readUids;
        List<DPSUserId> unread = status == null ? null : status.unreadUids;
        ((TextView) findViewById(ViewIds.tv_read)).setText("已读（" + count(read) + "）" + names(read));
        ((TextView) findViewById(ViewIds.tv_unread)).setText("未读（" + count(unread) + "）" + names(unread));
        findViewById(ViewIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private static int count(List<DPSUserId> uids) {
        return uids == null ? 0 : uids.size();
    }

    /** The members' names (their ids when unknown), one a line. */
    private static String names(List<DPSUserId> uids) {
        StringBuilder sb = new StringBuilder();
        if (uids != null) {
            for (DPSUserId uid : uids) {
                MemberInfo member = MemberManager.INT().getMember(uid.uid);
                String name = member == null || TextUtils.isEmpty(member.name) ? uid.uid : member.name;
                sb.append('\n').append(name);
            }
        }
        return sb.toString();
    }
}
